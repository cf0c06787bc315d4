/*
 * Builds an ad component for a window. The constructor reads the ad settings from the
 * COMPONENTDATA entry and picks an adapter class name from the network and type. It hands all of
 * it to a DataSourceAd and pairs that with an AdComponentView. When the base loadData succeeds,
 * onDataLoaded reloads the ad view, and for interstitials it also arms a Handler timer that later
 * sends an InterstitialTimeOut message to the window's components; pause cancels the timer and
 * resume arms it again. View events are passed on to the window, and a hideAdView action hides the
 * ad view first.
 */
package es.velvirex.android.framework.component.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.component.other.view.AdComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentOtherAd extends BaseComponent implements Serializable {
	private static final long serialVersionUID = 5902792506844605479L;
	private static final String ADAPTER_CLASS_NAME_ADMOB_BANNER = "es.velvirex.android.framework.component.other.adapter.AdapterOtherAdBannerAdmob";
	private static final String ADAPTER_CLASS_NAME_ADMOB_INTERSTITIAL = "es.velvirex.android.framework.component.other.adapter.AdapterOtherAdInterstitialAdmob";
	private static final String ADAPTER_CLASS_NAME_DFP_BANNER = "es.velvirex.android.framework.component.other.adapter.AdapterOtherAdBannerDFP";
	private static final String ADAPTER_CLASS_NAME_DFP_BANNER_INTERSTITIAL = "es.velvirex.android.framework.component.other.adapter.AdapterOtherAdInterstitialDFP";
	private static final String ADAPTER_CLASS_NAME_MOBITARGETS_BANNER = "es.velvirex.android.framework.component.other.adapter.AdapterOtherAdBannerMobitargets";
	private static final String ADAPTER_CLASS_NAME_MOBITARGETS_INTERSTITIAL = "es.velvirex.android.framework.component.other.adapter.AdapterOtherAdInterstitialMobitargets";
	/**
	 * Created on the first timer start. A Handler built with no Looper binds to the calling
	 * thread's Looper, so startTimerIntersitial must first run on a thread that has one.
	 */
	private Handler handlerTimerInterstitial;
	/**
	 * One shared Runnable instance is kept so that removeCallbacks can find and cancel the exact
	 * post that is still pending.
	 */
	private Runnable finalizerInterstitial = new Runnable() {
		
		public void run() {
			taskFinalizerInterstitial();
		}
	};
	
	public ComponentOtherAd(WindowComponent window,
			Hashtable<String, Object> params) {
		super(window);

		// These defaults apply when params has no COMPONENTDATA. An empty network and type select
		// the default banner adapter, and the ad starts enabled and displayable.
		String adNetwork = "";
		String id = "";
		String type = "";
		String page = "";
		String format = "";
		long delayTimeToShow = 0L;
		boolean allowClose = false;
		boolean enabled = true;
		boolean shouldBeDisplayed = true;
		long timerToShow = 0L;
		int timesToForceShow = 0;
		
		ComponentData componentData = (ComponentData)params.get("COMPONENTDATA");
		if (componentData!=null) {
			adNetwork = (String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_NETWORK");
			id = (String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_ID");
			page = (String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_PAGE");
			format = (String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_FORMAT");
			type = (String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_TYPE");
			// The delay, the timer and the force-show count arrive as strings and go through
			// Formatter. The boolean entries are cast and unboxed directly, so they must be stored
			// as non-null Boolean values.
			delayTimeToShow = Formatter.convertToLong((String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_DELAYTIMETOSHOW"));
			allowClose = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_AD_ALLOWCLOSE");
			enabled = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_AD_ENABLED");
			shouldBeDisplayed = (boolean)componentData.getComponentData("COMPONENTDATA_OTHER_AD_SHOULDBEWDISPLAYED");
			timerToShow = Formatter.convertToLong((String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_TIMERTOSHOW"));
			timesToForceShow = Formatter.convertToInt((String)componentData.getComponentData("COMPONENTDATA_OTHER_AD_TIMESTOFORCESHOW"));
		}
		
		// The adapter class name is fixed here from the network and type, so changing either later
		// does not switch adapters.
		datasource = new DataSourceAd(this, 
									false, 
									getAdapterNameByAdNetwork(adNetwork, type), 
									adNetwork, 
									id, 
									type,
									page,
									format,
									delayTimeToShow,
									allowClose,
									enabled,
									shouldBeDisplayed,
									timerToShow,
									timesToForceShow);
		view = new AdComponentView(this.window);
	}
	
	/**
	 * Runs when the interstitial timer fires. It tags the InterstitialTimeOut message with the
	 * window's idWindow and the fragment identifier under idWorkspace.
	 */
	private void taskFinalizerInterstitial() {
	
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("idWindow", window.datasource.idWindow);
		params.put("idWorkspace", window.fragment.identifier);
		SystemHelper.sendMessageToComponent(window, "InterstitialTimeOut", params);
	}
	
	/**
	 * Only the network is trimmed; the type must equal "interstitial" exactly. Example: " dfp "
	 * with "interstitial" gives ADAPTER_CLASS_NAME_DFP_BANNER_INTERSTITIAL. An unrecognised
	 * network, an empty one or null falls back to ADAPTER_CLASS_NAME_ADMOB_BANNER whatever the
	 * type.
	 */
	private String getAdapterNameByAdNetwork(String adNetwork, String type) {
		String result = ADAPTER_CLASS_NAME_ADMOB_BANNER;
		
		if (adNetwork!=null && !adNetwork.isEmpty()) {
			if (adNetwork.trim().equals("mobitargets")) {
				if (type!=null && type.equals("interstitial")) {
					result = ADAPTER_CLASS_NAME_MOBITARGETS_INTERSTITIAL;
				} else {
					result = ADAPTER_CLASS_NAME_MOBITARGETS_BANNER;
				}
			} else if (adNetwork.trim().equals("admob")) {
				if (type!=null && type.equals("interstitial")) {
					result = ADAPTER_CLASS_NAME_ADMOB_INTERSTITIAL;
				} else {
					result = ADAPTER_CLASS_NAME_ADMOB_BANNER;
				}
			} else if (adNetwork.trim().equals("dfp")) {
				if (type!=null && type.equals("interstitial")) {
					result = ADAPTER_CLASS_NAME_DFP_BANNER_INTERSTITIAL;
				} else {
					result = ADAPTER_CLASS_NAME_DFP_BANNER;
				}
			}
		}
		
		return result;
		
	}	
	
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		// Messages are dropped while window is null. For hideAdView the view is hidden before the
		// window hears of the event.
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				MessageComponentEvent msg = (MessageComponentEvent)intent.getSerializableExtra("msg");
				if (msg!=null && window != null) {
					if (msg.actionName!=null && msg.actionName.equals("hideAdView")) {
						setViewHidden();
					}
					window.notifyComponentEvent(msg);
				}
			}
		};
	}

	/**
	 * There is no file to read. Success is reported at once, on the calling thread, with an empty
	 * string.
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
	 * Wraps the caller's callback so its onSuccess runs before onDataLoaded reloads the view. On
	 * failure nothing is reloaded and no timer starts.
	 */
	@Override
	public void loadData(final CallbackObject callback) {
		CallbackObject callbackWork = new CallbackObject() {
			@Override
			public void onSuccess(Object obj) {
				callback.onSuccess(obj);
				onDataLoaded();
			}
			
			@Override
			public void onFailure(Object obj) {
				callback.onFailure(obj);
			}
		};
		super.loadData(callbackWork);
	}	
	
	/**
	 * type is dereferenced, so it must be non-null here. Types other than "banner" and
	 * "interstitial" trigger neither a reload nor a timer.
	 */
	private void onDataLoaded() {	
		
		DataSourceAd datasource = (DataSourceAd)this.datasource;
		if (datasource.type.equals("banner")) {
			onDataLoadedBanner();
		} else if (datasource.type.equals("interstitial")) {
			onDataLoadedInterstitial();
		}
	}
	
	private void onDataLoadedBanner() {
		notifyReloadAdview();
	}
	
	private void onDataLoadedInterstitial() {
		notifyReloadAdview();
		startTimerIntersitial();
	}
	
	/**
	 * The timer restarts with the full timerToShow, not with the time left before the pause.
	 */
	public void resume() {
		super.resume();
		startTimerIntersitial();
	}
	
		
	public void pause() {
		super.pause();
		stopTimerIntersitial();
	}
	
	
	/**
	 * A timerToShow of -1 turns the timer off, and so does any type other than interstitial. Any
	 * pending post is removed first, so only one is ever queued. Example: timerToShow 30000 sends
	 * InterstitialTimeOut 30 seconds after each load or resume.
	 */
	private void startTimerIntersitial() {
		DataSourceAd dataSourceAd = (DataSourceAd)this.datasource;
		if (dataSourceAd!=null && dataSourceAd.timerToShow!=-1 && dataSourceAd.type.equals("interstitial")) {
			if (handlerTimerInterstitial!=null) {
				handlerTimerInterstitial.removeCallbacks(finalizerInterstitial);
			} else {
				handlerTimerInterstitial = new Handler();
			}
			handlerTimerInterstitial.postDelayed(finalizerInterstitial, dataSourceAd.timerToShow);
		}
	}

	/**
	 * This uses the same guards as the start method, so it does nothing for banners or when
	 * timerToShow is -1.
	 */
	private void stopTimerIntersitial() {
		DataSourceAd dataSourceAd = (DataSourceAd)this.datasource;
		if (dataSourceAd!=null && dataSourceAd.timerToShow!=-1 && dataSourceAd.type.equals("interstitial")) {
			if (handlerTimerInterstitial!=null) {
				handlerTimerInterstitial.removeCallbacks(finalizerInterstitial);
			} 
		}
	}
	
	/**
	 * Returns an empty string when there is no data source.
	 */
	public String getType() {
		String result = "";
		if (datasource!=null) {
			result = ((DataSourceAd)datasource).type;
		}
		return result;
	}	
	
	public void setViewHidden() {
		if (view != null) {
			((AdComponentView)view).hideAdView();
		}
	}
	
	private void setViewVisibled() {
		if (view != null) {
			((AdComponentView)view).showAdView();
		}
	}	
	
	public void notifyReloadAdview() {
		if (view != null) {
			((AdComponentView)view).reloadAdView();
		}	
	}	
	
	/**
	 * The flag is stored even when it hides the view. The view is shown only when both
	 * shouldBeDisplayed and enabled are true; for example, enabled false keeps it hidden even when
	 * the flag is true.
	 */
	public void settingComponent(boolean shouldBeDisplayed) {
		if (datasource!=null) {
			((DataSourceAd)datasource).shouldBeDisplayed = shouldBeDisplayed;
			if (shouldBeDisplayed && ((DataSourceAd)datasource).enabled) {
				setViewVisibled();
			} else {
				setViewHidden();
			}
		}
	}
	
	
}
