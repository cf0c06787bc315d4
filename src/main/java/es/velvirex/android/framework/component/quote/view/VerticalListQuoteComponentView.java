package es.velvirex.android.framework.component.quote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.quote.adapter.BaseAdapterQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.smoothie.AsyncListView;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Class definition of a quotes vertical list
 */
public class VerticalListQuoteComponentView extends BaseQuoteComponentView implements Serializable {

	/** Value to serialize the object. */
	private static final long serialVersionUID = 631774282547896685L;

	/** Component type defined into configuration. */
	private static int COMPONENT_TYPE = 1;
	
	/** constant divider size at style component */
	private static String STYLE_DIVIDERSIZE = "dividerSize";
	
	/** constant scrollbar style at style component */
	private static String STYLE_SCROLLBARSTYLE = "scrollbarStyle";
	
	/** constant background color at style component */
	private static String STYLE_BACKGROUNDCOLOR = "backgroundColor";
	
	/** Scrollbar style constants */
	private static String STYLE_SCROLLBARSTYLE_INSIDE_INSET = "INSIDE_INSET";
	private static String STYLE_SCROLLBARSTYLE_INSIDE_OVERLAY = "INSIDE_OVERLAY";
	private static String STYLE_SCROLLBARSTYLE_OUTSIDE_INSET = "OUTSIDE_INSET";
	private static String STYLE_SCROLLBARSTYLE_OUTSIDE_OVERLAY = "OUTSIDE_OVERLAY";
	private static String STYLE_SCROLLBARSTYLE_NONE = "NONE";

	/**Defines the component/list view. */
	private AsyncListView listView;
	/** Defines the container that holds the list view. */
	private RelativeLayout listViewContainer;
	

	
	/**
	 * Constructor method to create a Android's vertical ListView.
	 * 
	 * @param context
	 * 		the containing context. 
	 * @param window 
	 * 		the containing window. 
	 */
	public VerticalListQuoteComponentView(final Context context,final WindowComponent window) {
		super(window);
		// Must run before setListStyle, because the styles are applied to the listView created
		// here.
		createListView();
        setListStyle();
	}
	
	
	/**
	 * Inflates the list view container and gets the list view from it.
	 */
	private void createListView() {
		// window.fragment must already be attached to an activity when this view is constructed.
		LayoutInflater inflater = (LayoutInflater) window.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			// Inflated with no root, so the container has no parent until dataLoaded adds it to
			// layoutParent.
			listViewContainer = (RelativeLayout) inflater.inflate(R.layout.quote_instrumentslist_asynclist_container, null);
			if (listViewContainer != null) {
				listView = (AsyncListView) listViewContainer.findViewById(R.id.containerListView_list);
			}
		}
	}
	
	/**
	 * Define styles of the list view.
	 */
	private void setListStyle() {
		int dividerSize = Formatter.convertToInt((String)ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_DIVIDERSIZE));
		String scrollBarSyle = (String)ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_SCROLLBARSTYLE);
		Object backgroundColor = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_BACKGROUNDCOLOR);
        
        if (listView != null) {
	        // A value of 0 keeps the list's default divider height, so a zero-height divider
	        // cannot be set through the style.
	        if (dividerSize != 0) {
	        	listView.setDividerHeight(dividerSize);
	        }
	        // Upper-casing makes the match case-insensitive: "inside_inset" selects INSIDE_INSET.
	        setStyleScrollbar(scrollBarSyle != null ? scrollBarSyle.toUpperCase() : null);
	        // Only a Color object is applied; a style value of any other type is ignored.
	        if (backgroundColor != null && backgroundColor instanceof Color) {
	        	LayoutHelper.setBackground((Color)backgroundColor, listView);
	        }
        }
	}	
	
	/**
	 * Defines the style for the component scrollbar.
	 * 
	 * @param style 
	 */
	private void setStyleScrollbar(String style) {
		// NONE hides the vertical scrollbar instead of choosing a style. A null or unknown value
		// leaves the default unchanged.
		if (style != null) {
			if (style.equals(STYLE_SCROLLBARSTYLE_INSIDE_INSET))
				listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
			else if (style.equals(STYLE_SCROLLBARSTYLE_INSIDE_OVERLAY))
				listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			else if (style.equals(STYLE_SCROLLBARSTYLE_OUTSIDE_INSET))
				listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
			else if (style.equals(STYLE_SCROLLBARSTYLE_OUTSIDE_OVERLAY))
				listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			else if (style.equals(STYLE_SCROLLBARSTYLE_NONE))
				listView.setVerticalScrollBarEnabled(false);
		}
	}
	
	@Override
	public void dataLoaded(BaseDataSource currentData,
			JSONObject jsonFileData) {
		// Must run first, so this.jsonFile is set before createAdapterObject reads it.
		super.dataLoaded(currentData, jsonFileData);
		if(currentData != null) {
			this.data  = (DataSourceQuote)currentData;
			// Creamos el objeto adapter
			createAdapterObject();
			// Define the control data.
			if(listView !=null){
				listView.setAdapter(adapter);
				if(layoutParent != null && listView != null){
					// listView is looked up inside the inflated container, so it is normally
					// already a child. It is re-added only when the container has been emptied.
					checkIfListViewExists();
					if (listViewContainer != null && listViewContainer.getParent() == null) {
						// Android rejects adding a view that already has a parent, so it is
						// added only while the container is detached.
						layoutParent.addView(listViewContainer);
					}
				}
			}			
		}			
	}
	
	/**
	 * Adds the list view to its container when the container is empty.
	 */
	private void checkIfListViewExists() {
		if (listViewContainer.getChildCount() == 0) {
			listViewContainer.addView(listView);
		}
	}
	
	/**
	 * Creates the specific Adapter object for the streaming quotes DataSources
	 */
	private void createAdapterObject() {
		DataSourceQuote data = this.data;
		WindowComponent window = this.window;
		JSONObject jsonFile = this.jsonFile;
		
		try {
		    // Same contract as the detail view: a public (DataSourceQuote, WindowComponent,
		    // JSONObject) constructor on a BaseAdapterQuote subclass. Failures are only logged.
		    final Class<?> adapterClass = Class.forName(this.data.getClassNameAdapter());
		    final Constructor<?> constructor = adapterClass.getConstructor(DataSourceQuote.class, WindowComponent.class, JSONObject.class);
		    adapter = (BaseAdapterQuote) constructor.newInstance(data, window, jsonFile);
		    
		} catch (final ClassNotFoundException e) {
		    Logger.error(e.getMessage());
		} catch (final NoSuchMethodException e) {
		    Logger.error(e.getMessage());
		} catch (final IllegalArgumentException e) {
		    Logger.error(e.getMessage());
		} catch (final InstantiationException e) {
		    Logger.error(e.getMessage());
		} catch (final IllegalAccessException e) {
		    Logger.error(e.getMessage());
		} catch (final InvocationTargetException e) {
		    Logger.error(e.getMessage());
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy() {
		if(adapter != null)
			adapter.destroy();
		if(listViewContainer != null)
			RecycleUtils.recursiveRecycle(listViewContainer);		
		// With the fields cleared, a later notifyDataSetChanged does nothing.
		listView = null;
		listViewContainer = null;
		adapter = null;
		inflater = null;
	}
	
	/**
	 * Method to refresh data on adapter view.
	 */
	public void notifyDataSetChanged() {
		// Refreshes the adapter the list actually holds, which can differ from the adapter field
		// if creation failed on a later load.
		if(listView != null)
			if((BaseAdapterQuote) listView.getAdapter() != null)
				((BaseAdapterQuote) listView.getAdapter()).notifyDataSetChanged();
	}
	
}
