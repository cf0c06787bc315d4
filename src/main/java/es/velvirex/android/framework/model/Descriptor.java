package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Object that stores information about a descriptor
 *  
 * 
 */
public class Descriptor implements Serializable{

	/**
	 * Fields start at their defaults: null strings, decimals 0, width 0.0 and every flag false.
	 * Header keys descriptors by id, so id must be set and unique within one header.
	 */
	private static final long serialVersionUID = 503227205690792515L;
	
	/**
	 * ID of the descriptor
	 */
	public String id;
	
	/**
	 * Name of the descriptor
	 */
	public String name;
	
	/**
	 * Alignment of the descriptor
	 */
	public String alignment;
	
	/**
	 * Number of decimals of the descriptor (field)
	 */
	public int decimals;
	
	/**
	 * Type of the descriptor (field)
	 */
	public String type;
	
	/**
	 * Format of the descriptor
	 */
	public String format;
	
	/**
	 * Indicate if the descriptor is aggregated or not
	 */
	public boolean aggregation;
	
	/**
	 * Indicate the applicability descriptor
	 */
	public String origin;
	
	/**
	 * Indicate the visibility descriptor
	 */
	public boolean visible;
	
	/**
	 * Indicate if the descriptor is fixed or no
	 */
	public boolean fixed;
	
	/**
	 * Indicate if is the price descriptor or no
	 */
	public boolean price;
	
	/**
	 * Indicate if works in realtime or not
	 */
	public boolean rt;
	
	/**
	 * Locates the suggested width of the descriptor in pixels 
	 */
	public float width;
}
