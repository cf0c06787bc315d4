package es.velvirex.android.framework.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * It store the parameters for the
 * panels of the grid views
 *  
 * 
 */
public class CarouselPanelItem implements Serializable {

	private static final long serialVersionUID = -6910312716232239890L;
	
	/**
	 * Title to show
	 */
	public String title;
	
	/**
	 * Resource with the data to paint and fill the item 
	 */
	public String resource;
	
	/**
	 * JSON with the resource to paint and fill the item 
	 */
	public JSONObject resourceJson;
	
	/**
	 * Only the title and resource are set here. resourceJson stays null until assigned.
	 */
	public CarouselPanelItem(String title, String resource){
		this.title=title;
		this.resource=resource;
	}
}
