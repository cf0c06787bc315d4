package es.velvirex.android.framework.model;

/**
 * Object that stores information about fonts
 *  
 * 
 */
public class Font {

	/**
	 * Color of the font
	 */
	public String color;
	
	/**
	 * Font size
	 */
	public String size;
	
	/**
	 * Family of the font
	 */
	public String family;
	
	/**
	 * Style of the font
	 */
	public String style;
	
	/**
	 * Shadow modification for the text
	 */
	public String shadowColor;
	/**
	 * Radius and offsets are strings like the other font fields. Nothing here parses them.
	 */
	public String shadowRadius;
	public String shadowY;
	public String shadowX;
	
	/**
	 * Ellipsize for long texts
	 */
	public String ellipsize;
}
