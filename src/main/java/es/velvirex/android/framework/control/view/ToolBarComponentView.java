/*
 * Serializable class with no state beyond its version id.
 */
package es.velvirex.android.framework.control.view;

import java.io.Serializable;

public class ToolBarComponentView implements Serializable {
	private static final long	serialVersionUID	= 6729686642252945247L;

	public ToolBarComponentView() {
	}
}
