/*
 * Shows an image carousel as a single view. dataLoaded keeps the data source, creates the adapter
 * class that source names through reflection, takes the adapter's view at position 0 and adds it
 * to layoutParent. destroy releases the adapter and recycles the view built by that load.
 */
package es.velvirex.android.framework.component.other.view;

import android.view.View;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.other.adapter.BaseAdapterOther;
import es.velvirex.android.framework.component.other.datasource.DataSourceCarouselImages;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Carrusel de imágenes.
 *
 */
public class CarouselImagesComponentView extends BaseOtherComponentView
	implements Serializable {

	private static final long serialVersionUID = -555536820336619358L;
	/** Posición en la que se muestra el componente */
	private static final int POSITION = 0;
	/** Vista de la clase */
	private View view;

	/**
	 * @see BaseOtherComponentView
	 * @param window
	 */
	public CarouselImagesComponentView(WindowComponent window) {
		super(window);
	}

	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
		// The parent call saves a non-null datasource in data before the adapter is created from
		// it.
		super.dataLoaded(datasource, jsonFile);
		if (datasource != null) {
			this.data = datasource;
			createAdapterObject();
			if (this.adapter != null) {
				// No view is offered for reuse, so the adapter creates a new view on each load.
				view = this.adapter.getView(POSITION, null, layoutParent);
			}
			// Nothing is added when no view exists or there is no parent layout.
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
			// Recycling walks the whole view tree; the view stays attached to layoutParent.
			RecycleUtils.recursiveRecycle(view);
		}
	}
	
	/**
	 * Obtiene el nombre completo de la clase que implementa el adaptador de la fuente de datos y crea el objeto.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createAdapterObject() {
		// This cast happens outside the try, so a data source of another type is not caught below.
		DataSourceCarouselImages dataSource = (DataSourceCarouselImages) data;
		WindowComponent windowComponent = this.window;
		try {
			Class adapterClass = Class.forName(data.getClassNameAdapter());
			// Only a public constructor taking exactly DataSourceCarouselImages and
			// WindowComponent matches.
			Constructor adapterConstructor = adapterClass.getConstructor(new Class[] {
					DataSourceCarouselImages.class,
					WindowComponent.class });
			this.adapter = (BaseAdapterOther) adapterConstructor.newInstance(
					new Object[] { dataSource, windowComponent });
		} catch (ClassNotFoundException e) {
			 // Failures are logged by message only; adapter is not reset, so a failed first load
			 // leaves it null and no view is added.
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
}
