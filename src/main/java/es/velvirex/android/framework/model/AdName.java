package es.velvirex.android.framework.model;

/**
 * Ids for the possible ads to perfomred inter object
 * 
 * 
 */
public class AdName{

	/**
	 * Network names are lower case. Banner and interstitial below are ad types, not networks.
	 */
	public static final String AD_NETWORK_MOBITARGETS = "mobitargets";
	
	public static final String AD_NETWORK_ADMOB = "admob";
	
	public static final String AD_NETWORK_DFP = "dfp";
	
	public static final String AD_TYPE_BANNER = "banner";
	
	public static final String AD_TYPE_INTERSTITIAL = "interstitial";
}
