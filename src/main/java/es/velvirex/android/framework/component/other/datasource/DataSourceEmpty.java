/*
 * A data source with no data or settings of its own. loadData reports success with null, resumeDB
 * with an empty string, and every realtime and pause/resume hook is empty.
 */
package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.interfaces.CallbackObject;

import java.io.Serializable;

public class DataSourceEmpty extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = -5768701800673241926L;

	/**
	 * Unlike most sibling classes, this constructor already takes adapter before rt, matching the
	 * superclass order.
	 */
	public DataSourceEmpty(BaseComponent parent, String adapter, boolean rt) {
		super(parent, adapter, rt);
	}


	@Override
	protected void registerRealtime(String filter) {

	}

	@Override
	protected void unregisterRealtime() {

	}

	@Override
	public void loadData(CallbackObject callBackObject) {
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
