package es.velvirex.android.framework.model;

public class ProductConfigInstrumentsMapInstrumentsList {
	public String defaultFile;    
	public String topGainers;
	public String topLosers;
	public String topTradedVolume;
	public String topTradedCash;
	
	/**
	 * Fields start empty rather than null, so a list missing from the configuration falls through
	 * to defaultFile.
	 */
	public ProductConfigInstrumentsMapInstrumentsList () {
		defaultFile = "";    
		topGainers = "";
		topLosers = "";
		topTradedVolume = "";
		topTradedCash = "";
	}
}
