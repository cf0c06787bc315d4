package es.velvirex.android.framework.component.quote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.ControlsFileComponent;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.ControlHelper;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base adapter over a DataSourceQuote: the count comes from the quotes map, and positions are
 * resolved through symbolIds. Subclasses supply the views and cleanup.
 */
public abstract class BaseAdapterQuote extends BaseAdapter implements Serializable {

    private static final long serialVersionUID = 4377476119890180082L;
    

    //INTERNO
    protected DataSourceQuote datasource;

    protected WindowComponent window;
    
    protected JSONObject jsonFile;
    
    /** Scrolling **/
    public boolean isScrolling = false;
    
    /**
     * @param dataSource
     * @param window
     * @param jsonFile
     */
    public BaseAdapterQuote(DataSourceQuote dataSource, WindowComponent window, JSONObject jsonFile) {
    	this.datasource = dataSource;
    	this.window = window;
    	this.jsonFile = jsonFile;
    }
    
    @Override
    public int getCount() {
    	int result = 0;
    	// A null quotes map gives a count of 0; datasource itself must not be null.
    	if (datasource.quotes!=null){
    		result = datasource.quotes.size();
    	}
        return result;
    }
    
    @Override
    public Object getItem(int position) {
    	Quote result = null;
    	// Positions past the end of symbolIds, or symbols missing from quotes, give null. Count
    	// and items come from different structures, so both must stay in step.
    	if (datasource.symbolIds!=null && datasource.symbolIds.length>position){
    		String keySearched = datasource.symbolIds[position];
    		result = datasource.quotes.get(keySearched);
    	}
        return result;
    }
    
    /**
     * Devuelve la posicion respecto al nemotecnico
     * @param mv
     * @return int
     */
    public int getPosition(String mv){
    	
    	// Returns -1 when the map is null or the symbol is not in it.
    	int result = -1;
		if (datasource.symbolPositionMap!=null){
			if(datasource.symbolPositionMap.get(mv)!=null){
				result = datasource.symbolPositionMap.get(mv);
			}else{
				result = -1;
			}
		}
		return result;
    }//end getPosition

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever rows are reordered.
        return position;
    }//end getItemId

    
    /******************************************************************************************************************************************/
    /*****					  ********************     API INTERFACE							 *************	*****/
	/******************************************************************************************************************************************/
    
   @Override
   public abstract View getView(int position, View convertView, ViewGroup parent);
   
   public abstract void destroy();
   
   public abstract void notifyFavoriteChanged(boolean isFavorite);
   
   /******************************************************************************************************************************************/
   /*****				 ********************     TRATAMIENTO VISTAS COMUNES							 *************	*****/
	/******************************************************************************************************************************************/
   
     /**
      * Obtenemos la vista inflada
      * @param window
      * @return ViewGroup
      */
     protected ViewGroup getInflatedView(WindowComponent window){
    	 // With no jsonFile, the error is logged and ControlHelper.getView receives a null
    	 // controls file.
    	 Context context = window.context;
    	 ControlsFileComponent controlsFileComponent = null;
     	if (jsonFile!=null){
     		controlsFileComponent = JSONUtils.getControlsFileFromJsonObject(jsonFile,context);
     	}else{
     		Logger.error("Error: no json file for component (" + window.getIdWindow()+ ")");
     	}
     	//creamos la vista en funcion del controlfilecomponent
     	return ControlHelper.getView(context,controlsFileComponent);
     }
     
     /**
      * Colocamos los datos de las views
      * @param view
      * @param position
      */
     protected void setDataView(View view, int position){
    	 // Rows with no quote or no controls file tag are left as they are.
    	 Quote quote = (Quote) getItem(position);
    	 //Estamos en un ViewGroup, entonces buscamos el tag que ha sido aplicado en la creacion
    	 //para tener el controls file component, y ahi seteamos todos los datos que necesitemos para pintar.
    	 if (view!=null && quote!=null){
    		 ControlsFileComponent file = (ControlsFileComponent) view.getTag(R.id.controls_file_component);
    		 if (file!=null)
    		 {
    			 // Always passes creatingView as true, including for recycled views.
    			 setDataControlsView(window,file,true,quote);
    		 }
    	 }
     }
     
     /**
      * Setemaos los datos del controlsFileComponent
      * @param window
      * @param file
      * @param creatingView
      * @param quote
      */
     protected void setDataControlsView(WindowComponent window, ControlsFileComponent file, boolean creatingView, Quote quote){
    	//Seteamos los datos en el componente de la vista
    	if ((file!=null) && quote!=null){
    		ControlHelper.setControlDataAllControlView(file, window, quote, creatingView);
    	}
    }

}
