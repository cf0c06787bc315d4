/*
 * Shows a DFP interstitial full screen instead of inside the ad area. createAdView builds the
 * DfpInterstitialAd with the datasource id, starts a load at once and then attaches a listener; it
 * returns null so nothing is placed in the container. reloadAdView sends further requests.
 * onReceiveAd shows the ad after the configured delay if it is ready. onPresentScreen reports the
 * opening to the root controller through the base class. destroy only drops the reference.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.os.Handler;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.doubleclick.DfpInterstitialAd;

import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

/**
 * The type of 'ad' supported: DFP Interstitial (Attention!!, ad position is not configurable)
 */
public class AdapterOtherAdInterstitialDFP extends AdapterOtherAd implements Serializable {


	private static final long serialVersionUID = -293740541223205216L; 
	
	private DfpInterstitialAd interstitial; 
	
	public AdapterOtherAdInterstitialDFP(DataSourceAd datasource, WindowComponent window) {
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
			// Each qualifying call sends a fresh request with no once-only guard, so every
			// received ad can be shown again.
			if (datasourceAd.enabled && datasourceAd.shouldBeDisplayed && this.interstitial!=null) {
				this.interstitial.loadAd(new AdRequest());
			}
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.other.adapter.AdapterOtherAd#destroy()
	 */
	@Override
	public void destroy() { 

		// Only the reference is cleared; a pending delayed show re-checks the field and does
		// nothing once it is null.
		if(this.interstitial != null){
			this.interstitial = null;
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
            // The instance is an anonymous subclass with no overrides, built from the fragment's
            // activity, which initializeView has already checked.
            this.interstitial = new DfpInterstitialAd(this.window.fragment.getActivity(), datasource.id) {};
			AdRequest adRequest = new AdRequest();
			// Loading starts at creation, so an ad can arrive without any reloadAdView call.
			this.interstitial.loadAd(adRequest);
		    this.setAdviewListener();
		} 
		return null;
	}  
	    
	/**
	 * Set ad view listener
	 */
	private void setAdviewListener(){
		 
	    if(this.interstitial != null){
	    	
			//Adview listener	    	
		    this.interstitial.setAdListener(new AdListener() { 
		    	@Override
		    	public void onReceiveAd(Ad arg0) {
		    		showAdAdmobInterstitalView(); 
				}

		    	@Override
		    	public void onPresentScreen(Ad arg0) {
		    		// Forwards to the base class, which sends the "InterstitialOpened" event with
		    		// the window and workspace ids.
		    		AdapterOtherAdInterstitialDFP.this.onPresentScreenInterstitial();	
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
  
	
	/**
	 * Show interstitial view
	 */
	protected void showAdAdmobInterstitalView(){
 		 
		// The show is scheduled only when the ad reports it is ready; otherwise nothing happens
		// until the next onReceiveAd.
		if(this.interstitial != null && this.interstitial.isReady() && this.datasource != null){
		 	   
			DataSourceAd datasourceAd = (DataSourceAd)this.datasource; 

		    Handler handler = new Handler(); 
	        handler.postDelayed(new Runnable() { 
	             public void run() { 
	            	 // The field is re-read after delayTimeToShow because destroy may have set it
	            	 // to null during the wait.
	            	 if(AdapterOtherAdInterstitialDFP.this.interstitial != null){
	            		 AdapterOtherAdInterstitialDFP.this.interstitial.show();
	            	 }
	             } 
	        }, datasourceAd.delayTimeToShow); 

		}
	
	}    

}
