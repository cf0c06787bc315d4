package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Object that stores the width and height values of a component  
 *  
 * 
 */
public class Dimensions implements Serializable {

	private static final long serialVersionUID = 64205797012469806L;

	/**
	 * Indicates the possible values to use for the attributes width and height
	 */
	public static final String DIMENSION_ZERO = "0";
	/**
	 * MATCH_PARENT and FILL_PARENT are kept as separate strings, so code comparing against one
	 * does not match the other.
	 */
	public static final String DIMENSION_MATCH_PARENT = "MATCH_PARENT";
	public static final String DIMENSION_FILL_PARENT = "FILL_PARENT";
	public static final String DIMENSION_WRAP_CONTENT = "WRAP_CONTENT";
	
	/**
	 * Width of the component
	 */
	public String width;
	
	/**
	 * Height of the component
	 */
	public String height;
	
	/**
	 * Weight of the component
	 */
	public int weight;
	
	public String minWidth;
	public String maxWidth;
	public String minHeight;
	public String maxHeight;
	
	/**
	 * Stores every value as given, with no check. Weight is an int, while all the sizes and bounds
	 * stay strings.
	 */
	public Dimensions(String width, String height, int weight, String minWidth, String maxWidth, String minHeight, String maxHeight){
		this.width = width;
		this.height = height;
		this.weight = weight;
		this.minWidth = minWidth;
		this.maxWidth = maxWidth;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
	}

}
