/*
 * Holds the file names of one grouping code's instrument lists: one per ranking type, plus the
 * defaultFile that ProductConfigInstrumentsMap uses whenever the chosen name is empty.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

public class ProductConfigInstrumentsMapInstrumentsList implements Serializable {

	private static final long serialVersionUID = 2799828715358311748L;

	public String defaultFile;    
	public String topGainers;
	public String topLosers;
	public String topTradedVolume;
	public String topTradedCash;
	
	public ProductConfigInstrumentsMapInstrumentsList () {
		defaultFile = "";    
		topGainers = "";
		topLosers = "";
		topTradedVolume = "";
		topTradedCash = "";
	}
}
