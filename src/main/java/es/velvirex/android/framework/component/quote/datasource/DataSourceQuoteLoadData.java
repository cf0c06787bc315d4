package es.velvirex.android.framework.component.quote.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * Child class of DataSourceQuote. Ir realiza una request al histórico using DataEngine.
 */
public abstract class DataSourceQuoteLoadData extends DataSourceQuote implements Serializable {
	
	
	/**
	 * @param group Group Of quotes for request data. Depend of goupType
	 * @param groupType Indicates the type of group that we want to load
	 * @param headerDescriptorIds Id for header request.
	 * @param associatedDescriptorIds Type of header request.
	 * @param primarySortDescriptorId Indicates the primary descriptor order list.
	 * @param primarySortAscending Indicates the order of first descriptor.
	 * @param isOnline
	 *            indicates if we want to register realtime for this datasource data
	 * @param adapter
	 *            ClassName for a adapter for list of quotes
	 */
	public DataSourceQuoteLoadData(BaseComponent component, String group, String groupType,
			String headerDescriptorIds,
			String associatedDescriptorIds, String primarySortDescriptorId,
			boolean primarySortAscending, boolean isOnline, String adapter) {
		// headerDescriptorIds and associatedDescriptorIds become headerId and headerType in the
		// parent.
		super(component, group, groupType, headerDescriptorIds, associatedDescriptorIds, primarySortDescriptorId,
				primarySortAscending, isOnline, adapter);
	}

	private static final long serialVersionUID = 5977174721746200188L;

	@Override
	public void loadQuotes(boolean showProgressDialog, CallbackObject callBackObject) {
	
		// A null or empty group fails at once with "" and sends no request.
		if(group != null && group.length() > 0){
			
			DataEngine.getInstance().getDataSourceQuotes(group, groupType, orderByDescriptorId, orderAsc,
					
					headerData, showProgressDialog, new CallbackObject() {

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object object) {

					// The response must be a two-element array: a Hashtable of quotes keyed by mv,
					// then a List of ids in display order. Anything else fails with "".
					if (null != object && object instanceof Object[]) {

						Object[] localResponse = (Object[]) object;

						if (localResponse.length == 2) {

							if (localResponse[0] instanceof Hashtable<?, ?>
							&& localResponse[1] instanceof List<?>) {

								quotes = (Hashtable<String, Quote>) localResponse[0];

								// quotes is already replaced at this point, so an empty id list
								// reports failure but leaves the new quotes in place.
								initializeSymbolsMap((List<String>) localResponse[1]);

								if (symbolIds != null && symbolIds.length > 0) {

									// Registration runs before the caller is told of success,
									// using initialDataRequired "0".
									registerRealtime("0");
									
									callBackObject.onSuccess("");
								} else {
									callBackObject.onFailure("");
								}


							} else {
								callBackObject.onFailure("");
							}

						} else {
							callBackObject.onFailure("");
						}

					} else {
						callBackObject.onFailure("");
					}

				}

				@Override
				public void onFailure(Object object) {
					callBackObject.onFailure(object);
				}
			});
		}else{
			callBackObject.onFailure("");
		}
		

	}

	

}
