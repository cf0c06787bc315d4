/*
 * Loads an HTML document for a language and stores its processed content in htmlMessage. loadData
 * builds an id from clickonParameter, an underscore and the current language, upper-cases it, and
 * requests it through CommunicationEngine with version. The outcome is passed on to the caller's
 * callback, so htmlMessage should be read only after that callback runs.
 */
package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.engine.CommunicationEngine;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.interfaces.CallbackObject;

import java.io.Serializable;

public class DataSourceClickOn extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = 6861365287655566707L;
	public boolean useTitle;
	/**
	 * Kept private and used only to build the request id in loadData.
	 */
	private String clickonParameter;
	public boolean multilanguageSupport;
	public String version;
	public String htmlMessage;

	public DataSourceClickOn(BaseComponent parent, boolean rt, String adapter,
			boolean useTitle, String clickonParameter, boolean multilanguageSupport, String version) {
		super(parent, adapter, rt);
		this.useTitle = useTitle;
		this.clickonParameter = clickonParameter;
		this.multilanguageSupport = multilanguageSupport;
		this.version = version;
	}

	@Override
	protected void registerRealtime(String filter) {

	}

	@Override
	protected void unregisterRealtime() {

	}

	@Override
	public void loadData(final CallbackObject callBackObject) {
		String language = ResourcesEngine.getLanguageIfb();
		// For example, clickonParameter "terms" with language "es" gives "terms_es", which is sent
		// as "TERMS_ES". A null parameter would become the text "null" through string
		// concatenation.
		String idClickOn = clickonParameter + "_" + language;
        // Names the outer instance so the anonymous callback can write htmlMessage.
        final DataSourceClickOn componentDS = this;
		CommunicationEngine.euClickOnDocuments(idClickOn.toUpperCase(), version, new CallbackObject() {
			
			@Override
			public void onSuccess(Object responseObject) {
				if(responseObject!=null && responseObject instanceof String) {
					String html = JSONUtils.getContentFromExternalUsers((String)responseObject);
					componentDS.htmlMessage = html;
				}
				// The raw response is forwarded, not the extracted HTML, so callers that need the
				// processed text must read htmlMessage.
				callBackObject.onSuccess(responseObject);
			}

			@Override
			public void onFailure(Object error) {
                // Clearing htmlMessage means a failed load never leaves text from an earlier
                // successful load in place.
                componentDS.htmlMessage = "";
				// The original error is not passed on; the caller receives null.
				callBackObject.onFailure(null);
			}
		});

	}

	@Override
	public void destroy() {
		unregisterRealtime();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resumeRT() {
	}

	@Override
	public void resumeDB(CallbackObject callback) {
		callback.onSuccess("");
	}

}
