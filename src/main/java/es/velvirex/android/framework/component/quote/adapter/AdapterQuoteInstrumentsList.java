package es.velvirex.android.framework.component.quote.adapter;

import android.view.View;
import android.view.ViewGroup;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.model.Color;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * List adapter that fills each row and alternates the background between even and odd rows.
 */
public class AdapterQuoteInstrumentsList extends BaseAdapterQuote implements Serializable {

    private static final long serialVersionUID = 8057715705780153568L;

    //FK STYLE
    private static int COMPONENT_TYPE = 1;
    /**
     * Style keys looked up in ResourcesEngine under component type 1.
     */
    private static String STYLE_ODDROWBACKGROUNDCOLOR = "oddRowBackgroundColor";
    private static String STYLE_EVENROWBACKGROUNDCOLOR = "evenRowBackgroundColor";
 
    
    /**
     * @param dataSource
     * @param window
     * @param jsonFile
     */
    public AdapterQuoteInstrumentsList(DataSourceQuote dataSource, WindowComponent window, JSONObject jsonFile) {
        super(dataSource,window,jsonFile); //Heredamos del padre
    }
    
    /******************************************************************************************************************************************/
    /*****					     ********************     API INTERFACE							 *************	*****/
	/******************************************************************************************************************************************/
    
    @Override
   public void destroy(){
   }

    /**
     * Intentionally empty; this adapter ignores favorite changes.
     */
    @Override
   public void notifyFavoriteChanged(boolean isFavorite){
	   //Placeholder para adaptar a lo diferentes adapters que pueden ser llamados desde el sectionableList
   }
    /******************************************************************************************************************************************/
    /*****				 ********************     TRATAMIENTO VISTAS							 *************	*****/
	/******************************************************************************************************************************************/

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
	      
		
		// Without a window or context, convertView comes back unchanged, possibly null, with no
		// data or color applied.
		if (this.window!=null && this.window.context!=null){
 		    if (convertView == null) {
	           convertView = getInflatedView(this.window);
	        }
			// The color is set on every call, so a recycled row gets the color of its new
			// position.
			setDataView(convertView,position);
			//Aplicamos el color de fondo segmentado por numero par o impar
			setRowBackgroundColor(position,convertView);
		}
		
        return convertView;
	}//end getView
    
    /**
     * Metodo para aplicar el color por filas
     * @param position
     * @param convertView
     */
    private void  setRowBackgroundColor(int position,View convertView){
    	
    	if (convertView !=null){
    		//1. Obtenemos el color que queremos establecer
    		Object objectBackground = null;
    		// Position 0 counts as even: rows 0, 2, 4 take the even color and rows 1, 3, 5 take
    		// the odd one.
    		if(position%2==0){
    			//Si es par aplicamos el color de las par
    			objectBackground = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_EVENROWBACKGROUNDCOLOR);
    		}else{
    			objectBackground = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_ODDROWBACKGROUNDCOLOR);
    		}
    		//2. Agregamos el color
    		if (objectBackground!=null && objectBackground instanceof Color){
    			// If the style is missing or not a Color, the background is left as it was.
    			LayoutHelper.setBackground((Color)objectBackground, convertView);
    		}
    	}// end if (convertView !=null)
    	
    }//end setRowBackgroundColor
 
	
}//end class
