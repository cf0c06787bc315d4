/*
 * Shows an AdMob interstitial full screen instead of inside the ad area. createAdView builds the
 * InterstitialAd with the datasource id and a listener, and returns null so nothing is placed in
 * the container. Loading waits for reloadAdView. onReceiveAd shows the ad after the configured
 * delay if it is ready. onPresentScreen reports the opening through onPresentScreenInterstitial.
 * destroy only drops the reference.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.os.Handler;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;

import java.io.Serializable;

/**
 * The type of 'ad' supported: Admob Interstitial (Attention!!, ad position is not configurable)
 */
public class AdapterOtherAdInterstitialAdmob extends AdapterOtherAd implements Serializable {


	private static final long serialVersionUID = -293740541223205216L;
	
	private InterstitialAd interstitial; 
	
	public AdapterOtherAdInterstitialAdmob(DataSourceAd datasource, WindowComponent window) {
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
			// Every call with the ad enabled and shouldBeDisplayed set sends a new request, and
			// each ad received is shown again through the listener.
			if (datasourceAd.enabled && datasourceAd.shouldBeDisplayed) {
		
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
 
		if(this.interstitial != null){
			// Only the reference is cleared; a show still waiting in a Handler finds the field
			// null and does nothing.
			this.interstitial = null;
		}
	}
	 

	@Override
	protected View createAdView() {
		 
		if(this.datasource != null){
			DataSourceAd datasource = (DataSourceAd)this.datasource; 
            this.interstitial = new InterstitialAd(this.window.fragment.getActivity(), datasource.id);
		    this.setAdviewListener();
		} 
		// Returning null keeps the base class from adding anything to the ad area.
		return null;
	}  
	    
	/**
	 * Set adview listener
	 */
	private void setAdviewListener(){
		 
	    if(this.interstitial != null){
			//Adview listener	    	
		    this.interstitial.setAdListener(new AdListener() {
		    	@Override
		    	public void onReceiveAd(Ad arg0) {
		  			Logger.error( " ---> Interstitial - EVENTO: onReceiveAd" );
					showAdAdmobInterstitalView();  
		  		} 

		  		@Override
		  		public void onPresentScreen(Ad arg0) {
		  			// Lets the base class notify the root controller that the interstitial opened.
		  			AdapterOtherAdInterstitialAdmob.this.onPresentScreenInterstitial();	
		  		}

		  		@Override
		  		public void onLeaveApplication(Ad arg0) {
		  			Logger.error( " ---> Interstitial - EVENTO: onLeaveApplication" );
		  		}

		  		@Override
		  		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		  			Logger.error( " ---> Interstitial - EVENTO: onFailedToReceiveAd" );
		  		}

		  		@Override
		  		public void onDismissScreen(Ad arg0) {
		  			Logger.error( " ---> Interstitial - EVENTO: onDismissScreen" );
		  		}
		            
		    });
		}
	}
  
	
	/**
	 * Show admob interstitial view
	 */
	protected void showAdAdmobInterstitalView(){
 		 
		// An ad that is not ready is not shown and no delay is scheduled; the next onReceiveAd
		// tries again.
		if(this.interstitial != null && this.interstitial.isReady() && this.datasource != null){
		 	   
			DataSourceAd datasourceAd = (DataSourceAd)this.datasource; 
		    
		    Handler handler = new Handler(); 
	        handler.postDelayed(new Runnable() { 
	             public void run() { 
	            	 // The field is read again after the delay because destroy may have cleared it
	            	 // in the meantime.
	            	 if(AdapterOtherAdInterstitialAdmob.this.interstitial!=null){
	            		 AdapterOtherAdInterstitialAdmob.this.interstitial.show();
	            	 }
	             } 
	        }, datasourceAd.delayTimeToShow); 
		}
	
	}    

}
