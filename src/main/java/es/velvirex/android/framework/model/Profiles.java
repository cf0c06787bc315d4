/*
 * Stores integer values by profile name and creates the table on the first addProfile call.
 * getProfileValue yields 0 for an unknown name or an empty store.
 */
package es.velvirex.android.framework.model;

import java.util.HashMap;

public class Profiles {
	HashMap<String, Integer>profiles;

	public int getProfileValue(String profile) {
		int result = 0;
		if (profiles != null) {
			try {
				result = profiles.get(profile);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public void addProfile(String key,int value)
	{
		if(profiles== null) profiles= new HashMap<String, Integer>();
		profiles.put(key, value);
	}
}
