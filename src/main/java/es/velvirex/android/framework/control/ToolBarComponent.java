/*
 * A component whose getView always returns null and whose destroy does nothing.
 */
package es.velvirex.android.framework.control;

import java.io.Serializable;

public class ToolBarComponent implements Serializable{

	private static final long serialVersionUID = 7958359343381713035L;
	
	public Object getView(){
		return null;
	}
	
	public void destroy() {
	}
}
