/*
 * Handles a SmartAdServer interstitial full screen instead of inside the ad area. createAdView
 * builds the SASInterstitialView from the fragment's activity and returns null so the base class
 * places nothing. The first qualifying reloadAdView loads it using the datasource id and format
 * parsed as ints and the page as given. destroy forwards to the view's onDestroy.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;

import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Formatter;

import java.io.Serializable;

/**
 * The type of 'ad' supported: Mobitargets Interstitial (Attention!!, ad position is not configurable)
 */
public class AdapterOtherAdInterstitialMobitargets  extends AdapterOtherAd implements Serializable {


	private static final long serialVersionUID = -293740541223205216L;
	private SASInterstitialView interstitial;
	/**
	 * Set before the load call, so later reloadAdView calls never request again for this adapter.
	 */
	private boolean loaded = false;
	
	public AdapterOtherAdInterstitialMobitargets(DataSourceAd datasource, WindowComponent window) {
		super(datasource, window);
	}

	  
	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#reloadAdView()
	 */
	@Override
	public void reloadAdView() { 

		if(this.view!=null && this.interstitial!=null && this.datasource!=null){
						
			DataSourceAd datasourceAd = (DataSourceAd)this.datasource; 
  			// Needs the layout and interstitial from getView and createAdView, the ad enabled and
  			// shouldBeDisplayed set, and no earlier load.
  			if (this.loaded==false && datasourceAd.enabled && datasourceAd.shouldBeDisplayed && this.interstitial!=null) {
	            this.loaded = true; 
	            // id and format are parsed from strings by Formatter.convertToInt; for example, a
	            // format of "12" becomes 12.
	            this.interstitial.loadAd(Formatter.convertToInt(datasourceAd.id), datasourceAd.page, Formatter.convertToInt(datasourceAd.format),  true, ""); 
			}
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#destroy()
	 */
	@Override
	public void destroy() { 

		if(this.interstitial != null){
			this.interstitial.onDestroy();
		}
	}
	 

	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#createAdView()
	 */
	@Override
	protected View createAdView() {
		 
		if(this.datasource != null){ 
            // The base class calls this only after checking window.fragment, so getActivity has a
            // fragment to read.
            this.interstitial = new SASInterstitialView(this.window.fragment.getActivity());
		} 
		return null;
	}  
	    
}
