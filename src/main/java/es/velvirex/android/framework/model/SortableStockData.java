/*
 * Wraps a StockData with an instrument code mv and a sort direction so that lists of them sort by
 * natural order. compareTo compares values only when their descriptor types match: as text for
 * "C", as numbers for "N" and as dates for "F" or "H". getResultComparation then reverses the sign
 * when asc is false. Any other pair compares as equal, so a stable sort keeps such pairs in their
 * existing order.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.Date;

public class SortableStockData implements Comparable<SortableStockData>,Serializable {

	private static final long serialVersionUID = 490168108511640666L;
	/**
	 * True for ascending order, false for descending.
	 */
	boolean asc;
	public StockData stockData;
	public String mv;

	public SortableStockData(StockData stockData,boolean asc,String mv) {	
		this.asc=asc;
		this.stockData = stockData;
		this.mv = mv;
	}

	/**
	 * Each typed value must be a String, Float or Date that matches its type, or the casts throw
	 * ClassCastException. A null argument or a mismatch of descriptor types leaves result at 0.
	 */
	@Override
	public int compareTo(SortableStockData anotherSortableStockData) {
		int result = 0;
		
		if (anotherSortableStockData != null) {
			
			String descriptorType = this.stockData.getDescriptorType();

			if (descriptorType.equals(anotherSortableStockData.stockData.getDescriptorType())) {
				///////////////////////////////////////////////////
				/////////////////////* String */
				///////////////////////////////////////////////////
				if (descriptorType.equals("C"))
				{
					result = this.compareToString(this.stockData.getDataTyped(),anotherSortableStockData.stockData.getDataTyped());
				}
				///////////////////////////////////////////////////
				/////////////////////* Float - Int */
				///////////////////////////////////////////////////
				else if (descriptorType.equals("N"))
				{		
					result = this.compareToNumber(this.stockData.getDataTyped(),anotherSortableStockData.stockData.getDataTyped());
				}
				///////////////////////////////////////////////////
				/////////////////////* Date */
				///////////////////////////////////////////////////
				else if (descriptorType.equals("F") || descriptorType.equals("H"))
				{						
					result = this.compareToDateTime(this.stockData.getDataTyped(),anotherSortableStockData.stockData.getDataTyped());
				}	
			}
		}

		// Negating 0 keeps it 0, so equal pairs stay equal in either direction.
		return this.getResultComparation(result);
	}

	private int getResultComparation(int initialResult)
	{
		// For example, asc false with 3.0 against 5.0: compareToNumber gives -1, which is negated
		// to 1, so 5.0 sorts first.
		return (asc == true) ? initialResult:-initialResult;
	}

	///////////////////////////////////////////////////
	/////////////////////* Date */
	///////////////////////////////////////////////////
	private int compareToDateTime(Object myObjectData,Object otherObjectData) {	
		int result = 0;
		
		if (myObjectData != null && otherObjectData != null) {
			Date myData = (Date)myObjectData;
			Date otherData = (Date)otherObjectData;
			if (myData != null && otherData != null) { 
				// Compares the millisecond timestamps, so both the date and the time of day count.
				result = Long.compare(myData.getTime(), otherData.getTime()); 
			}
		}
		
		return result;
	}

	///////////////////////////////////////////////////
	/////////////////////* String */
	///////////////////////////////////////////////////
	private int compareToString(Object myObjectData,Object otherObjectData) {
		int result = 0;
		
		if (myObjectData != null && otherObjectData != null) {
			String myData = (String)myObjectData;
			String otherData = (String)otherObjectData;

			if (myData != null && otherData != null) {
				// Plain String.compareTo orders by UTF-16 code units and is case-sensitive, so "B"
				// sorts before "a".
				result = myData.compareTo(otherData);
			}
		}
		
		return result;
	}

	///////////////////////////////////////////////////
	/////////////////////* Float-Int */
	///////////////////////////////////////////////////
	private int compareToNumber(Object myObjectData,Object otherObjectData) {
		// Reduces the sign of the float difference to -1, 0 or 1. If the difference is NaN, none
		// of the three tests holds and result stays 0.
		int result = 0;
		float substract = 0;
		
		if (myObjectData != null && otherObjectData != null) {
			Float myData = (Float)myObjectData;
			Float otherData = (Float)otherObjectData;
			
			if (myData != null && otherData != null) {
				substract = myData - otherData;
			}
			if(substract < 0) {
				result = -1; 
			} else if (substract == 0) {
				result = 0;
			} else if(substract > 0) {
				result = 1; 
			}
		}
		
		return result; 
	}
}
