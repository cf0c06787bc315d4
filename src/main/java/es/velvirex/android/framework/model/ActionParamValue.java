/*
 * Holds fixed string values that actions pass as parameter values, here the layout codes; it
 * declares only constants.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

public class ActionParamValue implements Serializable{

	private static final long serialVersionUID = -1981371981403686754L;
	
/************************************************************************************/
/**                         	   Layout                   						*/
/************************************************************************************/
	/**
	 * Layout codes
	 */
	public static final String PARAM_LAYOUTCODE_LAYOUT_1 = "1";
	/**
	 * Codes are strings, so compare them with equals rather than by reference.
	 */
	public static final String PARAM_LAYOUTCODE_LAYOUT_2 = "2";
	
}
