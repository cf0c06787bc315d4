/*
 * Builds a one-view image carousel inside a window component. getView inflates the item layout
 * once and keeps it in the view field, then initializeView rewires the carousel on every call. The
 * data source's panel items become ImageViews, which are handed to a carousel adapter on the fling
 * slider, and the navigator is sized to the image count. Selecting a slide moves the navigator and
 * sets the optional title from the item stored as the image's tag. The list-adapter methods return
 * zero or null because the component is a single inflated view, not rows.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.other.datasource.DataSourceCarouselImages;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.adapter.AdapterViewCarousel;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.CarouselPanelItem;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.view.simple.CarouselNavigator;
import es.velvirex.android.framework.view.simple.CarouselOneFling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterOtherCarouselImages extends BaseAdapterOther implements Serializable {

	private static final long serialVersionUID = 1450273089905728770L;
	
	private static String STYLE_BACKGROUNDCOLOR = "backgroundColor";
	private static String STYLE_TEXTSIZE = "textSize";
	private static String STYLE_TEXTCOLOR = "textColor";
    private static String STYLE_FONT_FAMILY = "fontFamily";
    private static String STYLE_FONT_STYLE = "fontStyle";
    /**
     * Style lookups in ResourcesEngine and LayoutHelper are keyed by this component type together
     * with the STYLE_ names above.
     */
    private static int COMPONENT_TYPE = 11;
    private AdapterViewCarousel adapter;
	private DataSourceCarouselImages datasourceCarouselImages;
	/**
	 * Holds only images whose drawable was found, in slider order, so a slider position indexes
	 * this list directly; updateTitle relies on that.
	 */
	private List<View> imageViewList;
	private ProgressBar progressBar;
	/**
	 * Set only when getView inflates; initializeView looks up every widget on it, so an inflation
	 * must have happened on this or an earlier call.
	 */
	private View view;
	private TextView textviewTitle = null;
	
	public AdapterOtherCarouselImages(DataSourceCarouselImages datasource, WindowComponent window) {
		super(R.layout.other_carouselimages_item, datasource, window);
	}

	@Override
	public void destroy() {
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        // Inflates only when no view is passed in and the window has a fragment; a passed-in
        // convertView is returned unchanged while widgets are still read from the stored view.
        if (convertView == null && window != null && window.fragment !=null) {
        	LayoutInflater vi = window.fragment.getActivity().getLayoutInflater();
            convertView = vi.inflate(itemLayout, null); 
            view = convertView;
        }
  	    // Runs on every call, rebuilding the image list and adapter and attaching a new selection
  	    // listener each time.
  	    initializeView();
        return convertView;
	}

	@Override
	public void updateView(int position, View convertView, ViewGroup parent, String descriptor, boolean isInitializationMessage) {
		
        // Acts only on a null view, delegating to getView and discarding its result; the stored
        // view field carries the inflated layout.
        if (convertView == null) {
        	getView(position, convertView, parent);
        }
	}

	@Override
	public int getCount() {
		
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

	private void initializeView() {
		
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		final CarouselNavigator navigation=(CarouselNavigator)view.findViewById(R.id.navi);
		// Without a data source the slider, navigator size and title are left unset.
		if(datasource != null) {
			// Assigned before getListImageView because that method returns an empty list while
			// this field is null.
			datasourceCarouselImages=(DataSourceCarouselImages)datasource;
			imageViewList =getListImageView(datasourceCarouselImages.items);
			// The cast holds because getListImageView always builds an ArrayList.
			adapter = new AdapterViewCarousel(window.context, (ArrayList<View>) imageViewList);
			setTextViewconfiguration(view);
			CarouselOneFling slider=(CarouselOneFling)view.findViewById(R.id.gallery);
			// Counts loaded images, not data source items: 5 items with one missing drawable give
			// a navigator size of 4.
			navigation.setSize(imageViewList.size());
			
			slider.setAdapter(adapter);
			slider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent,View view, int id, long row) 
				{
					// The id argument is the selected position; the navigator is moved and
					// redrawn, then the title is updated for the same position.
					navigation.setPosition(id);
					navigation.invalidate();
					updateTitle(id);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}

			});
			LayoutHelper.setBackgroundColor(view, STYLE_BACKGROUNDCOLOR , COMPONENT_TYPE);
		}
	}
	
	private List<View> getListImageView(List<CarouselPanelItem> requestList){
		List<View> result = new ArrayList<View>();
		// When multilanguage support is on, the lowercased code is appended after an underscore,
		// so resource "banner" with language "ES" is looked up as "banner_es".
		String languageCode = ResourcesEngine.getLanguageIfb().toLowerCase();
		if(requestList!=null && datasourceCarouselImages != null) {
			boolean multilanguageSupport = datasourceCarouselImages.multilanguageSupport;
			// Shown before the loop and hidden after it, on the same call.
			progressBar.setVisibility(View.VISIBLE);
			for(int i = 0; i < requestList.size(); i++) {
				CarouselPanelItem request = requestList.get(i);
				// Null items and items without a resource are skipped, producing no slide.
				if(request != null && request.resource != null ){
					ImageView imageView = new ImageView(window.context);
					imageView.setContentDescription(ResourcesEngine.getString("CAROUSELITEM_DESCRIPTION", ""));
					Drawable iconImg =null;
					if(multilanguageSupport){
						iconImg = ResourcesEngine.getDrawable(request.resource +"_" + languageCode);
					} else {
						iconImg = ResourcesEngine.getDrawable(request.resource);
					}
					// Without a drawable the item is dropped, so the result can be shorter than
					// the request list and positions shift.
					if(iconImg!=null) {
						imageView.setImageDrawable(iconImg);
						// The item travels with its image, so the title follows the images shown.
						imageView.setTag(request);
						result.add(imageView);
					}			
				}
			}
			progressBar.setVisibility(View.INVISIBLE);		
		}
		return result;
	}
	
	private void setTextViewconfiguration(View view){
		// With useTitle off the title is GONE and takes no space; otherwise it is styled first and
		// then made visible.
		if(view!=null && datasourceCarouselImages!=null){
			textviewTitle =  (TextView) view.findViewById(R.id.txt_period_title);
			if(textviewTitle!=null){
				if(!datasourceCarouselImages.useTitle){
					textviewTitle.setVisibility(View.GONE);
				}else{
					setStyleTextView(textviewTitle);
					textviewTitle.setVisibility(View.VISIBLE);
				}
			}		
		}
		
	}
	
	/**
	 * Each of the four style values is applied only if present with the expected type; family and
	 * style are uppercased, and the Font is passed to ViewHelper even when neither is set.
	 */
	private void setStyleTextView(TextView textView) {
		Font font = new Font();
		if(textView != null){
			Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_TEXTCOLOR);
			Object textSizeObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_TEXTSIZE);
			Object textFontFamily = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_FAMILY);
			Object textFontStyle = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_STYLE);
			if(colorObject != null && (colorObject instanceof Color )){
				LayoutHelper.setColorText((Color) colorObject, textView);
			}
			if(textSizeObject != null && (textSizeObject instanceof String )){
				// The size string is converted to an int, for example "14" gives 14;
				// TextView.setTextSize(float) treats it as scaled pixels.
				textView.setTextSize(Formatter.convertToInt((String)textSizeObject));
			}
			if(textFontFamily!=null &&(textFontFamily instanceof String )){
				font.family=((String)textFontFamily).toUpperCase();			
			}
			if(textFontStyle != null && (textFontStyle instanceof String )){
				font.style=((String)textFontStyle).toUpperCase();
			}
			ViewHelper.setTextStyle(textView, font);
		}	
	}
	
	private void updateTitle(int pos){
		// The position comes from the slider and indexes imageViewList in the same order. The
		// title is passed as both key and default, so a title with no string resource is shown as
		// written.
		if(textviewTitle != null && datasourceCarouselImages.useTitle){
			CarouselPanelItem item= (CarouselPanelItem) imageViewList.get(pos).getTag();
			if(item!=null){
				textviewTitle.setText(ResourcesEngine.getString(item.title, item.title));
			}						
		}
	}
}
