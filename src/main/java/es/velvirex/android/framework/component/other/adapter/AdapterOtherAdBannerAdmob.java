/*
 * Shows an AdMob banner inside the base class's ad area. createAdView builds an AdView from the
 * datasource format and id and attaches a listener. reloadAdView sends the first and only load
 * request. When an ad arrives, the listener calls showAdBannerView, which reveals the container
 * after the configured delay. destroy clears and destroys the AdView.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

/**
 * The type of 'ad' supported: Admob Banner
 */
public class AdapterOtherAdBannerAdmob  extends AdapterOtherAd implements Serializable {

	private static final long serialVersionUID = -293740541223205216L; 

	private AdView adView;
	/**
	 * Doubles as a flag: once a request is stored, later reloadAdView calls send nothing.
	 */
	private AdRequest adRequest = null; 
		
	private final String ADMOB_FORMAT_BANNER = "banner";
	private final String ADMOB_FORMAT_SMART_BANNER = "smartbanner";
	
	public AdapterOtherAdBannerAdmob(DataSourceAd datasource, WindowComponent window) {
		super(datasource, window);	
	} 	
	
	
	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#reloadAdView()
	 */
	@Override
	public void reloadAdView() {
		
		if(this.view!=null && this.adView!=null && this.datasource!=null){ 
  			DataSourceAd datasourceAd = (DataSourceAd)this.datasource;

  			//Only the first request is made
  			if (this.adRequest == null && datasourceAd.enabled && datasourceAd.shouldBeDisplayed) {		
    			this.adRequest = new AdRequest(); 
    			this.adView.loadAd(this.adRequest); 
  			}	
  		}
	} 
	
	
	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#destroy()
	 */
	@Override
	public void destroy() {
		
		if(this.adView != null){
			this.adView.removeAllViews();
			this.adView.destroy();
		}
	}
 
	
	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#createAdView()
	 */
	@Override
	protected View createAdView() {
		
		if(this.datasource!=null){			
			DataSourceAd datasource = (DataSourceAd)this.datasource;
		  	// initializeView calls this only after confirming window.fragment, which the
		  	// constructor needs for its activity.
		  	this.adView = new AdView(this.window.fragment.getActivity(), getAdSize(datasource.format), datasource.id); 
		    setAdviewListener(); 
	    }
		return adView;
	}

	/**
	 * "banner" maps to BANNER; "smartbanner", null, empty or any other text such as "leaderboard"
	 * falls back to SMART_BANNER.
	 */
	private AdSize getAdSize(String adSize){
		AdSize result= AdSize.SMART_BANNER; 
		
		if(adSize==null || adSize.isEmpty()){
			return result;
		}
		
		if(adSize.equals(ADMOB_FORMAT_BANNER)){
			result= AdSize.BANNER;
		}else if(adSize.equals(ADMOB_FORMAT_SMART_BANNER)){ 		 
			result= AdSize.SMART_BANNER;
		} 
		return result;
	}
	
	private void setAdviewListener(){
		
		if(this.adView!=null){
		   
			// Only onReceiveAd acts; showing goes through the base class, which also checks
			// enabled and whether the container is already visible.
			this.adView.setAdListener(new AdListener() {
		     	
				@Override
				public void onReceiveAd(Ad arg0) {
					AdapterOtherAdBannerAdmob.this.showAdBannerView();
				}      
	
		    	@Override
				public void onPresentScreen(Ad arg0) {
				}
				
		     	@Override
				public void onLeaveApplication(Ad arg0) {
				}
				
		    	@Override
				public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				}
				
		     	@Override
				public void onDismissScreen(Ad arg0) {
				}
			});
	    }	
		
	}
}
