package es.velvirex.android.framework.component.quote.view;

import android.content.Context;
import android.view.View;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.component.quote.adapter.BaseAdapterQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.RecycleUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Clase que implementa una vista de detalle de un instrumento Ej: Valor, Indice, Divisa
 */
public class InstrumentDetailQuoteComponentView extends BaseQuoteComponentView implements Serializable {
	
/** Value to serialize the object. */
	private static final long serialVersionUID = -9219063335358976676L;
	/** POSITION detail value. */
	private static int POSITION = 0;
	
	/** Defines the component view. */
	private View view;
		
	/**
	 * Initializes a new instance of the {@link InstrumentDetailQuoteComponentView} class.
	 * 
	 * @param context 
	 * 		the containing context. 
	 * @param window 
	 * 		the containing window. 
	 */
	public InstrumentDetailQuoteComponentView(final Context context, final WindowComponent window) {
		super(window);
	}

	@Override
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFileData) {
		// Must run first: createAdapterObject reads this.jsonFile, which the base call stores.
		super.dataLoaded(datasource, jsonFileData);
		// With a null data source, no adapter is built and no view is added, so the screen keeps
		// what it had.
		if(datasource != null) {
			this.data  = (DataSourceQuote)datasource;
			// Creamos el objeto adapter
			createAdapterObject();
			//Obtenemos la vista planteada en el adapter los datos cargados anteriormente
			view = adapter.getView(POSITION, null, layoutParent);
			//Añadimos la vista al layoutParent
			if(layoutParent != null && view != null)
				layoutParent.addView(view);			
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy() {
		// Both checks allow destroy before any data has been loaded.
		if(adapter != null)
			adapter.destroy();
		if(view != null)
			RecycleUtils.recursiveRecycle(view);
	}
		
	/**
	 * Creates the specific Adapter object for the streaming quotes DataSources
	 */
	private void createAdapterObject() {
		// These locals hold the current fields and are passed unchanged to the adapter
		// constructor.
		DataSourceQuote data = this.data;
		WindowComponent window = this.window;
		JSONObject jsonFile = this.jsonFile;
		
		try {
		    // The adapter class is named by the data source. It must subclass BaseAdapterQuote, or
		    // the cast below throws ClassCastException, which no handler here catches.
		    final Class<?> adapterClass = Class.forName(this.data.getClassNameAdapter());

		    // getConstructor finds only a public constructor with exactly these three parameter
		    // types, in this order.
		    final Constructor<?> constructor = adapterClass.getConstructor(DataSourceQuote.class, WindowComponent.class, JSONObject.class);
		    adapter = (BaseAdapterQuote) constructor.newInstance(data, window, jsonFile);
		    
		} catch (final ClassNotFoundException e) {
		    // Every reflection failure is only logged, and adapter keeps its previous value, which
		    // is null on the first load.
		    Logger.error(e.getMessage());
		} catch (final NoSuchMethodException e) {
		    Logger.error(e.getMessage());
		} catch (final IllegalArgumentException e) {
		    Logger.error(e.getMessage());
		} catch (final InstantiationException e) {
		    Logger.error(e.getMessage());
		} catch (final IllegalAccessException e) {
		    Logger.error(e.getMessage());
		} catch (final InvocationTargetException e) {
		    Logger.error(e.getMessage());
		}
	}
	
	/**
	 * Only valid after dataLoaded has created an adapter; adapter is null until then.
	 */
	public void notifyFavoriteChanged(boolean isFavorite) {
		adapter.notifyFavoriteChanged(isFavorite);
	}
	
}
