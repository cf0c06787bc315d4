/*
 * Loads menu entries from a JSON file named by jsonFileName. loadData asks ResourcesEngine for the
 * menu, stores the result in items and passes it to the caller. items stays null until a load
 * succeeds, so readers must wait for the success callback.
 */
package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.MenuItem;

import java.io.Serializable;
import java.util.List;

public class DataSourceMenu extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = -6398728459724764448L;
	public int initialPosition;
	/**
	 * Set only by a successful loadData; the constructor leaves it null.
	 */
	public List<MenuItem> items;
	public String jsonFileName;

	public DataSourceMenu(BaseComponent parent, String adapter, boolean rt, int initialPosition, String jsonFileName) {
		super(parent, adapter, rt);
		this.initialPosition = initialPosition;
		this.jsonFileName = jsonFileName;
	}


	@Override
	protected void registerRealtime(String filter) {

	}

	@Override
	protected void unregisterRealtime() {

	}

	@Override
	public void loadData(final CallbackObject caller) {
		// The result comes through a callback, so items is assigned only when the callback runs.
		ResourcesEngine.getInstance().getMenuMap(jsonFileName, new CallbackObject() {

			@Override
			public void onSuccess(Object responseObject) {
				// Any response that is not a List, including null, is treated as a failure with a
				// null error.
				if (responseObject != null && responseObject instanceof List) {
					// The cast does not check the element type, so a list holding other objects
					// would fail only when an element is read as a MenuItem.
					items = (List<MenuItem>) responseObject;
					caller.onSuccess(items);
				} else {
					caller.onFailure(null);
				}
			}

			@Override
			public void onFailure(Object error) {
				// Unlike the non-list case above, the engine's error object is passed through
				// unchanged.
				caller.onFailure(error);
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
