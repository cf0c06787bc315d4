/*
 * Shows a SmartAdServer banner sized to the window frame. createAdView builds the SASBannerView
 * and applies the window's frame to it. The first qualifying reloadAdView loads the ad using the
 * datasource id and format parsed as ints and the page as given. It then calls showAdBannerView
 * straight away, since no load listener is attached. destroy forwards to the view's onDestroy.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.view.View;

import com.smartadserver.android.library.SASBannerView;

import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;

import java.io.Serializable;

/**
 * The type of 'ad' supported: Mobitargets
 */
public class AdapterOtherAdBannerMobitargets extends AdapterOtherAd implements Serializable{
  
	private static final long serialVersionUID = -293740541223205216L; 
	 
    private SASBannerView adView; 
    /**
     * Set before the request is sent, so at most one load is ever issued, even if reloadAdView is
     * called again.
     */
    private boolean loaded = false;
    
	public AdapterOtherAdBannerMobitargets(DataSourceAd datasource, WindowComponent window) {
		
		super(datasource, window);		
	} 
	
	/*(non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#reloadAdView()
	 */
	@Override
	public void reloadAdView() {
		
		if(this.view!=null && this.adView!=null && this.datasource!=null){
  			DataSourceAd datasourceAd = (DataSourceAd)this.datasource;
  			
  			if (this.loaded==false && datasourceAd.enabled && datasourceAd.shouldBeDisplayed) {
	            this.loaded = true; 
	            // id and format are strings in the datasource and are parsed with
	            // Formatter.convertToInt; for example, an id of "1234" becomes 1234.
	            this.adView.loadAd(Formatter.convertToInt(datasourceAd.id), datasourceAd.page, Formatter.convertToInt(datasourceAd.format), true, ""); 
	            // With no listener, the reveal is scheduled right after the request, and the
	            // container appears after delayTimeToShow.
	            this.showAdBannerView();
  			}	
  		}
	}
	
	/*(non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#destroy()
	 */
	@Override
	public void destroy() {
		
		if(this.adView != null){
			this.adView.onDestroy();
		}
	}

 	
	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#createAdView()
	 */
	@Override
	protected View createAdView() {
		 
		if(this.window != null){
			// This runs from initializeView, which has already confirmed window.fragment, so the
			// activity is available.
			this.adView = new SASBannerView(this.window.fragment.getActivity()); 
			LayoutHelper.setFrame(this.adView, this.window.datasource.frame, this.window.fragment.getActivity());
		}
		return this.adView;
	}  
	 
}
