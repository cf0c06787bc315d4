package es.velvirex.android.framework.component.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.base.view.BaseComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.RealtimeEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;

import org.json.JSONObject;

/**
 * Base class from which all the components inherit and implement elementary behaviour
 */
public abstract class BaseComponent {

	/** Container where is contained the component*/
	protected WindowComponent window;
	
	/** view associated to the component and contained at the corresponding layout*/
	protected BaseComponentView view;
	
	/** Object where all the data is contained linked to the view*/
	public BaseDataSource datasource;
	
	/** JSON file in which is encoded all the constant information for the view*/
	protected JSONObject jsonFile;
	
	/** Receives the events sent by views*/
	protected BroadcastReceiver broadcastReceiverViewsEvent;
	
	/**
	 *  Constructor
	 * @param window
	 */
	public BaseComponent(WindowComponent window) {
		
		// Assigned before registering, because setListenerFromViews reads this window's context
		// and ids.
		this.window=window;
		
		// This runs inside the base constructor, so a subclass's getBroadcastReceiverViewsEvent is
		// called before that subclass's own fields are initialized. It may rely only on fields
		// already set here.
		setListenerFromViews();
	}
	
	
	/**
	 * Updates the captors from the views
	 */
	private void setListenerFromViews(){
		
		broadcastReceiverViewsEvent = getBroadcastReceiverViewsEvent();
		if(broadcastReceiverViewsEvent != null ){
			// The action is keyed to this window's fragment id and window id, under
			// "DescriptorAction".
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getMessageAction(this.window.getFragmentId(), this.window.getIdWindow(), "DescriptorAction"));
			LocalBroadcastManager.getInstance(window.context).registerReceiver(broadcastReceiverViewsEvent, intentFilterMessage);
		}
	}
	
	/**
	 * @return the receiver for the events sent by the views, or null if none is needed
	 */
	protected abstract BroadcastReceiver getBroadcastReceiverViewsEvent();
	
	/**
	 *  Loads the JSON file and the data contained in the component
	 * @param callback
	 */
	public void load(final CallbackObject callback){
		
		loadJSONFile(new CallbackObject() {
			
			@Override
			public void onSuccess(Object obj) {
				
				// Any other result, including null, leaves jsonFile unchanged, and the data still
				// loads.
				if(obj!=null && obj instanceof JSONObject){
					jsonFile = (JSONObject) obj;
				}
				loadData(callback);
			}
			
			@Override
			public void onFailure(Object obj) {
				// The failure payload is dropped and loadData does not run, so dataLoaded is not
				// called on the view.
				callback.onFailure(null);
			}
		});
		
	}
	
	/**
	 * Loads the JSON file that contains all the constant information for the view
	 */
	protected abstract void loadJSONFile(final CallbackObject callback);
	
	/**
	 * Loads the data to fill the view
	 * @param callback
	 */
	protected void loadData(final CallbackObject callback){
		
		// view must already be set by the subclass, because both branches call it. Without a
		// datasource the view shows its no-data message and the load is reported as failed.
		if(datasource!=null){
			datasource.loadData(new CallbackObject() {
				
				@Override
				public void onSuccess(Object obj) {
					view.dataLoaded(datasource, jsonFile);
					
					callback.onSuccess(obj);
				}
				
				@Override
				public void onFailure(Object obj) {
					view.dataLoaded(null, null);
					
					callback.onFailure(obj);
				}
			});
		}else{
			view.dataLoaded(null,null);
			callback.onFailure(null);
		}
	}
	
	/***
	 * Unregisters all the data source
	 */
	public void destroy(){
		// Order: the view first, then the datasource, then the receiver registered in the
		// constructor.
		if(view!=null){
			view.destroy();
		    RecycleUtils.recursiveRecycle(view);
		}
		
		if(datasource!=null){
			datasource.destroy();
		}

		if(broadcastReceiverViewsEvent!=null){
			LocalBroadcastManager.getInstance(window.context).unregisterReceiver(broadcastReceiverViewsEvent);
		}
		
	}

	/**
	 * Stop the component's datasource 
	 */
	public void pause(){
		if(datasource!=null){
			datasource.pause();
		}
	}
	
	/**
	 * Restarts the datasource
	 */
	public void resume(){
		// Only datasources flagged registerRT are resumed; others stay as pause left them. With a
		// streaming connection the realtime feed resumes, otherwise everything is queried again.
		if(datasource!=null && datasource.registerRT){
			if(RealtimeEngine.getInstance().hasStreamingConnection()){
				resumeRT();
			}else{
				resumeDB();
			}
		}
	}
	
	/**
	 * Restarts the datasource in realtime
	 */
	private void resumeRT(){
		datasource.resumeRT();
	}
	
	
	/**
	 * Clears the datasource and restarts querying everything to the database
	 */
	private void resumeDB(){
		// Captured now, so the reset on success applies to the view present at this call.
		// dataLoaded goes to whatever view is current when the callback runs.
		final BaseComponentView oldView = view;
		if(datasource!=null){
			datasource.resumeDB(new CallbackObject(){

				/* (non-Javadoc)
				 * @see es.velvirex.android.framework.interfaces.CallbackObject#onSuccess(java.lang.Object)
				 */
				@Override
				public void onSuccess(Object obj) {
					if(oldView!=null)
						oldView.resetView();
					
					view.dataLoaded(datasource, jsonFile);
				}

				
				/* (non-Javadoc)
				 * @see es.velvirex.android.framework.interfaces.CallbackObject#onFailure(java.lang.Object)
				 */
				@Override
				public void onFailure(Object obj) {
					// A failure is only logged, and the view keeps what it showed.
					Logger.error(new StringBuilder().append(window.getIdWindow()).append(" - BaseComponent - error during resetData").toString());
				}
				
			});
		}
	}
	
	/***
	 * @return the component's view
	 */
	public BaseComponentView getView(){
		return view;
	}

	/**
	 * Resets the component
	 * @param callback
	 */
	public void resetData(final CallbackObject callback){
		// With no view or no datasource nothing happens, and the callback is never called.
		if(view!=null){
			// Reset first, so the progress layer shows while the data reloads.
			view.resetView();
			if(datasource!=null){
				datasource.loadData(new CallbackObject() {
					
					@Override
					public void onSuccess(Object obj) {
						view.dataLoaded(datasource, jsonFile);
						
						callback.onSuccess(obj);
					}
					
					@Override
					public void onFailure(Object obj) {
						Logger.error(new StringBuilder().append(window.getIdWindow()).append(" - BaseComponent - error during resetData").toString());
						
						view.dataLoaded(null, null);
						callback.onFailure(obj);
					}
				});
			}
		}
	}
	
}
