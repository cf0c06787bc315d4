/*
 * Bundles the values needed to request an info chart, such as the mv, trend settings, frequency
 * unit, delay type and chart type, all given as strings.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Object to make the request info chart
 * 
 * 
 */
public class InfoChartRequest implements Serializable {

	private static final long serialVersionUID = 7909517312748463104L;
	
	public String mv;
	
	public String trend;
	
	public String frecuencyUnit;
	
	public String typeInfoDelay;
	
	public String trendPositive;
	
	public String trendNeutral;
	
	public String trendNegative;
	
	public String charType;
	
	/**
	 * All eight arguments are strings, so swapping two of them still compiles; keep this order.
	 */
	public InfoChartRequest(String mv, String trend,
							String frecuencyUnit, String typeInfoDelay,
							String trendPositive, String trendNeutral, String trendNegative,
							String charType){
		this.mv=mv;
		this.trend=trend;
		this.frecuencyUnit=frecuencyUnit;
		this.typeInfoDelay=typeInfoDelay;
		this.trendPositive=trendPositive;
		this.trendNeutral=trendNeutral;
		this.trendNegative=trendNegative;
		this.charType=charType;
	}

}
