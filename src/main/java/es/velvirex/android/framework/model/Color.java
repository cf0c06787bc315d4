package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * It store the code, name and gradient of the colors
 *  
 * 
 */
public class Color implements Serializable {

	/**
	 * All three fields start as null. Nothing in this class fills them or checks the color code
	 * format.
	 */
	private static final long serialVersionUID = 2916188225002487256L;
	
	/**
	 * Hex code of the color
	 */
	public String colorCode;
	
	/**
	 * Name of the color
	 */
	public String resourceName;
	
	/**
	 * Defined gradient for the color
	 */
	public Gradient gradient;
}
