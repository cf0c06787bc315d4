/*
 * A LinearLayout that shows a swipeable carousel of panels, with a page navigator and an optional
 * title. When it is built from a DatasourceControl, it applies that control's frame, style and
 * themed background, then inflates the carousel layout. The first refreshData call with a non-null
 * quote builds one container per panel item and loads each panel's controls file asynchronously
 * through ResourcesEngine.getPanelFile. That call also hooks the adapter and selection listener to
 * the slider. Later calls only push the quote into the currently selected panel. refreshData
 * relies on the datasource constructor having run first, because the gallery setup reads
 * datasource.controlData.panels and the inflated galleryCompoundView.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.ControlsFileComponent;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.adapter.AdapterViewCarousel;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.ControlHelper;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.CarouselPanelItem;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.view.simple.CarouselNavigator;
import es.velvirex.android.framework.view.simple.CarouselOneFling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControlViewCarouselView extends LinearLayout implements Serializable{

	private static final long serialVersionUID = 7693479183640946877L;
	
	/**
	 * Style key passed with the two style names below to ResourcesEngine.getStyleComponent, which
	 * returns this control's text and background colors.
	 */
	private static int COMPONENT_TYPE = 11;
	
	private static String STYLE_TEXTCOLOR = "textColor";
	private static String STYEL_BACKGROUND_COLOR = "backgroundColor";
	private Context context;
	private DatasourceControl datasource;
	private View galleryCompoundView;
	/**
	 * Makes refreshData build the gallery only once; it is cleared after the first refresh with a
	 * non-null quote.
	 */
	private boolean isFirstTime=true;
	private ControlViewTextView textviewTitle=null;
	/**
	 * Index of the shown panel, kept by the slider's selection listener; starting at 0 means the
	 * first refresh initializes the first panel.
	 */
	private int positionSelected=0;
	private List<CarouselPanelItem> requestList;
	/**
	 * Holds one container per panel item, in requestList order; items whose container could not be
	 * created are left out.
	 */
	private List<View> viewList;
	private AdapterViewCarousel adapter;

	public ControlViewCarouselView(Context context) {
		super(context);
		this.context = context;
	}

	public ControlViewCarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ControlViewCarouselView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Only this constructor sets the datasource and inflates the carousel; the XML constructors
	 * leave the view empty.
	 */
	public ControlViewCarouselView(Context context, DatasourceControl datasource) {
		super(context);
		this.context=context;
		this.datasource = datasource;
		initView();
	}

	private void initView() {
		// Frame, style and background are applied only when the datasource has a frame with a
		// dimension, but the carousel is inflated in every case.
		if(datasource!=null&&datasource.frame!=null){
			setId(datasource.idNativeControl);
			Frame frame = datasource.frame;
			if(frame!=null&&frame.dimension!=null){
				LayoutHelper.setFrame(this, frame, context);
				LayoutHelper.setStyleControl(this, datasource,context);
				setControlBackGroundStyle();
			}
		}
		initViewViewCarousel();
	}

	private void initViewViewCarousel(){
		LayoutInflater inflater =
			(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater!=null){
			// Inflated with no parent, so the layout params are set explicitly in
			// insertViewIntoParent.
			galleryCompoundView = inflater.inflate(R.layout.quote_instrumentdetail_view_carousel_images, null);
			if(galleryCompoundView!=null){
				insertViewIntoParent(galleryCompoundView);	
			}
		}
	}

	private void setConfigurationGallery(Quote quote){
		CarouselNavigator navigation=(CarouselNavigator)galleryCompoundView.findViewById(R.id.navi);
		CarouselOneFling slider = (CarouselOneFling) galleryCompoundView.findViewById(R.id.gallery);
		requestList = datasource.controlData.panels;
		// With no panels, no adapter or listener is set and viewList stays null, so later
		// refreshes do nothing.
		if(requestList!=null&&requestList.size()>0){
			viewList=getListView(requestList,quote);
			adapter  = new AdapterViewCarousel(context, (ArrayList<View>)viewList);
			setTextViewconfiguration(galleryCompoundView);
			// The navigator gets one indicator per built view, so its count matches the adapter's
			// pages.
			navigation.setSize(viewList.size());
			slider.setAdapter(adapter);
			slider.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, android.view.View view,final int position,long id){
					positionSelected=position;
					navigation.setPosition(position);
					navigation.invalidate();
					updateTitle(position);
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent){}});
		}
	}

	/**
	 * Pushes the quote only into the selected panel's controls. The controls file tag is set only
	 * when that panel's file has loaded, so a panel still loading is skipped.
	 */
	private void initializeCurrentView(boolean creatingView, Quote quote){
		if(viewList!=null&&positionSelected>=0){
			View view=viewList.get(positionSelected);
			if(view!=null){
				ControlsFileComponent file=(ControlsFileComponent)view.getTag(R.id.controls_file_component);
				if(file!=null){
					ControlHelper.setControlDataAllControlView(file, null, quote, creatingView);
				}
			}
		}
	}

	private void insertViewIntoParent(View galleryCompoundView) {
		// Fills the parent in both directions, centered.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		galleryCompoundView.setLayoutParams(relativeLayoutParams);
		if(galleryCompoundView!=null){
			addView(galleryCompoundView);
		}
	}

	private void setTextViewconfiguration(View view){
		if(view!=null){
			textviewTitle=(ControlViewTextView)view.findViewById(R.id.txt_period_title);
			// The style entry is cast to Color and turned into an Android color int for the title
			// text.
			Object colorObject=ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_TEXTCOLOR);
			Color textViewColor=(Color)colorObject;
			textviewTitle.setTextColor(Formatter.convertToColor(textViewColor.colorCode));
			// The title is hidden unless the datasource's useTitle flag is set.
			if(textviewTitle!=null&&!datasource.controlData.useTitle){
				textviewTitle.setVisibility(View.GONE);
			}
			else{
				textviewTitle.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Creates a base container for each panel item, then starts loading that item's content into
	 * it. Containers are returned before their content arrives, so the adapter may show empty
	 * pages at first.
	 */
	private List<View> getListView(List<CarouselPanelItem> requestList,Quote quote){
		final List<View> result=new ArrayList<View>();
		if(requestList!=null){
			for(int i=0;i<requestList.size();i++){
				final CarouselPanelItem request=requestList.get(i);
				ViewGroup container=createItemView();
				if(container!=null){
					loadItemView(container, request, quote);			
					result.add(container);
				}
			}
			return result;
		}else{
			return result;
		}
	}


	/**
	 * Asks ResourcesEngine for the item's panel file. On success, it tags both the container and
	 * the inflated view with that file, so initializeCurrentView can find it. It then fills the
	 * controls using the quote captured when the panel was created, with creatingView set to true.
	 * On failure, it only logs the resource, and the container stays empty.
	 */
	private void loadItemView(final ViewGroup container,final CarouselPanelItem item,final Quote quote){
		if(container!=null){
			ResourcesEngine.getPanelFile(item.resource, new CallbackObject() {
				@Override
				public void onSuccess(Object response) {
					if(response!=null&&response instanceof ControlsFileComponent){
						ControlsFileComponent file=(ControlsFileComponent)response;
						container.setTag(R.id.controls_file_component,file);
						View viewWithControls=ControlHelper.getView(context,(ControlsFileComponent)response);
						container.addView(viewWithControls);
						viewWithControls.setTag(R.id.controls_file_component,file);
						ControlHelper.setControlDataAllControlView(file, null, quote,true);	
					}		
				}	
				@Override
				public void onFailure(Object error) {
					Logger.error("---> ResourcesEngine.getPanelFile KO - "+item.resource);
				}
			});
		}
	}

	private ViewGroup createItemView(){
		return ControlHelper.getViewContainerBase(context);
	}

	/**
	 * Uses the item's title as both the string key and the default, so an unknown key shows the
	 * raw title.
	 */
	private void updateTitle(int pos){
		if(textviewTitle!=null&&datasource.controlData.useTitle){
			final CarouselPanelItem request=requestList.get(pos);
			if(request!=null){
				textviewTitle.setText(ResourcesEngine.getString(request.title, request.title));
			}
		}
	}

	public void setAssociatedAction(WindowComponent window, Quote quote) {
	}

	/**
	 * A null quote is ignored. The first non-null quote builds the gallery and initializes the
	 * selected panel with creatingView set to true; later quotes pass false.
	 */
	public void refreshData(final Quote quote) {
		if(quote!=null){
			boolean creatingView=false;
			if(isFirstTime){
				setConfigurationGallery(quote);
				isFirstTime=false;
				creatingView=true;
			}
			initializeCurrentView(creatingView, quote);
		}
	}

	public void updateView(Quote quote, boolean isInitializationMessage) {
	}


	/**
	 * Reads the themed background color for this component type and applies it to the whole
	 * control.
	 */
	private void setControlBackGroundStyle(){
		Object backGroundColorObject=ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYEL_BACKGROUND_COLOR);
		Color backGroundColor=(Color)backGroundColorObject;
		setBackgroundColor(Formatter.convertToColor(backGroundColor.colorCode));
	}
}
