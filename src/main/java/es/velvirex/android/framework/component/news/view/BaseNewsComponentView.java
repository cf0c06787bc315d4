package es.velvirex.android.framework.component.news.view;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.base.view.BaseComponentView;
import es.velvirex.android.framework.component.news.adapter.BaseAdapterNews;
import es.velvirex.android.framework.component.news.datasource.DataSourceNews;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.News;

import org.json.JSONObject;

/**
 * Class BaseNewsComponentView.
 */
public abstract class BaseNewsComponentView extends BaseComponentView {
    
    /**
     * Variable data.
     */
    protected DataSourceNews data;
    
    /**
     * Variable adapter.
     */
    protected BaseAdapterNews adapter;
    
    /**
     * Constructor.
     * 
     * @param window WindowComponent
     */
    public BaseNewsComponentView(WindowComponent window) {
        // All news views share the base component layout and container.
        super(R.layout.basecomponent, R.id.basecomponentIdLinearlayout, window);
    }
    
    /**
     * Sets the view to display the loaded data.
     * 
     * @param datasource DataSource
     * @param jsonFile JSONObject
     */
    @Override
    public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
        // A null datasource keeps the previously stored data but is still forwarded to the base.
        if (datasource != null) {
            // The datasource must be a DataSourceNews, or the cast throws ClassCastException.
            data = (DataSourceNews) datasource;
        }
        
        super.dataLoaded(datasource, jsonFile);
    }
    
    /**
     * Method destroy.
     */
    @Override
    public void destroy() {
    }

    /**
	 * Method resetView.
	 */
	public void resetView() {
	    super.resetView();
	}
	
	/**
	 * Alerts the view that the content of the data has changed
	 */
	public abstract void refreshData(News news);
}
