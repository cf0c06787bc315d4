/*
 * Declares the string codes that identify each kind of control, from carousels and buttons to
 * layouts, scroll views, images and text views. It holds only constants and has no behaviour.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

public class ControlTypes implements Serializable{

	private static final long serialVersionUID = -8907863521576939666L;
	
	
/*********************************************************************************/
/*                         	    Controls	         */
/*********************************************************************************/
	/**
	 * Carousel view
	 */
	public static final String  CONTROL_TYPE_CAROUSELVIEW = "CAROUSELVIEW";
	
	/**
	 * Button
	 */
	public static final String  CONTROL_TYPE_BUTTON = "BUTTON";
	
	/**
	 * Carousel with a information title zone and a chart
	 */
	public static final String  CONTROL_TYPE_CAROUSELINFOCHART = "CAROUSELINFOCHART";
	
	/**
	 * Codes are upper-case strings, and String.equals matching is case-sensitive, so a lower-case
	 * code would not match.
	 */
	public static final String CONTROL_TYPE_IMAGEVIEW = "IMAGEVIEW";
	
	public static final String CONTROL_TYPE_LINEARLAYOUT = "LINEARLAYOUT";
	
	public static final String CONTROL_TYPE_RELATIVELAYOUT = "RELATIVELAYOUT";

	public static final String CONTROL_TYPE_SCROLLVIEW = "SCROLLVIEW";

	public static final String CONTROL_TYPE_TEXTVIEW = "TEXTVIEW";
}
