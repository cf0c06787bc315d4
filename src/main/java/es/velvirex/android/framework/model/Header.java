package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object that stores information about the headers of the quotes
 *  
 * 
 */
public class Header implements Serializable{

	private static final long serialVersionUID = 3610352887170135940L;
	
	/**
	 * Head identifier (mv)
	 */
	private String identifier;
	
	/**
	 * Head type (period)
	 */
	private String type;
	
	/**
	 * Descriptor hashtable (descriptor code,Descriptor)
	 */
	private Hashtable<String,Descriptor> descriptors = null;

	/**
	 * Creates a new instance of Header
	 * 
	 * @param identifer
	 * @param type
	 */
	public Header(String identifer, String type){
		this.identifier = identifer;
		this.type = type;
		// This is the only assignment of the table in this class, so for objects built here the
		// null checks below always pass.
		this.descriptors = new Hashtable<String,Descriptor>();
	}
	
	/**
	 * @return the descriptors hashtable
	 */
	public Hashtable<String,Descriptor> getDescriptors(){
		return this.descriptors;
	}
	
	/**
	 * @return the identifer
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @return the type
	 */
	public String getType(){
		return this.type;
	}
	
	/**
	 * Obtain the descriptor searched for the code
	 * 
	 * @param code
	 * @return descriptor
	 */
	public Descriptor getDescriptor(String code){
		Descriptor result = null;
		if (this.descriptors!=null){
			result = this.descriptors.get(code);
		}
		return result;
	}
	
	/**
	 * Build the descriptors structure from the JSON
	 * 
	 * @param response 
	 */
	public void initWithJson(String response){
		// A null response leaves the table as it was. Entries from earlier calls are kept, not
		// cleared.
		if(response!=null){
			 JSONArray jsonArrayDescriptor = JSONUtils.getNodesFromResponseHeader(response, this.type);
			 if (jsonArrayDescriptor!=null){
				 // A JSONException on one element is logged, and the loop goes on with the next
				 // element.
				 for (int i=0; i<jsonArrayDescriptor.length();i++)
					try {
						 JSONObject jsonDescriptor = (JSONObject)jsonArrayDescriptor.get(i);
						 if (jsonDescriptor!=null){
							 Descriptor descriptor = JSONUtils.getDescriptor(jsonDescriptor);
							 if (descriptor!=null){
								 // A later descriptor with the same id replaces the earlier one. A
								 // null id makes Hashtable throw NullPointerException, which the
								 // JSONException catch does not cover.
								 this.descriptors.put(descriptor.id, descriptor);
							 }
						 }
					} catch (JSONException e) {
						Logger.error(e.getMessage());
					}
			 }
		}
	}

	/**
	 * Get the list of the ids for the descriptors used in the object for an array 
	 * @return list of descriptors
	 */
	public String[] getIdsDescriptorsArray(){
		String[] result = null;
		List<String> resultList = new ArrayList<String>();
		// Returns null, not an empty array, when there are no descriptors. The order follows
		// Hashtable enumeration, not insertion order.
		if (this.descriptors!=null && !this.descriptors.isEmpty()){
			Enumeration<String> enuIds = this.descriptors.keys();
			while (enuIds.hasMoreElements()){
				resultList.add(enuIds.nextElement());
			}
			result = resultList.toArray(new String[resultList.size()]);
		}
		return result;
	}
	
	/**
	 * Get the list of the ids for the descriptors used in the object for an string 
	 * @return list of descriptors
	 */
	public String getIdsDescriptorsString(){
		// Empty string when there are no descriptors. Otherwise the ids are joined by
		// Formatter.arrayToString with "," as separator.
		String result="";
		String[] ids = this.getIdsDescriptorsArray();
		if (ids!=null){
			result = Formatter.arrayToString(ids, ",");
		}
		return result;
	}
	
	/**
	 * Get the list of the ids for the (realtime) descriptors used in the object 
	 * @return list of descriptors
	 */
	public String[] getIdsRealtimeDescriptors(){
		// Null when there are no descriptors at all, but an empty array when descriptors exist and
		// none has rt set.
		String[] result = null;
		List<String> resultList = new ArrayList<String>();
		if (this.descriptors!=null && !this.descriptors.isEmpty()){
			Enumeration<String> enuIds = this.descriptors.keys();
			while (enuIds.hasMoreElements()){
				Descriptor descriptor = this.descriptors.get(enuIds.nextElement());
				if (descriptor!=null && descriptor.rt){
					resultList.add(descriptor.id);
				}
			}
			result = resultList.toArray(new String[resultList.size()]);
		}
		return result;
	}
}
