/*
 * Displays a single news item. When data arrives it builds an adapter by reflection from the class
 * name given by the data source. It then asks that adapter for the view at position 0 and adds
 * that view to the parent layout. Data refreshes do nothing here, because notifyDataSetChanged is
 * empty.
 */
package es.velvirex.android.framework.component.news.view;

import android.content.Context;
import android.view.View;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.news.adapter.BaseAdapterNews;
import es.velvirex.android.framework.component.news.datasource.DataSourceNewsDetail;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.News;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Class NewsDetailComponentView.
 */
public class NewsDetailComponentView extends BaseNewsComponentView {
    
    /**
     * Variable COMPONENT_TYPE.
     */
    private static int COMPONENT_TYPE = 8;
    
    /**
     * Variable POSITION.
     */
    private static int POSITION = 0;
    
    /**
     * View.
     */
    private View view;
    
    /**
     * Constructor.
     * 
     * @param context Context
     * @param window WindowComponent
     */
    public NewsDetailComponentView(Context context, WindowComponent window) {
        super(window);
    }
    
    /**
     * Sets the view to display the loaded data.
     * 
     * @param datasource DataSource
     * @param jsonFile JSONObject
     */
    public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
        // The parent call stores the data source in data before this method uses it.
        super.dataLoaded(datasource, jsonFile);
        
        if (datasource != null) {
            data = (DataSourceNewsDetail) datasource;
            
            createAdapterObject();
            
            // The detail source holds at most one item, so position 0 is the only view requested.
            // With no adapter, nothing is added.
            view = adapter != null ? adapter.getView(POSITION, null, layoutParent) : null;
            if(view != null) {
                layoutParent.addView(view);
            }
        }
    }
    
    /**
     * Method createAdapterObject.
     */
    private void createAdapterObject() {
        DataSourceNewsDetail newsDetailData = ((DataSourceNewsDetail) data);
        WindowComponent windowComponent = window;
        
        try {
            Class<?> adapterclass;
            // The named class must have a public constructor taking (DataSourceNewsDetail,
            // WindowComponent). If lookup or construction fails, the error is logged and adapter
            // keeps its previous value.
            adapterclass = Class.forName(data.getClassNameAdapter());
            Constructor<?> constructor = adapterclass.getConstructor(DataSourceNewsDetail.class, WindowComponent.class);
            adapter = (BaseAdapterNews) constructor.newInstance(newsDetailData, windowComponent);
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
        if (adapter != null) {
            adapter.destroy();
        }
    }
    
    
    /**
     * Method notifyDataSetChanged.
     */
    public void notifyDataSetChanged() {
        
    }
    
    /**
     * Alerts the view that the content of the data has changed
     */
    public void refreshData(News news) {
        // Has no visible effect, because notifyDataSetChanged here has an empty body.
        notifyDataSetChanged();
    }
}
