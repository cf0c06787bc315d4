/*
 * Adapter for a quote list grouped into sections. getView inflates an outer item that holds a
 * header text view and a container, and caches both under view tags. It styles the header once,
 * when the item is created. The header is shown only on the first row of each section, as
 * determined by the datasource's section lookups. The quote row itself comes from getContentView
 * and sits as the container's first child; it is filled with data and given an even/odd background
 * colour taken from styles looked up with COMPONENT_TYPE.
 */
package es.velvirex.android.framework.component.quote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Font;

import java.io.Serializable;

import org.json.JSONObject;

public class AdapterQuoteInstrumentsSectionableList extends BaseAdapterQuote implements Serializable {

    private static final long serialVersionUID = -5304449730413443541L;

    
    //FK STYLE
    private static int COMPONENT_TYPE = 1;
    
    
    /**
     * These style keys are resolved through ResourcesEngine together with COMPONENT_TYPE. The two
     * row colours are used by setRowBackgroundColor; the header keys that follow are used by
     * setHeaderStyle.
     */
    private static String STYLE_ODDROWBACKGROUNDCOLOR = "oddRowBackgroundColor";
    
    private static String STYLE_EVENROWBACKGROUNDCOLOR = "evenRowBackgroundColor";
    
    private static String STYLE_HEADERTEXTVIEWCOLOR = "headerTextColor";
    
    private static String STYLE_HEADERBACKGROUNDCOLOR = "headerBackgroundColor";
    
    private static String STYLE_HEADERHEADERPADDING = "headerPadding";
    
    private static String STYLE_FONT_FAMILY = "headerFontFamily";
    
    private static String STYLE_FONT_STYLE = "headerFontStyle";

    /**
     *
     * @param dataSource
     * @param window
     * @param jsonFile
     */
    public AdapterQuoteInstrumentsSectionableList(DataSourceQuote dataSource, WindowComponent window, JSONObject jsonFile) {
        super(dataSource,window,jsonFile); //Heredamos del padre
        
    }
    
    /******************************************************************************************************************************************/
    /*****					     ********************     API INTERFACE							 *************	*****/
	/******************************************************************************************************************************************/
    
    @Override
   public void destroy(){
   }

    @Override
   public void notifyFavoriteChanged(boolean isFavorite){
	   //Placeholder para adaptar a lo diferentes adapters que pueden ser llamados desde el sectionableList
   }
    
    /******************************************************************************************************************************************/
    /*****				 ********************     TRATAMIENTO VISTAS							 *************	*****/
	/******************************************************************************************************************************************/
    
	public View getContentView(int position, View convertView, ViewGroup parent) {
	      
		
		// Without a window or context, the passed convertView comes back unfilled. For a new item
		// that is null, and null is then handed to addView.
		if (this.window!=null && this.window.context!=null){
 		    if (convertView == null) {
	           convertView = getInflatedView(this.window);
	        }
			setDataView(convertView,position);
			//Aplicamos el color de fondo segmentado por numero par o impar
			setRowBackgroundColor(position,convertView);
		}
		
        return convertView;
	}
    
    
    

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	        // Records whether the outer item was just inflated, which decides below between adding
	        // a new content view and refilling the existing one.
	        boolean newItem;
	     if (convertView == null) {
	            newItem = true;
	            // The layout inflater comes from the fragment's activity here, not from
	            // window.context as in getContentView.
	            LayoutInflater vi = window.fragment.getActivity().getLayoutInflater();
	            convertView = vi.inflate(R.layout.quote_instrumentslist_sectionable_item, null);
	            LinearLayout containerItem = (LinearLayout)convertView.findViewById(R.id.quote_instrumentslist_sectionable_item);
	            // Caching the container and header as tags lets reused items skip the findViewById
	            // lookups.
	            convertView.setTag(R.id.sectionable_list_container, containerItem);
	            View headerItem = convertView.findViewById(R.id.quote_instrumentslist_sectionable_header);
	            convertView.setTag(R.id.sectionable_list_header, headerItem);
	            //Añadimos el estilo al texto
	            setHeaderStyle((TextView) headerItem);
	     }
	     else
	     {
	    	 newItem = false;
	     }
	     //Ponemos el header
	     settingHeader((TextView)convertView.getTag(R.id.sectionable_list_header),position);
	     
	     
	     // The code relies on the content view always being the container's child at index 0. A
	     // new item gets a content view built from a null convertView; a reused item passes that
	     // child back so it is refilled in place.
	     if (newItem){
	    	 ((LinearLayout)convertView.getTag(R.id.sectionable_list_container))
	    	 		.addView(getContentView(position, null,(ViewGroup)convertView));
	     }else{
	    	 //Reutilizamos la vista de contenido ya creada
	    	 View oldView = ((LinearLayout)convertView.getTag(R.id.sectionable_list_container)).getChildAt(0);
	    	 getContentView(position, oldView,(ViewGroup)convertView);
	     }
	     return convertView;
	    }


    /**
     * Metodo para informar los headers
     * @param headerTextView
     * @param position
     */
	private void settingHeader(TextView headerTextView, int position){
		
	       // Example: if the sections start at positions 0 and 3, position 4 maps to section 1,
	       // whose first child is 3. Since 3 is not 4, the header is hidden; at position 3 it is
	       // shown. The section name is looked up by position.
	       int section = datasource.getSectionForPosition(position);
	       int firstChild = datasource.getPositionForSection(section);
	      
          
	       if (firstChild == position) {
	    	   if (headerTextView!=null){
	    		   headerTextView.setText(datasource.getSectionName(position));
	    		}
	           headerTextView.setVisibility(View.VISIBLE);
	       } else {
	    	    // Hiding the header is necessary because a recycled item may still show a header
	    	    // from an earlier row.
	    	    headerTextView.setVisibility(View.GONE);
	       }
		
	}//settingHeader
	
	
    /**
     * Metodo para aplicar el color por filas
     * @param position
     * @param convertView
     */
    private void  setRowBackgroundColor(int position,View convertView){
    	
    	if (convertView !=null){
    		//1. Obtenemos el color que queremos establecer
    		Object objectBackground = null;
    		// Position 0 counts as even, so the first row gets the even-row colour.
    		if(position%2==0){
    			//Si es par aplicamos el color de las par
    			objectBackground = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_EVENROWBACKGROUNDCOLOR);
    		}else{
    			objectBackground = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_ODDROWBACKGROUNDCOLOR);
    		}
    		//2. Agregamos el color
    		if (objectBackground!=null && objectBackground instanceof Color){
    			// A style value that is missing or not a Color leaves the row's current background
    			// unchanged, which a recycled row may have kept from another position.
    			LayoutHelper.setBackground((Color)objectBackground, convertView);
    		}
    	}// end if (convertView !=null)
    	
    }//end setRowBackgroundColor
    
    
    /**Metodo para establecer los estilos del header**/
    private void setHeaderStyle(TextView header){
    	// The font keeps its default family and style unless the style lookups return strings.
    	Font font = new Font();
    	
    	 //Obtenemos el padding
         String padding = (String) ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERHEADERPADDING);;
         
         Object textViewColorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERTEXTVIEWCOLOR);;
         
         Object textFontFamily = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_FAMILY);;
        
         Object textFontType = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_STYLE);;
         
       
         
         //Aplicamos los estilos de fuente
         if(textFontFamily!=null && textFontFamily instanceof String){
         	// Family and style strings are uppercased before ViewHelper applies them.
         	font.family = ((String)textFontFamily).toUpperCase();
         }
         if(textFontType!=null && textFontType instanceof String){
         	font.style = ((String)textFontType).toUpperCase();
         }
         
         ViewHelper.setTextStyle(header,font);
         //Back
         LayoutHelper.setBackgroundColor(header,STYLE_HEADERBACKGROUNDCOLOR,COMPONENT_TYPE);
         
         //Apartir de aqui vamos pintando los estilos
         if (textViewColorObject!=null && textViewColorObject instanceof Color){
        	 Color textViewColor = (Color)textViewColorObject;
        	 // The text colour is set only when the style lookup returns a Color, converted from
        	 // its colour code.
        	 header.setTextColor(Formatter.convertToColor(textViewColor.colorCode));
         }
         
         //padding
         if (padding!=null && !padding.isEmpty()){
        	 					
        	 // One number is applied to all four sides. For example, "8" gives 8 pixels of padding
        	 // on each side, since setPadding takes pixels.
        	 int paddingInt = Formatter.convertToInt(padding);
        	 			header.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
         }
    }
    
}
