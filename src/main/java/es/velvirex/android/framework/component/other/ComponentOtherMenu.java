/*
 * Creates a menu component. The constructor reads a real-time register flag, an initial position
 * and a JSON file name from COMPONENTDATA. It builds a DataSourceMenu tied to the AdapterOtherMenu
 * class and a MenuComponentView. View events are forwarded to the window, loadJSONFile reports
 * success at once, and selectItem passes a selection on to the menu view.
 */
package es.velvirex.android.framework.component.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.other.datasource.DataSourceMenu;
import es.velvirex.android.framework.component.other.view.MenuComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentOtherMenu extends BaseComponent implements Serializable {
	private static final long serialVersionUID = 3202277866588702123L;
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.other.adapter.AdapterOtherMenu";
	
	public ComponentOtherMenu(WindowComponent window,
			Hashtable<String, Object> params) {
		super(window);

		// Without COMPONENTDATA neither datasource nor view is assigned here, and selectItem then
		// finds no menu view.
		ComponentData componentData = (ComponentData)params.get("COMPONENTDATA");
		if (componentData!=null) {
			// The flag and the position are unboxed directly, so both entries must hold non-null
			// values.
			boolean registerRT = (boolean)componentData.getComponentData("COMPONENTDATA_REALTIMEREGISTER");
			int initialPosition = (int)componentData.getComponentData("COMPONENTDATA_OTHER_MENU_INITIALPOSITION");
			String jsonFileName = (String)componentData.getComponentData("COMPONENTDATA_JSONFILENAME");
			datasource = new DataSourceMenu(this, ADAPTER_CLASS_NAME, registerRT, initialPosition, jsonFileName);
			view = new MenuComponentView(this.window);
		}
	}
	
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		// Only the message is checked for null here. window is used directly.
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				MessageComponentEvent msg = (MessageComponentEvent)intent.getSerializableExtra("msg");
				if (msg!=null) {
					window.notifyComponentEvent(msg);
				}
			}
		};
	}	
	
	
	/**
	 * Success is reported at once, on the calling thread, with an empty string. The jsonFileName
	 * is given to the data source in the constructor.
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
	
	
	
	/**
	 * The selection is forwarded only when the view is a MenuComponentView; otherwise the call is
	 * ignored.
	 */
	public void selectItem(int position, MenuItem item) {
		if (view!=null && view instanceof MenuComponentView) {
			((MenuComponentView)view).selectItem(position, item);
		}
	}
	
}
