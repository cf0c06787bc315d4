/*
 * Sets up an image carousel component. The constructor reads from COMPONENTDATA a real-time
 * register flag, a title flag, a multi-language flag and a manual list of CarouselPanelItem
 * values. It passes them to a DataSourceCarouselImages tied to the AdapterOtherCarouselImages
 * class and creates a CarouselImagesComponentView. View events go unchanged to the window, and
 * loadJSONFile reports success without reading anything.
 */
package es.velvirex.android.framework.component.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.other.datasource.DataSourceCarouselImages;
import es.velvirex.android.framework.component.other.view.CarouselImagesComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.CarouselPanelItem;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class ComponentOtherCarouselImages extends BaseComponent implements Serializable {
	private static final long serialVersionUID = 5902792506844605479L;
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.other.adapter.AdapterOtherCarouselImages";
	
	public ComponentOtherCarouselImages(WindowComponent window,
			Hashtable<String, Object> params) {
		super(window);

		// There is no fallback here. COMPONENTDATA and each of the three boolean keys must be
		// present as non-null values, because the data is dereferenced and the flags are unboxed
		// directly.
		ComponentData componentData = (ComponentData)params.get("COMPONENTDATA");
		boolean realtimeRegister = (boolean)componentData.getComponentData("COMPONENTDATA_REALTIMEREGISTER");
		boolean usingTitle = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_CAROUSELIMAGES_USETITLE");
		boolean multiLanguageSupport = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_CAROUSELIMAGES_MULTILANGUAGESUPPORT");
		// The cast is unchecked, so the types of the elements are only checked when items are read
		// from the list.
		@SuppressWarnings("unchecked")
		List<CarouselPanelItem> datasourceManualValues = (List<CarouselPanelItem>)componentData.getComponentData("COMPONENTDATA_OTHER_CAROUSELIMAGES_IMAGES");
		
		datasource = new DataSourceCarouselImages(this, 
												realtimeRegister, 
												ADAPTER_CLASS_NAME, 
												usingTitle, 
												datasourceManualValues, 
												multiLanguageSupport);
		view = new CarouselImagesComponentView(this.window);
	}
	
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		// Messages are dropped while window is null. Every other message is forwarded as it
		// arrived.
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				MessageComponentEvent msg = (MessageComponentEvent)intent.getSerializableExtra("msg");
				if (msg!=null && window!=null ) {
					window.notifyComponentEvent(msg);
				}
			}
		};
	}
	
	/**
	 * Success is reported at once, on the calling thread, with an empty string. The images come
	 * from the manual list given to the data source.
	 */
	@Override
	protected void loadJSONFile(final CallbackObject callback) {
		CallbackObject callbackWork = new CallbackObject() {
			@Override
			public void onSuccess(Object obj) {
				callback.onSuccess(obj);
			}
			
			@Override
			public void onFailure(Object obj) {
				callback.onFailure(obj);
			}
		};
	
		callbackWork.onSuccess("");
	}	
}
