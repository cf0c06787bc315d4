/*
 * Shows a news list in a scrolling list view taken from an inflated container. The constructor
 * inflates the container and applies the divider, scrollbar and background styles for component
 * type 7. When data arrives, it builds the adapter by reflection from the data source's adapter
 * class name and attaches it. It also puts the list back into its container if needed and adds the
 * container to the parent layout. refreshData clears the cached sections before telling the
 * adapter to redraw.
 */
package es.velvirex.android.framework.component.news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.news.adapter.BaseAdapterNews;
import es.velvirex.android.framework.component.news.datasource.DataSourceNewsList;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.News;
import es.velvirex.android.framework.smoothie.AsyncListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Class VerticalListNewsComponentView.
 */
public class VerticalListNewsComponentView extends BaseNewsComponentView {

	/**
	 * Variable STYLE_DIVIDERSIZE.
	 */
	private static final String STYLE_DIVIDERSIZE= "dividerSize";
	
	/**
	 * Variable STYLE_SCROLLBARSTYLE.
	 */
	private static final String STYLE_SCROLLBARSTYLE= "scrollbarStyle";
	
	/**
	 * Variable STYLE_SCROLLBARSTYLE_INSIDE_INSET.
	 */
	private static final String STYLE_SCROLLBARSTYLE_INSIDE_INSET= "INSIDE_INSET";

	/**
	 * Variable STYLE_SCROLLBARSTYLE_INSIDE_OVERLAY.
	 */
	private static final String STYLE_SCROLLBARSTYLE_INSIDE_OVERLAY= "INSIDE_OVERLAY";

	/**
	 * Variable STYLE_SCROLLBARSTYLE_OUTSIDE_INSET.
	 */
	private static final String STYLE_SCROLLBARSTYLE_OUTSIDE_INSET= "OUTSIDE_INSET";

	/**
	 * Variable STYLE_SCROLLBARSTYLE_OUTSIDE_OVERLAY.
	 */
	private static final String STYLE_SCROLLBARSTYLE_OUTSIDE_OVERLAY= "OUTSIDE_OVERLAY";

	/**
	 * Variable STYLE_SCROLLBARSTYLE_NONE.
	 */
	private static final String STYLE_SCROLLBARSTYLE_NONE= "NONE";

    /**
     * Variable COMPONENT_TYPE.
     */
	private static int COMPONENT_TYPE = 7;
	
	/**
	 * Component listViewContainer.
	 */
	private RelativeLayout listViewContainer;
	
	/**
     * Component listView.
     */
    private AsyncListView listView;

    /**
	 * Variable STYLE_BACKGROUNDCOLOR.
	 */
	private static final String STYLE_BACKGROUNDCOLOR= "backgroundColor";
	
	/**
     * Constructor.
     * 
	 * @param context Context
     * @param window WindowComponent
     */
    public VerticalListNewsComponentView(Context context, WindowComponent window) {
        // The list and its style are set up here, before any data exists, so dataLoaded only has
        // to attach the adapter and add the views.
        super(window);
        
        createListView();
        setListStyle();
    }

    /**
     * Method createListView.
     */
    private void createListView() {
        
        // The inflater comes from the window's fragment activity, so the fragment must be attached
        // when this view is built.
        LayoutInflater inflater = (LayoutInflater) window.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        if(inflater != null) {
            // The layout is inflated without a parent; the container is added to layoutParent
            // later in dataLoaded.
            listViewContainer = (RelativeLayout) inflater.inflate(R.layout.quote_instrumentslist_asynclist_container, null);
            
            if(listViewContainer != null) {
                listView = (AsyncListView) listViewContainer.findViewById(R.id.containerListView_list);
            }
        }
    }

    /**
     * Method setListStyle.
     */
    private void setListStyle() {
        // The divider height is applied only when the configured value is non-zero, so 0 keeps the
        // list's own divider.
        int dividerSize= Formatter.convertToInt((String) ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_DIVIDERSIZE));
        String scrollbarStyle= (String) ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_SCROLLBARSTYLE);
        Object backgroundObject= ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_BACKGROUNDCOLOR);
        
        if(listView != null) {
            if(dividerSize != 0) {
                listView.setDividerHeight(dividerSize);
            }
            
            // The style is upper-cased so that, for example, "inside_overlay" matches
            // INSIDE_OVERLAY.
            setStyleScrollbar(scrollbarStyle != null ? scrollbarStyle.toUpperCase() : null);
            
            // Only a Color object is applied as the background; any other style value is ignored.
            if (backgroundObject != null && backgroundObject instanceof Color) {
				LayoutHelper.setBackground((Color) backgroundObject, listView);
			}
        }
    }

    /**
     * Method setStyleScrollbar.
     * 
     * @param style String
     */
    private void setStyleScrollbar(String style) {
        // Null or unrecognised values leave the list's default scrollbar. NONE hides the vertical
        // scrollbar instead of choosing a style.
        if(style != null) {
            if(style.equals(STYLE_SCROLLBARSTYLE_INSIDE_INSET)) {
                listView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_INSET);
            } else if(style.equals(STYLE_SCROLLBARSTYLE_INSIDE_OVERLAY)) {
                listView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
            } else if(style.equals(STYLE_SCROLLBARSTYLE_OUTSIDE_INSET)) {
                listView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_INSET);
            } else if(style.equals(STYLE_SCROLLBARSTYLE_OUTSIDE_OVERLAY)) {
                listView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
            } else if(style.equals(STYLE_SCROLLBARSTYLE_NONE)) {
                listView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Sets the view to display the loaded data.
     * 
     * @param datasource DataSource
     * @param jsonFile JSONObject
     */
    public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
        // The parent call stores the data source in data before the adapter is built from it.
        super.dataLoaded(datasource, jsonFile);
        
        if (datasource != null) {
            data = (DataSourceNewsList) datasource;
            
            createAdapterObject();
            
            listView.setAdapter(adapter);
            
            if (layoutParent != null && listView != null) {
                // The list view is added back only when the container has no children, so it is
                // never added twice.
                checkIfListViewExists();
                
                if(listViewContainer != null) {
                    layoutParent.addView(listViewContainer);
                }
            }
        }
    }

    /**
     * Method checkIfListViewExists.
     */
    private void checkIfListViewExists() {
        if (listViewContainer.getChildCount() == 0) {
            listViewContainer.addView(listView);
        }        
    }
    
    /**
     * Method createAdapterObject.
     */
    private void createAdapterObject() {
        DataSourceNewsList newslistData = ((DataSourceNewsList) data);
        WindowComponent windowComponent = window; 
        
        // Cleared first so that a failed reflective build leaves no adapter from an earlier load
        // attached.
        adapter = null;
        try {
            Class<?> adapterclass;
            adapterclass = Class.forName(data.getClassNameAdapter());
            // The named class must have a public constructor taking (DataSourceNewsList,
            // WindowComponent). Failures are only logged.
            Constructor<?> constructor = adapterclass.getConstructor(DataSourceNewsList.class, WindowComponent.class);
            adapter = (BaseAdapterNews) constructor.newInstance(newslistData, windowComponent);
        } catch (ClassNotFoundException e) {
            Logger.error(e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.error(e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger.error(e.getMessage());
        } catch (InstantiationException e) {
            Logger.error(e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error(e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.error(e.getMessage());
        } 
    }
    
    /**
     * Method destroy.
     */
    public void destroy() {
        // Releases the adapter, then recycles the container's view tree, then drops the references
        // so the views can be collected.
        if (adapter != null) {
            adapter.destroy();
        }
        
        if(listViewContainer != null) {
            RecycleUtils.recursiveRecycle(listViewContainer);
        }
        
        listView = null;
        listViewContainer = null;
        adapter = null;
        inflater = null;
    }
    
    /**
     * Method notifyDataSetChanged.
     */
    public void notifyDataSetChanged() {
        // Uses the adapter actually attached to the list, not the field. With no adapter set,
        // nothing happens.
        BaseAdapterNews currentAdapter = (BaseAdapterNews) listView.getAdapter();
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Alerts the view that the content of the data has changed
     */
    public void refreshData(News news) {
        ((DataSourceNewsList) data).sectionManager.notifyDataSetChanged();
        // The section caches were cleared on the line above, so any section lookup made after this
        // call is regrouped from the current news list.
        notifyDataSetChanged();
    }
}
