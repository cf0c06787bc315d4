/*
 * Resolves per-instrument configuration values from maps that arrive in the public fields. The
 * lookups by instrument code first normalise the code with Formatter.formatMarketValue. They then
 * try the full formatted code, then the market that Formatter.getMarket derives from it, and last
 * the "default" key. The lookups by grouping code pick the
 * ProductConfigInstrumentsMapInstrumentsList for the group, or the "default" one, and then choose
 * one of its file names by list type, falling back to its defaultFile.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.Logger;

import java.io.Serializable;
import java.util.HashMap;

public class ProductConfigInstrumentsMap implements Serializable{
	/**
	 * Key used as the last fallback in every map lookup of this class.
	 */
	private final String ENTRY_DEFAULT = "default";
	
	private static final long serialVersionUID = 4481625358353604556L;
	
	public HashMap<String,String> desktops;
	public HashMap<String,String> componentsInstrumentDetail;
	public HashMap<String,ProductConfigInstrumentsMapInstrumentsList> componentsInstrumentsList;
	public HashMap<String,Integer>  availabilityInstrumentDetail;
	
	public String getDesktopByMV(String mv) {
		return getEntryByMVStringValues(desktops,mv);
	}
	
	public String getInstrumentDetailByMV(String mv) {
		return getEntryByMVStringValues(componentsInstrumentDetail,mv);
	}
	
	/**
	 * Values for the type argument of getInstrumentListByGroupingCode. These constants are
	 * private, so callers pass the number itself.
	 */
	private final int TYPE_TOPGAINERS=1;
	private final int TYPE_TOPLOSERS=2;
	private final int TYPE_TOPTRADED_CASH=3;
	private final int TYPE_TOPTRADED_VOLUME=4;
	
	public String getInstrumentListByGroupingCode(String groupingCode,int type) {
		return getEntryByGroupingCode(componentsInstrumentsList,groupingCode,type);
	}
	
	public int getAvailabilityInstrumentDetail(String mv) {
		return getEntryByMVIntegerValues(availabilityInstrumentDetail, mv);
	}
	
	/**
	 * Returns "" only when the formatted code or the map is null. Otherwise it returns null when
	 * neither the code, its market nor "default" has an entry. Any exception from the lookups is
	 * swallowed, and the value reached so far is returned.
	 */
	private String getEntryByMVStringValues(HashMap<String,String> map,String mv) {
		String result ="";
		String mvFormatted = Formatter.formatMarketValue(mv);
		
		if (mvFormatted != null && map != null) {
			try {
				result = map.get(mvFormatted);
				if (result == null) {
					// Buscamos el mercado
					String market = Formatter.getMarket(mvFormatted);
					result = map.get(market);
					if (result == null) {
						result = map.get(ENTRY_DEFAULT);	
					}
				}
			} catch (Exception e) {
			}
		}
	
		return result;
	}
	
	/**
	 * A group missing from the map falls back to the "default" item. If that is missing too, the
	 * item overload returns "". A null grouping code or a null map gives "" without any lookup.
	 */
	private String getEntryByGroupingCode(HashMap<String,ProductConfigInstrumentsMapInstrumentsList> map,String groupingCode,int type) {
		ProductConfigInstrumentsMapInstrumentsList item = null;
		String result ="";
		if (groupingCode != null && map != null) {
			try {
				item = map.get(groupingCode);
			} catch (Exception e) {
				Logger.debug("getEntryByGroupingCode- No custom instrumentList for "+groupingCode);
			}
			
			if (item == null) {
				item = map.get(ENTRY_DEFAULT);	
			}
			
			result = getEntryByGroupingCode(item,type);
		}
			
		return result;
	}

	/**
	 * Types 1 to 4 select topGainers, topLosers, topTradedCash or topTradedVolume, and any other
	 * value selects defaultFile. For example, type 3 with an empty topTradedCash ends with
	 * defaultFile.
	 */
	private String getEntryByGroupingCode(ProductConfigInstrumentsMapInstrumentsList item, int type) {
		String result ="";
		if (item != null) {
			switch (type) {
			case TYPE_TOPGAINERS:
				result = item.topGainers;
				break;
			case TYPE_TOPLOSERS:
				result = item.topLosers;
				break;
			case TYPE_TOPTRADED_CASH:
				result = item.topTradedCash;
				break;
			case TYPE_TOPTRADED_VOLUME:
				result = item.topTradedVolume;
				break;
			default:
				result = item.defaultFile;
				break;
			}
		}
		
		// A null or empty choice falls back to defaultFile, so a group only needs to fill the
		// lists that differ from its default file.
		if ((result == null  || result.equals("")) && item != null) result = item.defaultFile;
		return result;
	}
	
	/**
	 * Uses the same fallback order as the string lookup, but tests for absence with containsKey.
	 * When the code, its market and "default" are all absent, unboxing the null from get throws.
	 * The catch then leaves result at 0, so callers see 0.
	 */
	private int getEntryByMVIntegerValues(HashMap<String,Integer> map,String mv) {
		int result=0;
		String mvFormatted = Formatter.formatMarketValue(mv);
		try {
			
			if (mvFormatted != null && map != null) {
				if(map.containsKey(mvFormatted)){
					result = map.get(mvFormatted);
					
				}else{
					String market = Formatter.getMarket(mvFormatted);
					if(!map.containsKey(market)){
						result = map.get(ENTRY_DEFAULT);
					}else{
						result = map.get(market);
					}

				}

			}
		} catch (Exception e) {
		}

		return result;
	}

	
}
