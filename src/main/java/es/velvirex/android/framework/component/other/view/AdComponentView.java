package es.velvirex.android.framework.component.other.view;

import android.view.View;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.other.adapter.AdapterOtherAd;
import es.velvirex.android.framework.component.other.adapter.BaseAdapterOther;
import es.velvirex.android.framework.component.other.datasource.DataSourceAd;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Vista de la parte en la que se muestra un anuncio.
 *
 */
public class AdComponentView extends BaseOtherComponentView implements
		Serializable {

	private static final long serialVersionUID = -555536820336619358L;
	/** Posición en la que se muestra el elemento */
	private static final int POSITION = 0;
	/** Vista de la clase */
	private View view;

	/**
	 * Constructor
	 * @param window 
	 */
	public AdComponentView(WindowComponent window) {
		super(window);
	}

	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
		super.dataLoaded(datasource, jsonFile);
		if (datasource != null) {
			// Stored again after the base call so that the adapter is built from this source.
			this.data = datasource;
			createAdapterObject();
			if (this.adapter != null) {
				// The adapter builds a new view for position 0 because no view is offered for
				// reuse. The view added by a previous load is removed from layoutParent first.
				if (view != null && layoutParent != null) {
					layoutParent.removeView(view);
				}
				view = this.adapter.getView(POSITION, null, layoutParent);
			}
			if (view != null && layoutParent != null) {
				layoutParent.addView(view);
			}
		}
	}

	@Override
	public void destroy() {
		if (this.adapter != null) {
			this.adapter.destroy();
		}
		if (this.view != null) {
			RecycleUtils.recursiveRecycle(view);
		}
	}

	/**
	 * Obtiene el nombre completo de la clase que implementa el adaptador de la fuente de datos y crea el objeto.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createAdapterObject() {
		// Outside the try, so a source that is not a DataSourceAd throws ClassCastException rather
		// than being logged.
		DataSourceAd dataSource = (DataSourceAd) data;
		WindowComponent windowComponent = this.window;
		try {
			// The class name comes from the data source, and that class must expose a public
			// constructor with exactly the parameters (DataSourceAd, WindowComponent). On failure
			// the error is logged and adapter keeps its previous value.
			Class adapterClass = Class.forName(data.getClassNameAdapter());
			Constructor adapterConstructor = adapterClass.getConstructor(new Class[] {
					DataSourceAd.class,
					WindowComponent.class });
			this.adapter = (BaseAdapterOther) adapterConstructor.newInstance(
					new Object[] { dataSource, windowComponent });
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
	 * Oculta el elemento de la vista
	 */
	public void hideAdView() {
		// Does nothing until an AdapterOtherAd has been created, and any other adapter type is
		// ignored.
		if (adapter != null && adapter instanceof AdapterOtherAd) {
			((AdapterOtherAd) adapter).hideAdView();
		}
	}

	/**
	 * Recarga la vista del elemento
	 */
	public void reloadAdView() {
		// Same rule as hideAdView: this is a no-op before loading or with another adapter type.
		if (adapter != null && adapter instanceof AdapterOtherAd) {
			((AdapterOtherAd) adapter).reloadAdView();
		}
	}

	/**
	 * Muestra la vista del elemento
	 */
	public void showAdView() {
		// The adapter method called here is showAdBannerView.
		if (adapter != null && adapter instanceof AdapterOtherAd) {
			((AdapterOtherAd) adapter).showAdBannerView();
		}
	}
}
