/*
 * Holds the settings of a search component: a results manager type, three request parameters, a
 * query, grouping, ordering, a header with its type, and a progress bar flag. The constructor
 * copies each argument into a field without checks. loadData and resumeDB report success at once
 * without searching, and the realtime and pause/resume hooks are empty.
 */
package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.interfaces.CallbackObject;

import java.io.Serializable;

public class DataSourceSearcher extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = 5135531135023497700L;
	public int resultsManagerType;
	public int minLenght;
	public String requestParam1;
	public String requestParam2;
	public String requestParam3;
	public String query;
	public String groupType;
	public String orderByDescriptor;
	public boolean orderAsc;
	public String header;
	public String headerType;
	public boolean usingProgressBar;

	public DataSourceSearcher(BaseComponent parent, boolean rt, String adapter,
			int resultsManagerType, int minLenght, String requestParam1,
			String requestParam2, String requestParam3, String query,
			String groupType, String orderByDescriptor, boolean orderAsc,
			String header, String headerType, boolean usingProgressBar) {
		// The constructor takes rt before adapter, but the superclass receives adapter and then
		// rt.
		super(parent, adapter, rt);
		this.resultsManagerType = resultsManagerType;
		this.minLenght = minLenght;
		this.requestParam1 = requestParam1;
		this.requestParam2 = requestParam2;
		this.requestParam3 = requestParam3;
		this.query = query;
		this.groupType = groupType;
		// The fields are assigned in a different order from their parameters, so match each one by
		// name, not by position, when editing.
		this.header = header;
		this.headerType = headerType;
		this.orderByDescriptor = orderByDescriptor;
		this.orderAsc = orderAsc;
		this.usingProgressBar = usingProgressBar;
	}

	@Override
	protected void registerRealtime(String filter) {
	}

	@Override
	protected void unregisterRealtime() {
	}

	@Override
	public void loadData(CallbackObject callBackObject) {
		// No search is run here; the caller gets success with a null payload right away.
		callBackObject.onSuccess(null);
	}

	@Override
	public void destroy() {
		// destroy only calls unregisterRealtime, which is empty, so it has no effect in this
		// class.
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
		// Reports success with an empty string, unlike the null that loadData passes.
		callback.onSuccess("");
	}

}
