package es.velvirex.android.framework.component.other.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.other.adapter.AdapterOtherMenu;
import es.velvirex.android.framework.component.other.adapter.BaseAdapterOther;
import es.velvirex.android.framework.component.other.datasource.DataSourceMenu;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.smoothie.AsyncListView;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Vista del menú.
 *
 */
public class MenuComponentView  extends BaseOtherComponentView implements Serializable {

	private static final long serialVersionUID = 7420220521414311723L;
	/** Vista de la lista */
	public AsyncListView listView;
	/** Contenedor de la lista */
	private RelativeLayout listViewContainer;
	
	/**
	 * Constructor
	 * @param window
	 */
	public MenuComponentView(WindowComponent window) {
		// The list is built in the constructor, so window.fragment must already be attached to an
		// activity. getActivity() returns null otherwise.
		super(window);
		createListView();
	}
	
	/**
	 * Crea la lista a partir del layout que la contiene
	 */
	private void  createListView() {
		LayoutInflater inflater =(LayoutInflater) this.window.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null){
			// Inflated without a parent, so the container stays detached until dataLoaded adds it
			// to layoutParent.
			listViewContainer=(RelativeLayout) inflater.inflate(R.layout.other_menulistview_asynclist_container, null);
			if (listViewContainer != null){
				listView = (AsyncListView) listViewContainer.findViewById(R.id.containerListView_list);
				listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFile) {
		super.dataLoaded(datasource, jsonFile);
		if (datasource != null) {
			// Casting here makes a non-menu source fail with ClassCastException before any adapter
			// is built.
			this.data = (DataSourceMenu) datasource;
			
			createAdapterObject();
			
			// ASIGNAMOS EL ADAPTADOR AL LISTVIEW
			if (listView != null) {
				// Adapter may be null if reflection failed. The list is still attached, but with
				// no adapter.
				listView.setAdapter(adapter);
				if (layoutParent != null && listView != null){
					// The list is put into its container only while the container has no children,
					// so a second load does not add the same list twice.
					checkIfListViewExists();
					if (listViewContainer != null && listViewContainer.getParent() == null)
						layoutParent.addView(listViewContainer);
				}	
			}	
		}
	}
	
	/**
	 * Se añade la lista a su contenedor
	 */
	private void checkIfListViewExists(){
		// si ya se ha añadido la lista no hacemos nada, en caso contrario, se añade
		if (listViewContainer.getChildCount() == 0)
			listViewContainer.addView(listView);
	}
	

	@Override
	public void destroy() {
		//se hace la limpieza del adaptador
		if (this.adapter != null) {
			this.adapter.destroy();
		}
		
		// destroy list
		if (this.listViewContainer != null){
			RecycleUtils.recursiveRecycle(listViewContainer);
		}
		
		// With these fields cleared, later dataLoaded and selectItem calls skip the list entirely.
		listView = null;
		listViewContainer = null;
		adapter = null;
		inflater = null;
	}
	
	/**
	 * Obtiene el nombre completo de la clase que implementa el adaptador de la fuente de datos y crea el objeto.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createAdapterObject() {
		DataSourceMenu dataSource = (DataSourceMenu) data;
		WindowComponent windowComponent = this.window;
		try {
			// Needs a public constructor taking exactly (DataSourceMenu, WindowComponent).
			// Failures are only logged and adapter is left as it was.
			Class adapterClass = Class.forName(data.getClassNameAdapter());
			Constructor adapterConstructor = adapterClass.getConstructor(new Class[] {
					DataSourceMenu.class,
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
	 * Selecciona un opción del menú
	 * @param menuItemNumber Número del elemento a seleccionar
	 * @param item Objeto de la opción del menú
	 */
	public void selectItem(int menuItemNumber, MenuItem item) {
		// Uses the adapter currently set on the list, not the field, and does nothing unless that
		// adapter is an AdapterOtherMenu. Note that the adapter call takes the item first and the
		// number second.
		if (listView != null && (BaseAdapterOther) listView.getAdapter() != null && 
						listView.getAdapter() instanceof AdapterOtherMenu) {
			AdapterOtherMenu adapterMenu = (AdapterOtherMenu) listView.getAdapter();
			adapterMenu.selectItem(item, menuItemNumber);
		}
	}
}
