/*
 * Records which window components want realtime updates. Quotes use three levels: instrument code
 * to QuotesDescriptorsMap, then descriptor code to QuotesComponentsMap, then the component list.
 * The unregister paths delete each entry once it is empty. News uses one level, a source name
 * mapped to a list of components. notifyNewsComponents sends a news item through SystemHelper to
 * every component listed under its source.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class RealtimeRegisterMap implements Serializable {

	private static final long serialVersionUID = -8923847543780642722L;
	private Hashtable<String, QuotesDescriptorsMap> quotesMap;
	private Hashtable<String, List<WindowComponent>> newsMap; 

	public RealtimeRegisterMap() {
		quotesMap = new Hashtable<String, QuotesDescriptorsMap>();
		newsMap = new Hashtable<String, List<WindowComponent>>();
	}

	/**
	 * Every instrument code gets the same descriptor codes. For instruments {A, B} and descriptors
	 * {P}, the component is registered under A/P and under B/P. A null descriptor array still
	 * stores an empty descriptors map for each new instrument.
	 */
	public void registerQuote(String[] mvCodes, String[] descriptorCodes, WindowComponent windowComponent) {
		if (mvCodes != null && mvCodes.length > 0 && quotesMap != null) {
			for (String mvCode : mvCodes) {
				QuotesDescriptorsMap descriptorsMap = quotesMap.get(mvCode);
				if (descriptorsMap == null) {
					descriptorsMap = new QuotesDescriptorsMap();
					quotesMap.put(mvCode, descriptorsMap);
				}

				descriptorsMap.register(descriptorCodes, windowComponent);
			}
		}
	}
	
	/**
	 * descriptorCodes must not be null, because its length is read for every known instrument. An
	 * instrument whose descriptors all empty out is removed from quotesMap.
	 */
	public void unRegisterQuote(String[] mvCodes, String[] descriptorCodes, WindowComponent windowComponent) {
		if (mvCodes != null && mvCodes.length > 0 && quotesMap != null) {
			for (String mvCode : mvCodes) {
				QuotesDescriptorsMap descriptorsMap = quotesMap.get(mvCode);
				if (descriptorsMap != null && descriptorCodes.length > 0) {
					descriptorsMap.unregister(descriptorCodes, windowComponent);
					if (descriptorsMap.isEmpty()) {
						quotesMap.remove(mvCode);
					}
				}
			}
		}
	}

	/**
	 * Removes the component from every descriptor of every instrument and prunes each level that
	 * empties along the way.
	 */
	public void unRegisterAllQuote(WindowComponent windowComponent) {
		if (quotesMap != null && !quotesMap.isEmpty()) {
			Enumeration<String> marketsKey = quotesMap.keys();
			while (marketsKey.hasMoreElements()) {
				String key = marketsKey.nextElement();
				QuotesDescriptorsMap marketDescriptos = quotesMap.get(key);
				if (marketDescriptos != null) {
					marketDescriptos.unRegisterAll(windowComponent);
					if (marketDescriptos.isEmpty()) {
						quotesMap.remove(key);
					}
				}
			}
		}
	}

	/**
	 * Builds one event object and shares it among all components of the source. Null entries in
	 * the list are skipped, and a source with no list sends nothing.
	 */
	public void notifyNewsComponents(News news) {
		if (news != null && newsMap != null) {

			MessageNewsUpdateRealtimeEvent messageNews = new MessageNewsUpdateRealtimeEvent(news);
			List<WindowComponent> windows = newsMap.get(news.source);
			if (windows != null) {
				for (int windowCount = 0; windowCount < windows.size(); windowCount ++) {
					WindowComponent windowComponent = windows.get(windowCount);
					if (windowComponent != null) {
						SystemHelper.sendNewsUpdateRealtimeMessageToComponent(windowComponent, messageNews);
					}	
				}
			}
		}
	}
	
	/**
	 * Logs each news source with its number of registered components, between two separator lines.
	 */
	public void printContentNews() {
		Logger.info("*********************************************************************************");
		
		if (newsMap != null && !newsMap.isEmpty()) {
			Enumeration<String> marketsSource = newsMap.keys();
			while (marketsSource.hasMoreElements()) {
				String key = marketsSource.nextElement();
				List<WindowComponent> arrayWindows = newsMap.get(key);
				if (arrayWindows != null) {
					Logger.info("RegisterRTManager News"+key+ " ---- "+ arrayWindows.size());
				}
			}
		}
		
		Logger.info("*********************************************************************************");
	}

	/**
	 * sources is a comma-separated list that is split without trimming, so "A, B" registers under
	 * "A" and " B". There is no duplicate check: registering twice adds the component twice, and
	 * one unregister then removes only one copy.
	 */
	public void registerNews(String sources, WindowComponent windowComponent) {
		if (sources != null && newsMap != null) {
			String[] sourcesArray = sources.split(",");
			for (String source : sourcesArray) {
				List<WindowComponent> arrayWindows = newsMap.get(source);
				if (arrayWindows != null) {
					arrayWindows.add(windowComponent);
				} else {
					arrayWindows = new ArrayList<WindowComponent>();
					arrayWindows.add(windowComponent);
				}
				
				newsMap.put(source, arrayWindows);
			}
		}
	}

	/**
	 * A list emptied here stays in newsMap as an empty list; notifyNewsComponents then sends
	 * nothing for that source.
	 */
	private void unregisterSourceNews(String source, WindowComponent windowComponent) {
		if (newsMap != null && windowComponent != null) {
			List<WindowComponent> arrayWindows = newsMap.get(source);
			if (arrayWindows != null) {
				arrayWindows.remove(windowComponent);
				newsMap.put(source, arrayWindows);
			}
		}
	}
	
	/**
	 * Splits sources in the same way as registerNews, so the same spelling is needed to reach the
	 * same lists.
	 */
	public void unregisterNews(String sources, WindowComponent windowComponent) {
		if (sources != null && windowComponent != null) {
			String[] array = sources.split(",");
			for (String source : array) {
				unregisterSourceNews(source, windowComponent);
			}
		}
	}

	
}
