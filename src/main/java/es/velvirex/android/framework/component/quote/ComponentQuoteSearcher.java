/*
 * Builds a searchable quote list. The constructor reads the search settings from the ComponentData
 * stored under "COMPONENTDATA" in the parameters. It passes them, together with the grouping,
 * header, ordering and realtime fields inherited from the base component, into a
 * DataSourceQuoteSearcher, and then creates a vertical list view. Sorting and newly arriving
 * quotes both change the datasource first and then ask the list view to redraw. resetData keeps
 * the datasource's current header, order and realtime settings. View events that arrive by
 * broadcast are forwarded unchanged to the owning window.
 */
package es.velvirex.android.framework.component.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuoteSearcher;
import es.velvirex.android.framework.component.quote.view.VerticalListQuoteComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentQuoteSearcher extends BaseQuoteComponent implements Serializable{
	private static final long serialVersionUID = 8656304393668161520L;
	
	/**
	 * The datasource receives this adapter class as a fully qualified name string rather than as
	 * an instance, so renaming or moving the adapter class breaks it silently.
	 */
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.quote.adapter.AdapterQuoteInstrumentsList";
	
	
	public ComponentQuoteSearcher(WindowComponent window, Hashtable<String, Object> parameters) {
		super(window, parameters);
		
		ComponentData componentData = (ComponentData) parameters.get("COMPONENTDATA");
		// These defaults apply when no ComponentData was supplied: a minimum length of 0, empty
		// request parts and an empty query.
		int minLenght = 0;
		String requestParam1 = "";
		String requestParam2 = "";
		String requestParam3 = "";
		String query = "";
		if (componentData!=null)
		{
			minLenght = (Integer) componentData.getComponentData("COMPONENTDATA_OTHER_SEARCHER_MIN_LENGHT");
			requestParam1 = (String) componentData.getComponentData("COMPONENTDATA_OTHER_SEARCHER_REQUEST_PARAM_PART_1");
			requestParam2 = (String) componentData.getComponentData("COMPONENTDATA_OTHER_SEARCHER_REQUEST_PARAM_PART_2");
			requestParam3 = (String) componentData.getComponentData("COMPONENTDATA_OTHER_SEARCHER_REQUEST_PARAM_PART_3");
			query = (String) componentData.getComponentData("COMPONENTDATA_OTHER_SEARCHER_QUERY");
		}
		
		// The datasource must exist before the view, because refreshView and the quote callbacks
		// cast and use it. The final null argument is passed through as given.
		datasource = new DataSourceQuoteSearcher(this,minLenght,requestParam1,requestParam2, requestParam3,query,
								   groupType, header, headerType, 
				                   orderByDescriptor, orderAsc, realtimeRegister, ADAPTER_CLASS_NAME, null);
		
    	view = new VerticalListQuoteComponentView(this.window.context,this.window);
    	
    	
	}
	
	public void sortingByDescriptor(String instrumentDescriptor, boolean ordering)
    {
    	// Sorting happens in the datasource and only then is the view told to redraw, so the list
    	// shows the new order. With no datasource, nothing happens at all.
    	if (datasource!=null){
    		((DataSourceQuote)datasource).orderByDescriptor(instrumentDescriptor, ordering);
    		refreshView();
    	}
    }
    
    public void refreshView()
    {
    	// For any view that is not a VerticalListQuoteComponentView, this is a no-op.
    	if (view!=null && view instanceof VerticalListQuoteComponentView){
    		((VerticalListQuoteComponentView)view).notifyDataSetChanged();
    	}
    }
    
	
    
	//========================================================================================================//
    //====CALBACK VELVIREX===================================================================================//
    //========================================================================================================//
    
    public void notifyNewItemQuote(Quote quote, int searchId)
    {
    	// The quote is stored together with the searchId of the search that produced it. The view
    	// is then cast directly, without the type check that refreshView makes.
    	if (datasource!=null && quote!=null){
    		((DataSourceQuote)datasource).insertQuote(quote, searchId);
    		((VerticalListQuoteComponentView)view).notifyDataSetChanged();
    	}
    }
    
    
    
    //======== RESET INTERFACE =============================================================================//
    //======================================================================================================//
    public void resetData(String newSearch, String group, CallbackObject callbackObject)
    {
    	// Delegates to the fuller overload, reusing the datasource's current header id and type,
    	// order descriptor and direction, and realtime flag. Only the search text and the group
    	// change.
    	this.resetData(newSearch, group, 
    			      ((DataSourceQuote)datasource).headerId, 
    			      ((DataSourceQuote)datasource).headerType, 
    			      ((DataSourceQuote)datasource).orderByDescriptorId, 
    			      ((DataSourceQuote)datasource).orderAsc, 
    			      ((DataSourceQuote)datasource).registerRT,
    			      callbackObject);
    }
    /******************************************************************************************************************************************/
    /*****				 ********************     BROADCAST :: VIEWS EVENTOS							 *************	*****/
	/******************************************************************************************************************************************/
     
    /**Receptor para todos los eventos lanzados por las vistas directamente**/
    @Override
    protected BroadcastReceiver getBroadcastReceiverViewsEvent()
    {
    	// Each call returns a new receiver. A message-less intent is ignored.
    	return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
	    		//1. Obtenemos el mensaje
	    		MessageComponentEvent msg = (MessageComponentEvent) intent.getSerializableExtra("msg");
	    		//2. Si hay mensaje se lo pasamos a la ventana
	    		if (msg!=null){
	    			// The qualified this is needed to reach the outer component's window from
	    			// inside the anonymous receiver.
	    			ComponentQuoteSearcher.this.window.notifyComponentEvent(msg);
	    		}
            }
        };
    }
	
}
