/*
 * Fetches the profile values for a login through CommunicationEngine and answers integer lookups
 * against them, held in a lazily created singleton. checkProfiles stores the parsed result on the
 * shared instance and then signals the caller, so getProfileValue should be called after that
 * callback.
 */
package es.velvirex.android.project.smartphone.engine;

import android.content.Context;

import es.velvirex.android.framework.engine.CommunicationEngine;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Profiles;

public class ProfileEngine 
{

	private final static String PREFIX_PROFILE = "@CS";
	
	private static ProfileEngine INSTANCE = null;

	
	// ----------------------- Campos privados -----------------------
	
	private Context context = null;
	private Profiles profiles = null;
	
	
	// ----------------------- Constructores -----------------------
	
	private ProfileEngine()
	{
		super();
	};
	
	
	// ----------------------- Singleton -----------------------
	
	private static synchronized void createInstance() 
	{
		// Runs inside a synchronized method, so concurrent first calls create one instance.
		if (INSTANCE == null) 
		{ 
			INSTANCE = new ProfileEngine();
		}
	}
	
	
	public static ProfileEngine getInstance() 
	{
		createInstance();
		return INSTANCE;
	}
	
	
	public Object clone() throws CloneNotSupportedException 
	{
		throw new CloneNotSupportedException(); 
	}
	
	
	// ----------------------- Public methods -----------------------
	
	public void initialize(Context context)
	{
		getInstance().context = context;
	}

	
	public void checkProfiles(String login, final CallbackObject callback)
	{
		CommunicationEngine.mgProfile(login, new CallbackObject()
		{

			@Override
			public void onSuccess(Object object) 
			{
				// A null or non-String reply is dropped: profiles stay unchanged and the caller's
				// callback never fires.
				if (object == null || !(object instanceof String))
				{
					return;
				}
				
				getInstance().profiles = JSONUtils.getProfiles((String) object);
				callback.onSuccess("");
			}
			
			
			@Override
			public void onFailure(Object object) 
			{
				// Failure swaps in an empty Profiles, discarding any earlier values.
				getInstance().profiles = new Profiles();
				callback.onFailure("");
			}
		});
	}
	
	
	public int getProfileValue(String profile)
	{
		int result = 0;

		// Null before any reply arrives, giving 0.
		if (getInstance().profiles != null)
		{
			result = getInstance().profiles.getProfileValue(PREFIX_PROFILE + profile);
		}

		return result;
	}
	
	
}
