/*
 * Loads a chart image into an ImageView. setImageChart builds a request URL from the caller's
 * parameters and passes it, with the callback, to the ImageDownloader owned by this instance. The
 * URL is a fixed base followed by ten key=value pairs in a set order. Width and height are capped,
 * spaces in MV are escaped, RT is mapped to a delay code and the language comes from
 * ResourcesEngine.
 */
package es.velvirex.android.framework.service;

import android.content.Context;
import android.widget.ImageView;

import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;

public class InfoChartImageService 
{
	
	/**
	 * These query fragments are joined in numeric order. TH is always sent as N.
	 */
	private static final String URL_IMAGE_CHART_PART_1 = "MV=";
	private static final String URL_IMAGE_CHART_PART_2 = "&UN=";
	private static final String URL_IMAGE_CHART_PART_3 = "&WIDTH=";
	private static final String URL_IMAGE_CHART_PART_4 = "&HEIGHT=";
	private static final String URL_IMAGE_CHART_PART_5 = "&TR=";
	private static final String URL_IMAGE_CHART_PART_6 = "&CHARTYPE=";
	private static final String URL_IMAGE_CHART_PART_7 = "&TH=N";
	private static final String URL_IMAGE_CHART_PART_8 = "&LAN=";
	private static final String URL_IMAGE_CHART_PART_9= "&RT=";
	private static final String URL_IMAGE_CHART_PART_10= "&DFH=";
	/**
	 * The first two constants are the RT inputs that getTypeInfoDelay recognises. The URL
	 * constants are the codes sent for them, with "0" for anything else.
	 */
	private static final String REALTIME_DELAY = "1";
	private static final String CLOSING_DELAY = "2";
	private static final String REALTIME_DELAY_URL = "1";
	private static final String CLOSING_DELAY_URL = "2";
	private static final String DELAYED_DELAY_URL = "0";
	
	private final ImageDownloader imageDownloader = new ImageDownloader();

	
	public void setImageChart(Context context, CallbackObject callback, ImageView imageView, String MV, String UN, String TR, String LAN, String RT, float width, float height, String ChartType, float DFH)
	{
    	String urlService = getUrlChartService(MV,UN,TR,LAN,RT, width, height, ChartType, DFH);
    	imageDownloader.download(callback, urlService, imageView);
	}
	
	/** This method build the URL to get the chart*/
	private String getUrlChartService(String MV, String UN, String TR, String LAN, String RT, float width, float height, String ChartType, float DFH)
    {
		//Limita el ancho y el alto a 1024
		final float maxDimensions1024 = 1024;
		// Only the upper bound is enforced: 1500 becomes 1024, while zero or negative sizes pass
		// unchanged. Floats are appended with a decimal part, so 300 is sent as "300.0".
		if (width > maxDimensions1024) width = maxDimensions1024; 
		if (height > maxDimensions1024) height = maxDimensions1024; 

	    // Only MV is escaped. UN, TR, ChartType and the language are appended as given, and DFH is
	    // appended as a float such as "1.0".
	    String strUrl = "http://charts.example/graficos/getchart.dll?GetChart?"
	    		+ URL_IMAGE_CHART_PART_1 + getMVWithoutSpace(MV) 
	    		+ URL_IMAGE_CHART_PART_2 + UN
	    		+ URL_IMAGE_CHART_PART_3 + width
	    		+ URL_IMAGE_CHART_PART_4 + height
	    		+ URL_IMAGE_CHART_PART_5 + TR
	    		+ URL_IMAGE_CHART_PART_6 + ChartType
	    		+ URL_IMAGE_CHART_PART_7
	    		+ URL_IMAGE_CHART_PART_8 + ResourcesEngine.getLanguageIfb()
	    		+ URL_IMAGE_CHART_PART_9 + getTypeInfoDelay(RT)
	    		+ URL_IMAGE_CHART_PART_10 +  DFH;

        return strUrl;
    }
	
	private String getMVWithoutSpace(String MV)
	{
		// Only spaces are replaced, so "ABC DE" becomes "ABC%20DE". Other reserved characters stay
		// as they are, and a null MV throws NullPointerException.
		return MV.replace(" ", "%20");
	}
	
	private String getTypeInfoDelay(String RT)
	{
		// The default is the delayed code, so a null or unrecognised RT such as "3" yields "0". An
		// RT of "1" gives "1" and "2" gives "2".
		String typeInfoDelay = DELAYED_DELAY_URL;
		
		if (RT != null)
		{
			if (RT.equals(REALTIME_DELAY))
				typeInfoDelay = REALTIME_DELAY_URL;
			else if (RT.equals(CLOSING_DELAY))
				typeInfoDelay = CLOSING_DELAY_URL;
		}
		
		return typeInfoDelay;
	}
	
}
