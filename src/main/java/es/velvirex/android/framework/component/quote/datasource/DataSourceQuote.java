package es.velvirex.android.framework.component.quote.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.quote.BaseQuoteComponent;
import es.velvirex.android.framework.engine.CommunicationEngine;
import es.velvirex.android.framework.engine.RealtimeEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Header;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.SortableStockData;
import es.velvirex.android.framework.model.StockData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Base abstract class for Datasource data. It contains all info for a quotes header and a group of quotes. Store
 * realtime and not realtime data. 
 * It has a inner HeaderData attribute
 * with all header info. Also has a hashtable with group quote data.
 * For display a group of quotes based in a header class there is classes that inherit from this class Child classes
 * load data for differents types of components.
 * Usually one fragment has one datasource.
 */
public abstract class DataSourceQuote extends BaseDataSource implements
		Serializable {

	/**
	 * The fields below are public and are also read and replaced directly by subclasses, so the
	 * getters are not the only way in.
	 */
	private static final long serialVersionUID = 2429756710159459300L;

	// Data
	
	/**
	 * Header Data
	 */
	public Header headerData = null;
	/**
	 * Id for header request
	 */
	public String headerId = "";
	/**
	 * Type of header request
	 */
	public String headerType = "";

	/**
	 * MV and StockData for a quotes group
	 */
	public Hashtable<String, Quote> quotes = null;

	// Order Data

	/**
	 * descriptorId used to order the list
	 */
	public String orderByDescriptorId;
	/**
	 * the order of list
	 */
	public boolean orderAsc;
	
	/**
	 * Ids to display. Should be setted after load quotes.
	 * OJO NO UTILIZAR NUNCA quote.mv para ofrecer el dato sino este atributo.
	 * Lo necesitamos porque la ordenacion se rehace el Array de símbolos para ajustarse a la ordenación
	 */
	public String[] symbolIds;

	/**
	 * Position of mv for a given symbolId symbolId -> position in screen
	 */
	public Hashtable<String, Integer> symbolPositionMap;

	// Request data

	/**
	 * Valor de la request.
	 */
	public String group;
	// Tipo de request
	public String groupType;

	/**
	 * @param group
	 *            Group Of quotes for request data. Depend of goupType
	 * @param groupType
	 *            Indicates the type of group that we want to load
	 * @param headerId
	 *            valor for header request.
	 * @param headerType
	 *            indicate the kind of header request . MULTI or SIMPLE
	 * @param orderByDescriptorId
	 *            Indicates the primary descriptor order list.
	 * @param orderAsc
	 *            Indicates the order of first descriptor.
	 * @param registerRT
	 *            indicates if we want to register realtime for this
	 *            datasource data
	 * @param adapter
	 *            String for a adapter for list of quotes
	 */
	public DataSourceQuote(BaseComponent component, String group, String groupType, String headerId,
			String headerType, String orderByDescriptorId, boolean orderAsc,
			boolean registerRT, String adapter) {
		// The parent receives adapter before registerRT, which is the reverse of this
		// constructor's parameter order.
		super(component, adapter, registerRT);
		this.headerId = headerId;
		this.headerType = headerType;
		this.orderByDescriptorId = orderByDescriptorId;
		this.orderAsc = orderAsc;
		
		this.group = group;
		this.groupType = groupType;
	}

	// Getters and Setters

	public String getGroup() {
		return group;
	}

	public String getGroupType() {
		return groupType;
	}

	public Header getHeaderData() {
		return headerData;
	}

	public Hashtable<String, Quote> getQuotes() {
		return quotes;
	}

	/**
	 * Returns the data of a descriptor for a given mv, or an empty string if not available.
	 */
	public String getDataDescriptorQuote(String mv, String descriptorId) {

		// Returns "" in three cases: quotes are not loaded, mv is not a key, or the quote lacks
		// the descriptor. Callers cannot tell these cases apart.
		String result = "";

		if (null != quotes) {

			Quote localQuoteAux = quotes.get(mv);

			if (null != localQuoteAux) {

				StockData localStockData = localQuoteAux.getDescriptor(descriptorId);
				if (null != localStockData) {
					result = localStockData.getData();
				}
			}
		}
		return result;
	}

	/**
	 * Returns the StockData of a descriptor for a given mv, or null if not available.
	 */
	public StockData getStockData(String mv, String descriptorId) {

		// Same lookup chain as getDataDescriptorQuote, but yields null instead of "" when any step
		// is missing.
		StockData result = null;

		if(null!= quotes){
			Quote localQuoteAux = quotes.get(mv);
			if (null != localQuoteAux) {
				result = localQuoteAux.getDescriptor(descriptorId);
			}

		}

		return result;
	}

	// Realtime Methods

	@Override
	protected void registerRealtime(String initialDataRequired) {

		// Id for quotes List
		String localSymbolId = "";

		// With no symbolIds the id stays "", and the empty-string check below then blocks
		// registration.
		if (null != symbolIds) {
			localSymbolId = Formatter.formatMarketValue(symbolIds);
		}

		// descriptors realtime ids from Header
		String descriptorsRealtime = "";

		if (null != headerData) {
			descriptorsRealtime = Formatter.arrayToString(headerData.getIdsRealtimeDescriptors(), ",");
		}

		// Realtime Registration
		if (null != quotes && registerRT && !realtimeRegisted
				&& ((null != localSymbolId) && !localSymbolId.equals(""))
				&& ((null != descriptorsRealtime) && !descriptorsRealtime.equals(""))) {

			// Registers only when quotes are loaded, registerRT is set, nothing is registered yet,
			// and both the symbol list and the realtime descriptor list are non-empty.
			// realtimeRegisted is set in the callback, not here.
			RealtimeEngine.getInstance().rtRegister(localSymbolId,
					descriptorsRealtime, initialDataRequired, identifier,
					new CallbackObject() {

						@Override
						public void onSuccess(Object object) {
							// The cast below requires component to be a BaseQuoteComponent, or a
							// ClassCastException is thrown.
							realtimeRegisted = true;
							
							// Info para el histórico
							
							String[] realtimeIds;
							
							if (headerData != null) {
								realtimeIds = Formatter.addPrefixDescriptors(headerData.getIdsRealtimeDescriptors());
							} else {
								// An empty array means registerQuote is skipped.
								realtimeIds = new String[0];
							}

							if(realtimeIds != null && realtimeIds.length >0){
								((BaseQuoteComponent) component).registerQuote(symbolIds, realtimeIds);
							}

						}
						@Override
						public void onFailure(Object object) {
							// Leaving the flag false lets a later resumeRT or load try to register
							// again.
							realtimeRegisted = false;
						}
					});

		}

	}

	/**
	 * The flag is cleared before the engine call, so a second pause or destroy does not unregister
	 * twice. The component's quote registrations are dropped first, and the engine result is
	 * ignored.
	 */
	@Override
	protected void unregisterRealtime() {

		// Id for quotes List
		String localSymbolId = Formatter.formatMarketValue(symbolIds);

		// descriptors realtime ids from Header
		String descriptorsRealtime = "";

		if (null != headerData) {
			descriptorsRealtime = Formatter.arrayToString(headerData.getIdsRealtimeDescriptors(), ",");
		}

		// Realtime Unregister
		if (null != quotes && registerRT && realtimeRegisted) {

			realtimeRegisted = false;

			((BaseQuoteComponent)component).unRegisterAllQuote();
			
			RealtimeEngine.getInstance().rtUnregister(identifier,
					localSymbolId, descriptorsRealtime, new CallbackObject() {

						@Override
						public void onSuccess(Object object) {

						}

						@Override
						public void onFailure(Object object) {

						}
					});

		}
	}

	// Generic Methods

	@Override
	public void loadData(CallbackObject callBackObject) {

		// The header is always loaded first. Quotes are requested only from its success callback,
		// because loadQuotes passes headerData on.
		CommunicationEngine.dbHeader(headerId, "1", headerType, "", onHeaderRequested(callBackObject));
	}

	@Override
	public void destroy() {
		// Must run before the fields are nulled, since unregistering reads quotes, symbolIds and
		// headerData.
		unregisterRealtime();
		headerData = null;
		headerId = null;
		headerType = null;
		quotes = null;
		orderByDescriptorId = null;
		orderAsc = false;
		symbolIds = null;
		symbolPositionMap = null;

		group = null;
		groupType = null;
	}

	@Override
	public void pause() {
		// Data is kept, so resumeRT can register the same symbols again without reloading.
		unregisterRealtime();
	}

	@Override
	public void resumeRT() {
		// Passes "1" for initialDataRequired, whereas the registration after a fresh load passes
		// "0".
		registerRealtime("1");
	}

	@Override
	public void resumeDB(CallbackObject callBackObject) {
		// Reloads quotes with the existing headerData and without a progress dialog; the header is
		// not requested again.
		loadQuotes(false, callBackObject);
	}

	public void setData(String valor, String groupType, String headerId, String headerType,
			String descriptorId, boolean descendente, boolean registerRealtime) {

		// Unregisters with the old symbols and header before they are overwritten. This method
		// does not reload anything; loadData must be called afterwards.
		unregisterRealtime();

		this.headerId = headerId;
		this.headerType = headerType;
		this.orderByDescriptorId = descriptorId;

		this.group = valor;
		this.groupType = groupType;
		// The flag named descendente is stored as orderAsc without inversion.
		this.orderAsc = descendente;

		this.registerRT = registerRealtime;

		symbolIds = null;
		symbolPositionMap = null;

	}

	/**
	 * If a request of a header insert is sucess, we can make a data request for quotes group. If not can not.
	 *
	 * @param callBackObject
	 * @return
	 */
	protected CallbackObject onHeaderRequested(
			final CallbackObject callBackObject) {

		return

		new CallbackObject() {

			@Override
			public void onSuccess(Object data) {

				// The header is rebuilt on every success from the current headerId and headerType.
				// The response must be a String.
				headerData = new Header(headerId, headerType);
				headerData.initWithJson((String) data);

				loadQuotes(true, callBackObject);
			}

			@Override
			public void onFailure(Object data) {
				callBackObject.onFailure(data);
			}

		};

	}

	/**
	 * 
	 * @param descriptorId
	 *            Order by a descriptor value
	 */
	public void orderByDescriptor(String descriptorId, boolean descendente) {

		// Quotes that lack descriptorId are left out of the sorted list, so they disappear from
		// symbolIds after sorting. Order state changes only if at least one quote has the
		// descriptor.
		List<SortableStockData> sortableDatas = new ArrayList<SortableStockData>();

		if (quotes != null && quotes.size() > 0  && descriptorId != null) {

			SortableStockData sortable;
			Quote quote;

			// Quotes that tie keep the order the list already has (symbolIds; Arrays.sort is
			// stable), and any other quote follows them.
			Set<String> mvs = new LinkedHashSet<String>();
			if (symbolIds != null) mvs.addAll(Arrays.asList(symbolIds));
			mvs.addAll(quotes.keySet());

			for (String localMV : mvs) {

				quote = quotes.get(localMV);

				sortable = getSortable(quote, descriptorId, descendente);
				if (null != sortable) {
					sortableDatas.add(sortable);
				}
			}

			if (sortableDatas.size() > 0) {

				SortableStockData[] sortableStockDatas = sortableDatas
						.toArray(new SortableStockData[sortableDatas.size()]);

				// Uses the natural ordering of SortableStockData, which receives the descendente
				// flag.
				Arrays.sort(sortableStockDatas);

				// The prefix is removed only after the lookup, so orderByDescriptorId is stored
				// without it.
				descriptorId = Formatter.deletePrefixDescriptor(descriptorId);

				orderByDescriptorId = descriptorId;
				orderAsc = descendente;

				initializeSymbolsMap(sortableStockDatas);

			}

		}
	}

	// Abstract Methods

	/**
	 * Load data for a group of quotes
	 * 
	 * @param callBackObject
	 */
	public abstract void loadQuotes(boolean showProgressDialog,
			CallbackObject callBackObject);

	
	public abstract String[] getSections();

	public abstract int getPositionForSection(int section);

	public abstract int getSectionForPosition(int position);

	/**
	 * Return a section name
	 * 
	 * @param position
	 * @return
	 */
	public abstract String getSectionName(int position);

	/**
	 * Recalculate a section splitter. Reset internal manager.
	 */
	public abstract void resetSectionManager();

	
	
	// Private and helper Methods

	/**
	 * Convert a List<String> into a String[]. It is a helper methods because
	 * services return lists but in this app arv ids uses Arrays. That why is
	 * important to make this convert.
	 *
	 * @param ids
	 * @return
	 */
	protected String[] convertSymbolIds(List<String> ids) {

		// A null or empty list gives null, never an empty array.
		String[] data = null;

		if (ids != null && ids.size() > 0) {
			data = ids.toArray(new String[ids.size()]);
		}
		return data;
	}


	/**
	 * Init symbolPosition hashtable.
	 *
	 * @param ids
	 */
	protected void initializeSymbolsMap(List<String> ids) {

		// An empty list leaves symbolIds null but the map empty and non-null. For a duplicate id
		// the later index wins: ["A","B","A"] maps A to 2 and B to 1.
		String[] idsArray = null;

		if (ids != null && ids.size() > 0) {
			idsArray = ids.toArray(new String[ids.size()]);
		}
		symbolIds = idsArray;

		symbolPositionMap = new Hashtable<>();

		if (symbolIds != null) {
			for (int i = 0; i < symbolIds.length; ++i) {
				symbolPositionMap.put(symbolIds[i], i);
			}
		}

	}

	/**
	 * The positions stored in the map count only non-null entries, while values keeps the input
	 * length and index.
	 */
	private void initializeSymbolsMap(SortableStockData[] sortableStockDatas) {

		String[] values = null;
		int i = 0;
		// Position only advances for non-null entries
		int nextPosition = 0;

		symbolPositionMap = new Hashtable<String, Integer>();

		if (null != sortableStockDatas) {
			values = new String[sortableStockDatas.length];

			for (i = 0; i < sortableStockDatas.length; i++) {
				SortableStockData sortableStockData = sortableStockDatas[i];
				if (null != sortableStockData) {
					values[i] = sortableStockData.mv;
					symbolPositionMap.put(sortableStockData.mv, nextPosition);
					nextPosition++;
				}
			}
		}

		symbolIds = values;
	}

	private SortableStockData getSortable(Quote quote, String descriptorId, boolean descendente) {

		SortableStockData result = null;

		if (quote != null) {
			StockData data = quote.getDescriptor(descriptorId);

			if (data != null) {
				result = new SortableStockData(data, descendente, quote.mv);
			}
		}

		return result;
	}

	/**
	 * Requires quotes, symbolIds and symbolPositionMap to be non-null. A negative position makes
	 * List.add throw.
	 */
	public void insertQuote(Quote quote, int excepcionalPosRT) {
		if (quote != null) {

			// The quote is keyed under the trimmed mv; quote.mv itself is left as it is.
			String excepcionalMvRT = quote.mv.trim();

			quotes.put(excepcionalMvRT, quote);

			List<String> symbols = new  ArrayList<String>(Arrays.asList(symbolIds));

			// For [A,B,C], position 1 gives [A,X,B,C], and position 5 gives [A,B,C,X].
			if (excepcionalPosRT <=symbols.size()) {
				symbols.add(excepcionalPosRT, excepcionalMvRT);
			} else {
				symbols.add(excepcionalMvRT);
			}

			symbolIds = symbols.toArray(new String[symbols.size()]);
			// Records excepcionalPosRT as given, even when the symbol was appended at the end.
			// Entries for symbols after the insertion point keep their old positions.
			symbolPositionMap.put(excepcionalMvRT,	excepcionalPosRT);
		}

	}

}
