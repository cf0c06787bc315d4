/*
 * Shows the "About" section: dataLoaded stores the data source, builds an adapter by reflection
 * from the class name that source gives, asks it for one row view and adds that view to
 * layoutParent. destroy releases the adapter and recycles that view, so it only has work to do
 * after a load.
 */
package es.velvirex.android.framework.component.other.view;

import android.view.View;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.other.adapter.BaseAdapterOther;
import es.velvirex.android.framework.component.other.datasource.DataSourceClickOn;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Vista para la sección "Sobre..."
 *
 */
public class AboutComponentView extends BaseOtherComponentView implements Serializable {

	private static final long serialVersionUID = 6762054588416373030L;
	/** POSICION EN LA QUE SE MUESTRA LA SECCIÓN DE ACERCA DE */
	private static final int POSITION = 0;
	/** Vista del elemento a mostrar */
	private View view;

	/**
	 * Constructor
	 * @param window 
	 */
	public AboutComponentView(WindowComponent window) {
		super(window);
	}

	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
		// The base call already stores a non-null datasource in data, so data is set before
		// createAdapterObject reads it.
		super.dataLoaded(datasource, jsonFile);
		if (datasource != null) {
			this.data = datasource;
			createAdapterObject();
			if (this.adapter != null) {
				// Passing null as the reusable view makes the adapter build a new view for
				// position 0 on each load.
				view = this.adapter.getView(POSITION, null, layoutParent);
			}
			if (view != null && layoutParent != null) {
				// se añade al padre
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
			// The view is recycled but not removed from layoutParent here.
			RecycleUtils.recursiveRecycle(view);
		}
	}
	
	/**
	 * Obtiene el nombre completo de la clase que implementa el adaptador de la fuente de datos y crea el objeto.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createAdapterObject() {
		// The cast runs before the try, so a data source that is not a DataSourceClickOn is not
		// caught by the handlers below.
		DataSourceClickOn dataSource = (DataSourceClickOn) data;
		WindowComponent windowComponent = this.window;
		try {
			Class adapterClass = Class.forName(data.getClassNameAdapter());
			// The adapter class needs a public constructor with exactly these parameter types.
			Constructor adapterConstructor = adapterClass.getConstructor(new Class[] {
					DataSourceClickOn.class,
					WindowComponent.class });
			this.adapter = (BaseAdapterOther) adapterConstructor.newInstance(
					new Object[] { dataSource, windowComponent });
		} catch (ClassNotFoundException e) {
			 // Every failure only logs its message and leaves adapter as it was, null on a first
			 // load, in which case dataLoaded builds no view.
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
