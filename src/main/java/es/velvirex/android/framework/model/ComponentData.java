package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Object that includes a map to store the data for the components
 *  
 * 
 */
public class ComponentData implements Serializable {

	private static final long serialVersionUID = -6097721472539943789L;

	/**
	 * It stores the data of any component 
	 */
	public Hashtable<String, Object> data = new Hashtable<String, Object>();
	
	/**
	 * It stores the data of any component
	 * @param key
	 * @param value
	 */
	public void addComponentData(String key, Object value){
		// Hashtable rejects null, so a null key or value throws NullPointerException. An existing
		// key is overwritten.
		this.data.put(key, value);
	}
	
	/**
	 * Gets a specific value from this component
	 *
	 * @param key
	 * @return the stored value
	 */
	public Object getComponentData(String key){
		// Returns null when the key is absent. A null key throws NullPointerException.
		return this.data.get(key);
	}
	
}
