/*
 * Creates a component backed by DataSourceClickOn and shown with an AboutComponentView. The
 * constructor reads a real-time register flag, a data file name, a multi-language flag and a
 * version from COMPONENTDATA. If no version is given it uses the app's manifest version name. View
 * events are forwarded to the window, and loadJSONFile reports success at once without reading
 * anything.
 */
package es.velvirex.android.framework.component.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.other.datasource.DataSourceClickOn;
import es.velvirex.android.framework.component.other.view.AboutComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentOtherClickOn extends BaseComponent implements Serializable {
	private static final long serialVersionUID = 5902792506844605479L;
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.other.adapter.AdapterOtherClickOn";
	
	public ComponentOtherClickOn(WindowComponent window,
			Hashtable<String, Object> params) {
		super(window);

		// COMPONENTDATA and both boolean keys must be present, since the data is dereferenced and
		// the flags are unboxed directly.
		ComponentData componentData = (ComponentData)params.get("COMPONENTDATA");
		boolean realtimeRegister = (boolean)componentData.getComponentData("COMPONENTDATA_REALTIMEREGISTER");
		String datasourceFile = (String)componentData.getComponentData("COMPONENTDATA_OTHER_CLICKON_FILE");
		boolean multilanguageSupport = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_CLICKON_MULTILANGUAGESUPPORT");
		String version = (String)componentData.getComponentData("COMPONENTDATA_OTHER_CLICKON_VERSION");
		// A missing or empty configured version is replaced with the manifest version name, looked
		// up through the window's context.
		if (version==null || version.isEmpty()) {
			version = SystemHelper.getAndroidManifestVersionName(window.context);
		}
		datasource = new DataSourceClickOn(this, realtimeRegister, ADAPTER_CLASS_NAME, false, datasourceFile, multilanguageSupport, version);
		view = new AboutComponentView(this.window);
	}
	
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		// Messages are dropped while window is null. Every other message goes to the window
		// unchanged.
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
	 * Success is reported at once, on the calling thread, with an empty string. The file named in
	 * the component data is handed to the data source here but not read in this method.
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
