package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * It store the screen coordinates and provide the possibility to store 
 * the X and Y point independently
 * 
 * 
 */
public class Coordinate implements Serializable {

	private static final long serialVersionUID = -4264203184958106528L;
	
	/**
	 * Coordinate X 
	 */
	public float x;
	
	/**
	 * Coordinate Y
	 */
	public float y;
	
	/**
	 * Creates a new instance of Coordinate
	 * 
	 * @param xDimension
	 * @param yDimension
	 */
	public Coordinate(float xDimension, float yDimension){
		this.x = xDimension;
		this.y= yDimension;
	}
	
	/**
	 * Leaves x and y at their default of 0.0.
	 */
	public Coordinate(){
	}

}
