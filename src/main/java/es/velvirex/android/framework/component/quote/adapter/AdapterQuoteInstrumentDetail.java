/*
 * Adapter for a quote detail row. When no recycled view is given, getView inflates one from the
 * JSON controls file, then fills it with the quote at the requested position through the base
 * class. It keeps the last view it returned so that destroy can release the ControlsFileComponent
 * stored under that view's tag. Favorite changes are ignored.
 */
package es.velvirex.android.framework.component.quote.adapter;

import android.view.View;
import android.view.ViewGroup;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.ControlsFileComponent;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

import org.json.JSONObject;

public class AdapterQuoteInstrumentDetail extends BaseAdapterQuote implements Serializable {

    private static final long serialVersionUID = -4732257604912925133L;

    /**
     * Holds only the most recent view returned by getView, so destroy acts on that view alone.
     */
    View view;

    /**
     *
     * @param dataSource
     * @param window
     * @param jsonFile
     */
    public AdapterQuoteInstrumentDetail(DataSourceQuote dataSource, WindowComponent window, JSONObject jsonFile) {
        super(dataSource,window,jsonFile); //Heredamos del padre
    }

    @Override
    public void notifyFavoriteChanged(boolean isFavorite)
    {
    	
    }
    
    /******************************************************************************************************************************************/
    /*****				 ********************     TRATAMIENTO VISTAS							 *************	*****/
	/******************************************************************************************************************************************/

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
	      
		// Without a window or context, convertView is returned unchanged, which may be null.
		if (this.window!=null && this.window.context!=null){
 		    if (convertView == null) {
	           convertView = getInflatedView(this.window);
	        }
			setDataView(convertView,position);
		}
        this.view = convertView;
        return convertView;
	}
    

    @Override
    public void destroy(){
    	if (view!=null){
    		ControlsFileComponent file = (ControlsFileComponent) view.getTag(R.id.controls_file_component);
    		if (file!=null){
        		file.destroy();
        		// Clearing the tag makes a second destroy call find nothing and do nothing.
        		view.setTag(R.id.controls_file_component, null);
    		}
    	}
    }//end destroy
    
}
