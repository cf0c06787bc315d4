package es.velvirex.android.framework.component.other.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.CarouselPanelItem;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the settings for an image carousel: whether titles are used, the panel items and a
 * multilanguage flag. loadData and resumeDB call success straight away without loading anything,
 * and the realtime and pause/resume hooks are empty.
 */
public class DataSourceCarouselImages extends BaseDataSource implements Serializable {

	private static final long serialVersionUID = 6263544778311389047L;
	public boolean useTitle;
	public List<CarouselPanelItem> items;
	public boolean multilanguageSupport;

	public DataSourceCarouselImages(BaseComponent parent, boolean rt, String adapter,
	                                boolean useTitle, List<CarouselPanelItem> items, boolean multilanguageSupport) {
		super(parent, adapter, rt);
		this.useTitle = useTitle;
		// The list passed in is stored as the same reference, so later changes the caller makes to
		// it show up here.
		this.items = items;
		this.multilanguageSupport = multilanguageSupport;
	}

	@Override
	protected void registerRealtime(String filter) {

	}

	@Override
	protected void unregisterRealtime() {

	}

	@Override
	public void loadData(CallbackObject callBackObject) {
		// The items already arrive through the constructor, so loading only signals success with a
		// null payload.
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
