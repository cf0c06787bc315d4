/*
 * Loads a top/flop selection of a quote group through DataEngine. loadQuotes first drops any
 * realtime registration, then asks for numberQuotes quotes of the given type and strict mode,
 * using the headerData that loadData's header request stores before it calls loadQuotes. On a
 * well-formed reply it stores the quotes and their ordered ids and registers realtime. There is no
 * section support: position and section queries return 0, and name and section-array queries
 * return null.
 */
package es.velvirex.android.framework.component.quote.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * Datasource for top/flop quote groups, loaded through DataEngine.
 */
public class DataSourceQuoteTopFlop extends DataSourceQuote implements Serializable {

	private static final long serialVersionUID = -6317921137985763289L;

	/**
	 * These three values are only passed unchanged to getDataSourceQuotesTopFlop.
	 */
	private int numberQuotes;
	private int type;
	private int inStrictMode;

	public DataSourceQuoteTopFlop(BaseComponent component, String group, String groupType,
			String headerId, String headerType,
			String orderByDescriptorId, boolean orderAsc,
			boolean registerRT, String adapterName, int numberQuotes,
			int type, int inStrictMode) {

		super(component, group, groupType, headerId, headerType, orderByDescriptorId, orderAsc, registerRT, adapterName);

		this.numberQuotes = numberQuotes;
		this.type = type;
		this.inStrictMode = inStrictMode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadQuotes(boolean showProgressDialog, final CallbackObject callback) {

		// Unregistering first resets realtimeRegisted to false; otherwise the later
		// registerRealtime call would skip, and the old symbols would stay registered.
		if(group != null && group.length() > 0){

			// Unregister before requesting new data
			unregisterRealtime();

			DataEngine.getInstance().getDataSourceQuotesTopFlop(type,
					group, headerData, numberQuotes, inStrictMode,
					new CallbackObject() {

						@Override
						public void onSuccess(Object object) {

							// The reply must be exactly {Hashtable of mv to Quote, List of ids};
							// any other shape reports failure with an empty string.
							if (null != object && object instanceof Object[]) {

								Object[] localResponse = (Object[]) object;

								if (localResponse.length == 2) {

									if (localResponse[0] instanceof Hashtable<?, ?> &&
											localResponse[1] instanceof List<?>) {
										Hashtable<String, Quote> data = (Hashtable<String, Quote>) localResponse[0];
										String[] ids = convertSymbolIds((List<String>)localResponse[1]);
										// Both parts must be non-empty. For example, an empty id
										// list makes convertSymbolIds return null, so the load
										// fails and the previous quotes and ids are kept.
										if (data != null && data.size() > 0 && ids != null && ids.length > 0) {
											quotes = data;
											// Ids keep the order of the reply; unlike
											// initializeSymbolsMap, this does not rebuild
											// symbolPositionMap.
											symbolIds = ids;

											if (symbolIds != null && symbolIds.length > 0) {

												// Registers with initial-data flag "0", while
												// resumeRT passes "1".
												registerRealtime("0");
												
												callback.onSuccess("");
											} else {
												callback.onFailure("");
											}
										} else {
											callback.onFailure("");
										}
									} else {
										callback.onFailure("");
									}
								} else {
									callback.onFailure("");
								}
							} else {
								callback.onFailure("");
							}
						}

						@Override
						public void onFailure(Object object) {
							// Request errors pass their payload through unchanged.
							callback.onFailure(object);


						}

					});
		}





	}

	//Section abstraction for this datasource

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * Returns null rather than an empty string or array, so callers must handle null.
	 */
	@Override
	public String getSectionName(int position) {
		return null;
	}

	@Override
	public String[] getSections() {
		return null;
	}

	@Override
	public void resetSectionManager() {
	}

}
