/*
 * Builds one ad slot from the other_ad_item layout and leaves the ad network work to subclasses.
 * getView inflates the layout and stores it in the shared fields view and container.
 * initializeView then styles the ad area and close bar, asks the subclass for its view through
 * createAdView, and places that view unless the type is "interstitial". Banner subclasses call
 * showAdBannerView when an ad is ready, which reveals the container after delayTimeToShow. The
 * close bar sends a "hideAdView" action to the window. The show and hide methods do nothing until
 * getView has inflated a layout.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.MessageWorkspaceEvent;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Abstract class that controls all ad view objects
 */
public abstract class AdapterOtherAd extends BaseAdapterOther implements Serializable{

	private static final long serialVersionUID = 1450273089905728770L;
	/**
	 * The style keys below are always looked up under this same component type, so every style for
	 * this slot shares one namespace.
	 */
	private static int COMPONENT_TYPE = 3;
	private static String STYLE_BACKGROUNDCOLOR = "backgroundColor";
	private static String STYLE_BACKGROUNDCOLOR_CLOSECONTAINER = "backgroundColorCloseContainer";
	private static String STYLE_TEXTSIZE = "textSize";
	private static String STYLE_TEXTCOLOR = "textColor";
	  	  
	/**
	 * Root of the inflated item, assigned only when getView inflates a new layout; every
	 * findViewById here goes through it, so everything stays inert while it is null.
	 */
	protected View view;  			      
	/**
	 * The other_ad_layout root; hideAdView and the delayed reveal in displayAdBannerView toggle
	 * its visibility.
	 */
	protected RelativeLayout container;
	protected RelativeLayout closeContainer;
	protected TextView closeTextView;
	
	public AdapterOtherAd(DataSourceAd datasource, WindowComponent window) {	
		super(R.layout.other_ad_item,datasource,window); 
	}


	public View getView(int position, View convertView, ViewGroup parent){  
		
		// Inflation needs no recycled view and a window with a fragment, because the inflater
		// comes from the fragment's activity; otherwise convertView comes back as given and the
		// fields keep their earlier values.
		if(convertView==null && this.window!=null && this.window.fragment!=null){
			LayoutInflater vi = this.window.fragment.getActivity().getLayoutInflater();
			convertView = vi.inflate(itemLayout,null);
			view = convertView;
			container = (RelativeLayout)view.findViewById(R.id.other_ad_layout);
		}
		
		// Both calls read this.view, so they must come after inflation; with nothing inflated,
		// both return without effect.
		this.initializeView();
	 	setDescriptorActionIndex(R.id.other_ad_button_close_container, "hideAdView");
		
		return convertView;
	}
	

	/**
	 * Only a call without a convertView builds the item; when a view already exists, descriptor
	 * and isInitializationMessage change nothing here.
	 */
	public void updateView(int position,  View convertView, ViewGroup parent, String descriptor, boolean isInitializationMessage) {
		
		if(convertView==null){
			this.getView(position, convertView, parent);			
		} 
	}
	
	public int getCount(){
		return 0;
	}

	@Override
	public Object getItem(int position) {
		 return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void initializeView(){ 
		 
		if(this.view!=null && this.datasource!=null && this.datasource instanceof DataSourceAd){
			
			DataSourceAd datasourceAd = (DataSourceAd)this.datasource;
			
			RelativeLayout other_ad_container_adview = (RelativeLayout)this.view.findViewById(R.id.other_ad_container_adview);
			// The window and its fragment are checked here because the height conversion and every
			// subclass createAdView use window.fragment.getActivity().
			if(datasourceAd==null || this.window ==null || this.window.fragment==null || other_ad_container_adview==null){ 
				return;
			}

			LayoutHelper.setBackgroundColor(other_ad_container_adview, AdapterOtherAd.STYLE_BACKGROUNDCOLOR,  AdapterOtherAd.COMPONENT_TYPE);

			RelativeLayout.LayoutParams adContainerAdView = (RelativeLayout.LayoutParams) other_ad_container_adview.getLayoutParams(); 
			// The ad area's height is the owning window's frame height, converted to an int with
			// the activity's help, so the slot matches the window's configured size.
			adContainerAdView.height  = LayoutHelper.convertDimensionToInt(this.window.datasource.frame.dimension.height,this.window.fragment.getActivity());
			
			// The close bar is set up before the ad view exists, so its text, colours and
			// visibility are in place before any ad callback can call showAdBannerView.
			this.initializeViewCloseContainer();
			
			// Subclasses build their network object here, and some also start loading it; the
			// interstitial subclasses return null.
			View adView = createAdView();
						
			//Interstitial ads are not placed inside the container
			if(!datasourceAd.type.equals("interstitial")){
				// A null adView from any other type is also ignored, because
				// addAdViewIntoItsContainer skips null views.
				addAdViewIntoItsContainer(other_ad_container_adview , adView);
			} 
		}
	}
	
	private void addAdViewIntoItsContainer(RelativeLayout container, View adView){
		
		// The ad view gets full width and its own height, centred both ways inside the ad area.
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if(container!=null && adView!=null){
			adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			adView.setLayoutParams(adViewLayoutParams);
			container.addView(adView);
		}
	}
	
	private void initializeViewCloseContainer(){ 
		
		if(this.view!=null && this.datasource!=null && this.datasource instanceof DataSourceAd){
			DataSourceAd datasourceAd = (DataSourceAd)this.datasource;
			
			this.closeContainer = (RelativeLayout)this.view.findViewById(R.id.other_ad_button_close_container);
			this.closeTextView = (TextView)this.view.findViewById(R.id.other_ad_button_close);
			// Any missing piece of the close bar leaves it untouched, with the layout's default
			// text, style and visibility.
			if(datasourceAd==null || closeContainer==null || this.window ==null || this.window.fragment==null || this.closeTextView==null){ 
				return;
			}
			
			this.closeTextView.setText(ResourcesEngine.getString("component_other_ad_button_close"));
			
			LayoutHelper.setBackgroundColor(this.closeContainer, AdapterOtherAd.STYLE_BACKGROUNDCOLOR_CLOSECONTAINER,  AdapterOtherAd.COMPONENT_TYPE);
			
			setStyleTextViewClose(this.closeTextView);
			
			// The close bar shows only when hasCloseButton is set; displayAdBannerView applies the
			// same rule again when the banner is revealed.
			if(datasourceAd.hasCloseButton){
				this.closeContainer.setVisibility(android.view.View.VISIBLE);
		        this.closeTextView.setVisibility(android.view.View.VISIBLE); 	            
			}else{
				this.closeContainer.setVisibility(android.view.View.GONE);
		        this.closeTextView.setVisibility(android.view.View.GONE); 	            
			}
	    
		}
	}
	
	/**
	 * Each style applies only when the lookup returns the expected type: a Color for the text
	 * colour, a String for the size. A size such as "14" is parsed by Formatter.convertToInt and
	 * becomes setTextSize(14).
	 */
	private void setStyleTextViewClose(TextView closeTextView){
		
		if(closeTextView!=null){
			
			Object colorObject=  ResourcesEngine.getStyleComponent(COMPONENT_TYPE,STYLE_TEXTCOLOR);
			Object textSizeObject=  ResourcesEngine.getStyleComponent(COMPONENT_TYPE,STYLE_TEXTSIZE);
						
			if(colorObject!=null && colorObject instanceof Color){				
				LayoutHelper.setColorText((Color)colorObject,closeTextView);
			}
			
			if(textSizeObject!=null && textSizeObject instanceof String){				
				closeTextView.setTextSize(Formatter.convertToInt((String)textSizeObject));
			}
		}
	}	
	
	 private void setDescriptorActionIndex(int id,final String action){
		if(this.view!=null){
			View closeView = this.view.findViewById(id);
			if(closeView != null){
				// The listener reads window when it is clicked and sends the action name with
				// {"idComponent": window id} to the window component.
				closeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Hashtable<String,Object> params = new Hashtable<String,Object>();  
						params.put ("idComponent",window.getIdWindow());
						
						SystemHelper.sendMessageToComponent(window, action, params);
					}
				});
			}
		}
	}
	
	/**
	 * Its name matches the action string the close bar sends; it hides only the outer container.
	 */
	public void hideAdView() {
		
		if(this.view!=null && this.container!=null){
			this.container.setVisibility(android.view.View.GONE);
		}
	}


	public void showAdBannerView(){
		
		if(this.view!=null && this.container!=null && this.closeContainer!=null && datasource!=null){
			
			DataSourceAd datasourceAd = (DataSourceAd)this.datasource;
			
			// A container that is already VISIBLE is left alone, so a repeated ad callback does
			// not schedule another reveal while it is shown.
			if (datasourceAd!=null && datasourceAd.enabled && this.container.getVisibility() != android.view.View.VISIBLE) { 
				
				displayAdBannerView(datasourceAd);				
			}
		}
	} 
	
	private void displayAdBannerView(final DataSourceAd datasourceAd){
		
		if(datasourceAd!=null){
	        // The Handler is bound to the calling thread's Looper, and the reveal runs after
	        // delayTimeToShow milliseconds; a delay of 0 runs it on the next pass of the loop.
	        Handler handler = new Handler(); 
	        handler.postDelayed(new Runnable() { 
	             public void run() { 
	            	
	            	container.setVisibility(android.view.View.VISIBLE); 
	            	
	             	// The close bar's visibility is set again at reveal time, so it follows
	             	// hasCloseButton even if it was changed since initialisation.
	             	if(datasourceAd.hasCloseButton){
	              		closeContainer.setVisibility(android.view.View.VISIBLE);
	              		closeTextView.setVisibility(android.view.View.VISIBLE); 	            
	              	}else{
	              		closeContainer.setVisibility(android.view.View.GONE);
	              		closeTextView.setVisibility(android.view.View.GONE); 	            
	              	}
	             } 
	        }, datasourceAd.delayTimeToShow); 
		}
	}
	
	/**
	 * Tells the root controller view that an interstitial opened by sending an
	 * "InterstitialOpened" event with the window id and workspace id; the interstitial subclasses
	 * call it from onPresentScreen.
	 */
	protected void onPresentScreenInterstitial(){
				
		Logger.debug(" ---> Interstitial - EVENTO: onPresentScreen" );
		
		Hashtable<String, Object> params =  new Hashtable<String, Object>();
		params.put("idWindow", this.window.datasource.idWindow);
		params.put("idWorkspace", this.window.fragment.identifier);

		SystemHelper.sendMessageToRootControllerView(this.window, new MessageWorkspaceEvent("InterstitialOpened", params));
	}
	
	/**
	 * initializeView calls this once per run and adds the returned view to the ad area unless the
	 * type is "interstitial".
	 */
	protected abstract View createAdView();
	public abstract void reloadAdView();
	public abstract void destroy();
}
