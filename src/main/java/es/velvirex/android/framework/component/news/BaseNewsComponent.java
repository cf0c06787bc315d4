package es.velvirex.android.framework.component.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageNewsUpdateRealtimeEvent;
import es.velvirex.android.framework.model.News;

import java.util.Hashtable;

/**
 * Clase base donde todos los componentes noticias heredan y se implementa comportamiento elemental de los mismos
 */
public abstract class BaseNewsComponent extends BaseComponent {

	/** Component listener that will be notified of an updated version for any news component*/
	protected BroadcastReceiver broadcastReceiverNewsUpdatesEvent = new BroadcastReceiver() {
		   @Override
		   public void onReceive(Context context, Intent intent) {

			   // Intents without a "msg" extra are ignored.
			   MessageNewsUpdateRealtimeEvent msg = (MessageNewsUpdateRealtimeEvent) intent.getSerializableExtra("msg");
			   if(msg!=null){
				   notifyNewItem(msg.news.source, msg.news);
			   }
		   }
	};
	
	/** identifier of the source that will be informed of the updated version*/
	protected String sources;	
	
	/** Defines whether you have to register the data in realtime or not*/
	protected boolean realtimeRegister;

	/**
	 * Constructor
	 * @param window
	 * @param params
	 */
	public BaseNewsComponent(WindowComponent window, Hashtable<String, Object> params) {
		// The base constructor registers the view-event receiver before the fields below are read.
		super(window);
		
		ComponentData componentData=(ComponentData)params.get("COMPONENTDATA");
		if(componentData!=null){
			sources = (String) componentData.getComponentData("COMPONENTDATA_NEWS_SOURCES");
			// Unboxing needs the entry to be present; a missing value throws NullPointerException.
			// Without ComponentData, sources stays null and realtimeRegister stays false.
			realtimeRegister = (Boolean) componentData.getComponentData("COMPONENTDATA_REALTIMEREGISTER");
		}
		
		setListenerFromNewsUpdates();
	}

	/**
	 * Resgisters the news at the server
	 * @param codes
	 */
	public void registerNews(String codes){
		window.registerNews(codes);
	}
	/**
	 * Unresgisters the news at the server
	 * @param codes
	 */
	public void unregisterNews(String codes){
		window.unregisterNews(codes);
	}
	
	/**
	 * Updates the captors from the views with updated news
	 */
	private void setListenerFromNewsUpdates(){
		// Field initializers run after BaseComponent's constructor returns and before this body,
		// so the receiver is already set here.
		if(broadcastReceiverNewsUpdatesEvent!=null){
			// Keyed to this window's fragment and window ids, and kept apart from the
			// "DescriptorAction" used for view events.
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getMessageAction(window.getFragmentId(), window.getIdWindow(), "NewsUpdateRealtimeEvent"));
			LocalBroadcastManager.getInstance(window.context).registerReceiver(broadcastReceiverNewsUpdatesEvent, intentFilterMessage);
		}
	}

	/**
	 * Notifies of a new component
	 * @param source
	 * @param news
	 */
	protected abstract void notifyNewItem(String source, News news);

	/**
	 * Method that removes all the listeners of the news updates and destroys the component.
	 */
	@Override
	public void destroy(){
		// Unregistered before super.destroy, which tears down the view and datasource that this
		// receiver feeds.
		LocalBroadcastManager.getInstance(window.context).unregisterReceiver(broadcastReceiverNewsUpdatesEvent);
		super.destroy();
	}

	/**
	 * Method that loads a json which comes associated with each component. This method is implemented in each component to get the desired information
	 * @param callback
	 */
	@Override
	protected void loadJSONFile(CallbackObject callback){
		// A String is not a JSONObject, so BaseComponent.load leaves jsonFile unset and goes
		// straight to loading data.
		callback.onSuccess("");
	}
	
}
