/*
 * Holds the settings of one ad slot as public fields: network, id, type, page, format, timing,
 * close button, enabled state and how often it is forced to show. The constructor copies each
 * argument into a field without checks. Data and lifecycle calls finish at once: loadData and
 * resumeDB report success straight away, and the realtime hooks do nothing.
 */
package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.interfaces.CallbackObject;

import java.io.Serializable;

public class DataSourceAd extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = 5135531135023497700L;
	public String adNetwork;
	public String id;
	public String type;
	public String page;
	public String format;
	public long delayTimeToShow;
	public boolean hasCloseButton;
	public boolean enabled;
	public long timerToShow;
	public int timesToForceShow;
	/**
	 * The true initializer is overwritten by the constructor argument, so the shown constructor
	 * decides the value.
	 */
	public boolean shouldBeDisplayed = true;

	public DataSourceAd(BaseComponent parent, boolean rt, String adapter,
			String adNetwork, String id, String type, String page,
			String format, long delayTimeToShow, boolean hasCloseButton,
			boolean enabled, boolean shouldBeDisplayed, long timerToShow,
			int timesToForceShow) {
		// This constructor takes rt before adapter, but the superclass receives adapter and then
		// rt, so the two must not be swapped when passing them on.
		super(parent, adapter, rt);
		this.adNetwork = adNetwork;
		this.id = id;
		this.type = type;
		this.page = page;
		this.format = format;
		this.delayTimeToShow = delayTimeToShow;
		this.hasCloseButton = hasCloseButton;
		this.enabled = enabled;
		this.shouldBeDisplayed = shouldBeDisplayed;
		this.timerToShow = timerToShow;
		this.timesToForceShow = timesToForceShow;
	}

	@Override
	protected void registerRealtime(String filter) {

	}

	@Override
	protected void unregisterRealtime() {

	}

	@Override
	public void loadData(CallbackObject callBackObject) {
		// There is nothing to fetch, so the caller gets success at once, with a null payload, on
		// the calling thread.
		callBackObject.onSuccess(null);
	}

	@Override
	public void destroy() {
		// unregisterRealtime is empty in this class, so destroy has no effect here.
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
		// Unlike loadData, this passes an empty string rather than null to onSuccess.
		callback.onSuccess("");
	}

}
