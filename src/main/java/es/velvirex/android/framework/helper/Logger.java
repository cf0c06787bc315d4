/*
 * Routes messages to android.util.Log under one shared tag at each level, error to verbose plus
 * wtf, so the framework's output can be filtered by that tag.
 */
package es.velvirex.android.framework.helper;

import android.util.Log;

public class Logger {

    private static final String TAG = "VelvirexAndroid.Framework";

	public static void error(String message) {
		
	    // Null messages are dropped silently at every level instead of being passed to Log.
	    if(message != null) Log.e(TAG, message);
	}
	
	public static void debug(String message) {
				
	    if(message != null) Log.d(TAG, message);
	}
	
	public static void verbose(String message) {
		
	    if(message != null) Log.v(TAG, message);
	}
	
	public static void warning(String message) {
			  
	    if(message != null) Log.w(TAG, message);
	}

	public static void info(String message) {
		
	    if(message != null) Log.i(TAG, message);
	}

	//What a Terrible Failure
	public static void whatTerribleFailure(String message) {
		
	    if(message != null) Log.wtf(TAG, message);
	}
}
