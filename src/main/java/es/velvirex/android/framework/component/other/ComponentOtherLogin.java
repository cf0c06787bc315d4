/*
 * Drives a login component. The constructor reads an alias, an integer type and a boolean flag
 * from COMPONENTDATA into a DataSourceLogin and creates a LoginComponentView. The notify methods
 * react to the results of login and disconnect requests. An accepted login stores the new alias
 * and type and shows the user information. A rejected login or an accepted disconnect clears the
 * alias and shows the login form.
 */
package es.velvirex.android.framework.component.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.other.datasource.DataSourceLogin;
import es.velvirex.android.framework.component.other.view.LoginComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentOtherLogin extends BaseComponent implements Serializable {
	private static final long serialVersionUID = -2048790827204550174L;
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.other.adapter.AdapterOtherLogin";
	
	public ComponentOtherLogin(WindowComponent window,
			Hashtable<String, Object> params) {
		super(window);

		ComponentData componentData = (ComponentData)params.get("COMPONENTDATA");
		// Without COMPONENTDATA neither datasource nor view is assigned here. The notify methods
		// check view, so they then do nothing.
		if (componentData!=null) {
			String alias = (String)componentData.getComponentData("COMPONENTDATA_OTHER_LOGIN_ALIAS");
			// The type is unboxed from an Integer entry and the flag from a Boolean, so both keys
			// must hold non-null values.
			int type = (int)componentData.getComponentData("COMPONENTDATA_OTHER_LOGIN_TYPE");
			boolean useFacebook = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_LOGIN_USEFACEBOOK");
			datasource = new DataSourceLogin(this, ADAPTER_CLASS_NAME, alias, type, useFacebook);
			view = new LoginComponentView(this.window);
		}
	}
	
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		// Messages are dropped while window is null.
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
	 * Success is reported at once, on the calling thread, with an empty string.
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
	 * A rejected login and an accepted disconnect both end in showLoginForm.
	 */
	public void notifyLoginRequestRejected() {
		showLoginForm();
	}
	
	/**
	 * The data source is updated before the view is told to show the user information. If either
	 * the view or the data source is missing, nothing changes.
	 */
	public void notifyLoginRequestAccepted(String alias, int type) {
		if (view != null && datasource!=null) {
			((DataSourceLogin)datasource).alias = alias;
			((DataSourceLogin)datasource).type = type;
			((LoginComponentView)view).showUserInformation();
		}
	}	
	
	public void notifyDisconnectRequestAccepted() {
		showLoginForm();
	}
	/**
	 * Only view is checked before the data source is cast. The alias is reset to an empty string
	 * before the form is shown.
	 */
	private void showLoginForm() {
		if (view!=null) {
			((DataSourceLogin)datasource).alias = "";
			((LoginComponentView)view).showLoginForm();
		}
	}
	
}
