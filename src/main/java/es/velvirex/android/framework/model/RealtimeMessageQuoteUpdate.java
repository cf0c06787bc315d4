/*
 * Parses one realtime quote update from a JSON string into an instrument code and a table that
 * maps descriptor codes to value text. initWithRealtimeJson fills both and adds to whatever the
 * table already holds. The getters then report which descriptors changed and their values, giving
 * "" for a missing mv or descriptor.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeMessageQuoteUpdate implements Serializable {

	private static final long serialVersionUID = 4916362054549564717L;
	public static final String MESSAGE_TYPE = "RealtimeMessageQuoteUpdate";

	private String mv;

	/**
	 * Nothing in this class sets this flag; it starts false.
	 */
	public boolean isInitializationMessage = false;

	private Hashtable<String, String> data= new Hashtable<String,String>();

	public String getMV()
	{
		return mv!=null ? mv:"";
	}

	public Hashtable<String,String> getData()
	{
		return this.data;
	}

	public boolean existsDescriptor(String descriptor)
	{
		boolean result = false;
		// The argument must not be null, because it is trimmed before the lookup. Only the
		// argument is trimmed; stored keys are used exactly as parsed.
		if (this.data.get(descriptor.trim()) == null) {
			result = false;
		} else {
			result = true;
		}
		
		return result;
	}

	/**
	 * Expects {"MV": code, "V": [{"D": descriptor, "V": value}, ...]}. For example, {"MV":" A
	 * ","V":[{"D":"P","V":"10"}]} gives mv "A" and data {P=10}. Missing fields become "", and a
	 * repeated D keeps its last value. A parse error is logged, and the steps completed before it
	 * remain in effect.
	 */
	public void initWithRealtimeJson(String rtString) {
		try {
			if(rtString != null)
			{
				JSONObject jsonObject = new JSONObject(rtString);
				this.mv = jsonObject.optString("MV", "").trim();

				JSONArray jsonArrayDescriptors = jsonObject.optJSONArray("V");
				if(jsonArrayDescriptors != null)
				{
					int descriptorsLength = jsonArrayDescriptors.length();
					for (int i = 0; i < descriptorsLength; i++) {
						JSONObject jsonObjectDescriptor = (JSONObject) jsonArrayDescriptors.get(i);
						this.data.put(jsonObjectDescriptor.optString("D", ""), jsonObjectDescriptor.optString("V", ""));
					}
				}
			}
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
	}

	public Hashtable<String, String> getUpdatedDescriptors() {
		return data !=null ? data: new Hashtable<String, String>();
	}
	
	/**
	 * Returns null, not an empty array, when no descriptors were received, so callers must check
	 * for null.
	 */
	public String[] getKeysUpdatedDescriptors() {
		String[] keysArray = null;
		List<String> keysList = new ArrayList<String>();
		if (data != null && !data.isEmpty()) {
			Enumeration<String> keys = data.keys();
			while (keys.hasMoreElements()) {
				keysList.add(keys.nextElement());
			}
			
			keysArray = keysList.toArray(new String[keysList.size()]);
		}
		
		return keysArray;
	}
	
	public String getDescriptor(String descriptor) {
		String valueString ="";
		if (data != null && !data.isEmpty()) {
			if (data.get(descriptor) == null) {
				valueString = "";
			}else{
				valueString = data.get(descriptor);
			}

		}
		
		return valueString;
	}
}
