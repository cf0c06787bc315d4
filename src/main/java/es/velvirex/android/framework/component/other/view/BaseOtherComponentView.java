package es.velvirex.android.framework.component.other.view;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.base.view.BaseComponentView;
import es.velvirex.android.framework.component.other.adapter.BaseAdapterOther;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Clase base para los tipos de ventana de los distintos elementos del tipo "other".
 * Hereda de BaseComponentView
 *
 */
public class BaseOtherComponentView extends BaseComponentView implements
		Serializable {

	private static final long serialVersionUID = -1284113770660216375L;
	
	/** Adaptador */
	protected BaseAdapterOther adapter;
	/** Fuente de datos */
	protected BaseDataSource data;
	
	/**
	 * Constructor
	 * @param window Ventana padre
	 */
	public BaseOtherComponentView(WindowComponent window) {
		// Every "other" view uses the basecomponent layout, and subclasses place their content in
		// layoutParent.
		super(R.layout.basecomponent, R.id.basecomponentIdLinearlayout, window);
	}

	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
		// A null source keeps the previously stored data.
		if (datasource != null) {
			this.data = datasource;
		}
		super.dataLoaded(datasource, jsonFile);
	}

	/**
	 * Frees nothing. Each subclass releases its own adapter and view without calling this.
	 */
	@Override
	public void destroy() {
	}
	
	@Override
	public void resetView() {
		super.resetView();
	}

}
