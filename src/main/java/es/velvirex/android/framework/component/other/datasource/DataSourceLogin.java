/*
 * Holds login form settings: an alias, an int type and the useFacebook flag. The base class
 * receives realtime as false. Loading and resuming report success at once, and the realtime hooks
 * are empty.
 */
package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.interfaces.CallbackObject;

import java.io.Serializable;

public class DataSourceLogin extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = -303645669845682328L;
	public String alias;
	public int type;
	public boolean useFacebook;

	public DataSourceLogin(BaseComponent parent, String adapter, String alias, int type, boolean useFacebook) {
		// The realtime flag is fixed to false here, so callers cannot turn realtime on for this
		// source.
		super(parent, adapter, false);
		this.alias = alias;
		this.type = type;
		this.useFacebook = useFacebook;
	}


	@Override
	protected void registerRealtime(String filter) {

	}

	@Override
	protected void unregisterRealtime() {

	}

	@Override
	public void loadData(CallbackObject callBackObject) {
		// Nothing is loaded; success is reported at once with null.
		callBackObject.onSuccess(null);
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
