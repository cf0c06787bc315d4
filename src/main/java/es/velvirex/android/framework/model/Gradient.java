package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * It store the start color, the end color and the orientation of the gradient
 *  
 * 
 */
public class Gradient implements Serializable {

	private static final long serialVersionUID = -3960409821915134902L;
	
	/**
	 * Orientation of the start color to the end color
	 */
	public static final String GRADIENT_ORIENTATION_TOP_BOTTOM = "TOP_BOTTOM";
	/**
	 * These eight names are spelled the same as the Android GradientDrawable.Orientation
	 * constants. TR_BL and the other corner pairs read like TOP_BOTTOM, from start to end.
	 */
	public static final String GRADIENT_ORIENTATION_TR_BL = "TR_BL";
	public static final String GRADIENT_ORIENTATION_RIGHT_LEFT = "RIGHT_LEFT";
	public static final String GRADIENT_ORIENTATION_BR_TL = "BR_TL";
	public static final String GRADIENT_ORIENTATION_BOTTOM_TOP = "BOTTOM_TOP";
	public static final String GRADIENT_ORIENTATION_BL_TR = "BL_TR";
	public static final String GRADIENT_ORIENTATION_LEFT_RIGHT = "LEFT_RIGHT";
	public static final String GRADIENT_ORIENTATION_TL_BR = "TL_BR";
	
	/**
	 * It store the start color code
	 */
	public String startColor;
	
	/**
	 * It store the end color code
	 */
	public String endColor;
	
	/**
	 * Orientation of the start color to the end color
	 */
	public String orientation;
}
