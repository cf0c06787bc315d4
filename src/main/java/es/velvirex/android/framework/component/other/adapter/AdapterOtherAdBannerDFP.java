/*
 * Shows a DFP banner inside the base class's ad area. createAdView builds a DfpAdView from the
 * datasource format and id, attaches a listener and starts a load at once. Each reloadAdView call
 * with the ad enabled and shouldBeDisplayed set sends another request. On each received ad the
 * listener calls showAdBannerView to reveal the container after the configured delay. destroy
 * clears and destroys the view.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;

import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

/**
 * The type of 'ad' supported: DFP Banner
 */
public class AdapterOtherAdBannerDFP  extends AdapterOtherAd implements Serializable {

	private static final long serialVersionUID = 8016773977129653086L;
	
	private DfpAdView adView; 
    
	private final String ADMOB_FORMAT_BANNER = "banner";
	private final String ADMOB_FORMAT_SMART_BANNER = "smartbanner";
	
	public AdapterOtherAdBannerDFP(DataSourceAd datasource, WindowComponent window) {
		
		super(datasource, window);
	} 	
	
	
	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#reloadAdView()
	 */
	@Override
	public void reloadAdView() {
		
		if(this.view!=null && this.adView!=null && this.datasource!=null){ 
  			DataSourceAd datasourceAd = (DataSourceAd)this.datasource;

  			// There is no once-only guard here: every qualifying call sends a fresh AdRequest,
  			// unlike the AdMob banner.
  			if (datasourceAd.enabled && datasourceAd.shouldBeDisplayed) {
  				
    			this.adView.loadAd(new AdRequest()); 
  			}	
  		}
	} 
	
	
	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#destroy()
	 */
	@Override
	public void destroy() {

		if(this.adView != null){
			this.adView.removeAllViews();
			this.adView.destroy();
		}
	}
 
	
	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#createAdView()
	 */
	@Override
	protected View createAdView() {
		
		if(this.datasource != null){	
			DataSourceAd datasource = (DataSourceAd)this.datasource; 
		  	// initializeView calls this only after confirming window.fragment, whose activity the
		  	// constructor needs.
		  	this.adView = new DfpAdView(this.window.fragment.getActivity(), getAdSize(datasource.format), datasource.id); 
		    this.setAdviewListener();  
		    //Load ad right after construction
		    this.adView.loadAd(new AdRequest());
	    }
		return adView;
	}

	
	/**
	 * Get ad size from datasource format
	 */
	private AdSize getAdSize(String adSize){
		
		AdSize result= AdSize.SMART_BANNER; 
		if(adSize==null || adSize.isEmpty()) return result;
		if(adSize.equals(ADMOB_FORMAT_BANNER)) result= AdSize.BANNER;
		else if(adSize.equals(ADMOB_FORMAT_SMART_BANNER)) result= AdSize.SMART_BANNER;
		
		return result;
	}
	
	
	/**
	 * Set ad view listener
	 */
	private void setAdviewListener(){
	
		if(this.adView != null){ 
	    	//Adview listener
			this.adView.setAdListener(new AdListener() { 
		    	@Override
		    	public void onReceiveAd(Ad arg0) {
					showAdBannerView();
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
