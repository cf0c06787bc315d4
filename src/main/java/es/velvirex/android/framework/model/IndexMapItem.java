package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * It store the parameters for the
 * items of the index map
 *  
 * 
 */
public class IndexMapItem implements Serializable {

	private static final long serialVersionUID = -4177451157166251839L;
	
	/**
	 * Item´s MV
	 */
	public String mv;
	
	/**
	 * Item´s Grouping Code
	 */
	public String groupingCode;
	
	/**
	 * Item´s Selected 
	 */
	public boolean selected;
	
	/**
	 * Item´s coordinate for Layout Normal
	 */
	public Coordinate coordinateLayoutNormal;
	
	/**
	 * Item´s coordinate for Layout Large
	 */
	public Coordinate coordinateLayoutLarge;
	
	/**
	 * Item´s coordinate for Layout XLarge
	 */
	public Coordinate coordinateLayoutXLarge;
	
	/**
	 * Item´s coordinate for Layout Large in density TV
	 */
	public Coordinate coordinateLayoutLargeDensityTV;
	
	/**
	 * Item´s current coordinate for Layout
	 */
	public Coordinate coordinateLayout;
	
	/**
	 * The argument order differs from the field order: coordinateLayout comes before
	 * coordinateLayoutLargeDensityTV. All of them are Coordinate, so a swapped call still
	 * compiles.
	 */
	public IndexMapItem (String mv, String groupingCode, boolean selected, Coordinate coordinateLayoutNormal, Coordinate coordinateLayoutLarge, Coordinate coordinateLayoutXLarge, Coordinate coordinateLayout, Coordinate coordinateLayoutLargeDensityTV){
		this.mv=mv;
		this.groupingCode=groupingCode;
		this.selected=selected;
		this.coordinateLayoutNormal=coordinateLayoutNormal;
		this.coordinateLayoutLarge=coordinateLayoutLarge;
		this.coordinateLayoutXLarge=coordinateLayoutXLarge;
		this.coordinateLayout = coordinateLayout;
		this.coordinateLayoutLargeDensityTV = coordinateLayoutLargeDensityTV;
	}
	
	/**
	 * Leaves the strings and every coordinate null, and selected false.
	 */
	public IndexMapItem(){
	}
}
