/*
 * Shows the login component and lets callers switch its content. dataLoaded stores the data
 * source, creates the adapter named by that source through reflection, gets its view at position 0
 * and adds it to layoutParent. showLoginForm and showUserInformation forward to that adapter and
 * do nothing until a load has produced an AdapterOtherLogin. destroy releases the adapter and
 * recycles the view.
 */
package es.velvirex.android.framework.component.other.view;

import android.view.View;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.other.adapter.AdapterOtherLogin;
import es.velvirex.android.framework.component.other.adapter.BaseAdapterOther;
import es.velvirex.android.framework.component.other.datasource.DataSourceLogin;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Vista del componente de "Login".
 *
 */
public class LoginComponentView extends BaseOtherComponentView implements
		Serializable {

	private static final long serialVersionUID = -555536820336619358L;
	/** Posición en la que se muestra el componente */
	private static final int POSITION = 0;
	/** Vista del componente */
	private View view;

	/**
	 * Constructor
	 * @param window 
	 */
	public LoginComponentView(WindowComponent window) {
		super(window);
	}

	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
		// The base class already keeps a non-null datasource in data, which createAdapterObject
		// reads next.
		super.dataLoaded(datasource, jsonFile);
		if (datasource != null) {
			this.data = datasource;
			createAdapterObject();
			if (this.adapter != null) {
				// With null as the view to reuse, the adapter creates a new view for position 0.
				view = this.adapter.getView(POSITION, null, layoutParent);
			}
			// Skipped when the adapter gave no view or there is no parent layout.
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
			// The view tree is recycled without being removed from layoutParent.
			RecycleUtils.recursiveRecycle(view);
		}
	}
	
	/**
	 * Obtiene el nombre completo de la clase que implementa el adaptador de la fuente de datos y crea el objeto.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createAdapterObject() {
		// The cast sits outside the try, so a data source that is not a DataSourceLogin is not
		// handled by the catches below.
		DataSourceLogin dataSource = (DataSourceLogin) data;
		WindowComponent windowComponent = this.window;
		try {
			Class adapterClass = Class.forName(data.getClassNameAdapter());
			// The named class needs a public constructor with exactly these two parameter types.
			Constructor adapterConstructor = adapterClass.getConstructor(new Class[] {
					DataSourceLogin.class,
					WindowComponent.class });
			this.adapter = (BaseAdapterOther) adapterConstructor.newInstance(
					new Object[] { dataSource, windowComponent });
		} catch (ClassNotFoundException e) {
			 // Each failure only logs its message; adapter keeps its earlier value, and when that
			 // is null dataLoaded adds no view.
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
	 * Muestra el fomulario de login
	 */
	public void showLoginForm() {
		// Before dataLoaded, or when the created adapter is another type, this call does nothing.
		if (adapter != null && adapter instanceof AdapterOtherLogin) {
			((AdapterOtherLogin) adapter).showLoginForm();
		}
	}
	
	/**
	 * Muestra la información del usuario que ha hecho el login
	 */
	public void showUserInformation() {
		// Same guard as showLoginForm; the false argument is passed to the adapter unchanged.
		if (adapter != null && adapter instanceof AdapterOtherLogin) {
			((AdapterOtherLogin) adapter).showUserInformation(false);
		}
	}
}
