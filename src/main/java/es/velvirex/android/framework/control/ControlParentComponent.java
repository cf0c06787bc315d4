/*
 * A ControlComponent built the same way through the parent constructor; it is the type
 * ControlsFileComponent stores as controlParent.
 */
package es.velvirex.android.framework.control;

import android.content.Context;

import java.io.Serializable;
import java.util.Hashtable;

public class ControlParentComponent extends ControlComponent implements Serializable {

	private static final long serialVersionUID = 5707971483410281001L;
	
	Context context;

	public ControlParentComponent(Context context, Hashtable<String, Object> params, ControlsFileComponent file) {
		super(context, params, file);
	}

}
