package es.velvirex.android.framework.component.quote.view;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.base.view.BaseComponentView;
import es.velvirex.android.framework.component.quote.adapter.BaseAdapterQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Classe base que ser√° extendida por la parte View de los distintos componentes derivados de Quote
 */
public abstract class BaseQuoteComponentView extends BaseComponentView implements Serializable {

	/** JSON configuration received together with the loaded data. */
	protected JSONObject jsonFile;
	/** Value to serialize the object. */
	private static final long serialVersionUID = -7197173906780623084L;
	/** Defines the data associated to the elements to show by the control. */
	protected DataSourceQuote data;	
	/** Defines an adapter of the control. */
	protected BaseAdapterQuote adapter;
	
	/**
	 * Initializes a new instance of the {@link BaseQuoteComponentView} class.
	 * 
	 * @param window 
	 * 		the containing window. 
	 */
	public BaseQuoteComponentView(final WindowComponent window) {
		// The base layout and the id of its linear layout are fixed here, so every quote view
		// shares the same outer container.
		super(R.layout.basecomponent, R.id.basecomponentIdLinearlayout, window);
	}

	/**
	 * Stores the loaded data source and JSON before delegating, so the base implementation already
	 * sees the new values.
	 */
	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFileData) {		
		// A null data source keeps the previous data.
		if(datasource != null) {
			this.data  = (DataSourceQuote)datasource;
		}
		// The JSON is always replaced, even with null.
		this.jsonFile = jsonFileData;
		super.dataLoaded(datasource, jsonFileData);	
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy() {
	}
	
	@Override
	public void resetView(){
		super.resetView();
	}
	
}
