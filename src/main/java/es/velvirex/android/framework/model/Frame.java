package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Object that stores the frame of a component
 * 
 * 
 */
public class Frame implements Serializable, Cloneable{

	private static final long serialVersionUID = 5982577862035042106L;
	
	/**
	 * Position of the component
	 */
	public Position position;
	
	/**
	 * Dimension (width and height) of the component
	 */
	public Dimensions dimension;
	
	/**
	 * Creates a new instance of Frame.
	 * 
	 * @param point
	 * @param dimension
	 */
	public Frame(Position point, Dimensions dimension){
		this.position = point;
		this.dimension = dimension;
	}

	/**
	 * Shallow copy: the new frame shares the same Position and Dimensions objects. Changing their
	 * fields through one frame shows in the other, and only reassigning position or dimension is
	 * independent.
	 */
	@Override
	public Frame clone(){
		return new Frame(this.position, this.dimension);
	}
}
