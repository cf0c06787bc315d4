package es.velvirex.android.framework.component.news.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.news.BaseNewsComponent;
import es.velvirex.android.framework.engine.RealtimeEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.News;

import java.util.Iterator;
import java.util.List;

/**
 * Class DataSourceNews.
 */
public abstract class DataSourceNews extends BaseDataSource {

    /** Variable news.
	 */
	public List<News> news= null;

	/**
	 * Variable sources.
	 */
	protected String sources;
	
	/**
	 * Variable lastNewsDate.
	 */
	protected String lastNewsDate;

	/**
	 * Constructor of the class.
	 * 
	 * @param component BaseComponent
	 * @param source String
	 * @param registerRT boolean
	 * @param identifier String
	 */
	public DataSourceNews(BaseComponent component, String source, boolean registerRT, String identifier) {
		// The base constructor takes identifier before registerRT, the reverse of this
		// constructor's parameter order.
		super(component, identifier, registerRT);
		this.sources= source;
	}

	/**
	 * Method loadData.
	 * 
	 * @param callbackObject
	 *            Callback that manages the result of the load.
	 */
	public abstract void loadData(CallbackObject callbackObject);

	/**
	 * Method setLastNewsDate.
	 */
	public void setLastNewsDate() {
		// Only a non-empty list updates lastNewsDate, using the date of the first item. A null or
		// empty list keeps the previous value.
		if(news != null && news.size() > 0) {
			lastNewsDate = news.get(0).date;
		}
	}

	/**
	 * Method getLastNewsDate.
	 * 
	 * @return String
	 */
	public String getLastNewsDate() {
		return lastNewsDate;
	}

	/**
	 * Method destroy.
	 */
	public void destroy() {
		// Unregister runs before the fields are cleared, because unregisterRealtime needs news to
		// be non-null and needs sources to unregister by name.
		unregisterRealtime();
		lastNewsDate=null;
		sources=null;
		news = null;
	}

	/**
	 * Method resume.
	 */
	public void resumeRT() {
		registerRealtime(null);
	}
	
	/**
     * Method resume.
     */
	@Override
    public void resumeDB(CallbackObject callback) {
        loadData(callback);
	}

	/**
	 * Method pause.
	 */
	public void pause() {
		unregisterRealtime();
	}

	/**
	 * Method registerRealtime.
	 * 
	 * @param instrument
	 *            String
	 */
	protected void registerRealtime(String instrument) {
		// Registers only when realtime is enabled, not yet registered and sources is non-empty.
		// The flag is set only when the engine reports success.
		if (registerRT && !realtimeRegisted && this.sources != null && !this.sources.isEmpty()) {
			RealtimeEngine.getInstance().rtRegisterNews(sources, identifier, new CallbackObject() {
				@Override
				public void onSuccess(Object data) {
					realtimeRegisted = true;
					((BaseNewsComponent) component).registerNews(sources);
				}

				@Override
				public void onFailure(Object data) {
					realtimeRegisted = false;
				}
			});
		}
	}

	/**
	 * Method unregisterRealtime.
	 */
	protected void unregisterRealtime() {
		// A source whose news was never loaded skips unregistration. The flag is cleared first, so
		// a second call does nothing.
		if (news!=null && registerRT && realtimeRegisted) {
			realtimeRegisted = false;	
			((BaseNewsComponent) component).unregisterNews(sources);
			RealtimeEngine.getInstance().rtUnregisterNews(sources, identifier, new CallbackObject() {

				@Override
				public void onSuccess(Object data) {		
				}

				@Override
				public void onFailure(Object data) {
				}
			});
		}
	}
	
	/**
	 * Method existsSource.
	 * 
	 * @param source String
	 * @return boolean
	 */
	protected boolean existsSource(String source) {
	    boolean result = false;
	    
	    if(sources != null) {
	        // sources is a comma-separated list, and each item must match exactly, with no
	        // trimming. For example, "a, b" does not match "b" because the item is " b".
	        String[] sourcesArray = sources.split(",");
	        
	        for (String item: sourcesArray) {
                if(item.equals(source)) {
                    return true;
                }
            }
	    }
	    
	    return result;
	}
	
	/**
     * Method existsNewsItem.
     * 
     * @param code String
     * @return boolean
     */
    protected boolean existsNewsItem(String code) {
        boolean result = false;
        
        if(news != null) {
            for (News item: news) {
                // Items match by code, so every item in the list must have a non-null code.
                if(item.code.equals(code)) {
                    return true;
                }
            }
        }
        
        return result;
    }
}
