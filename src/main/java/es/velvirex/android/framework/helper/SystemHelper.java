package es.velvirex.android.framework.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.MessageNewsUpdateRealtimeEvent;
import es.velvirex.android.framework.model.MessageWorkspaceEvent;
import es.velvirex.android.framework.model.RealtimeMessage;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper Class for system
 */
public class SystemHelper {
	
	
	/**
	 * Chec if the Network is connected
	 * @param context the context
	 * @return true if the Network is Connected
	 */
	public static boolean isConnectedNetwork(Context context) 
	{ 
	    // The context must be non-null. With no active network, getActiveNetworkInfo returns null
	    // and the result is false.
	    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	   
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo(); 
	    boolean isConnected = activeNetwork != null && activeNetwork.isConnected(); 
	    return isConnected; 
	} 

	/**
	 * returns the language code setup on device
	 * @return string language code
	 */
	public static String getLanguageCode() {
		return Locale.getDefault().getLanguage();
	}
		
	/**
	 * Method for calculate the offset for the device
	 * @return offset (float) for the device 
	 */
	public static float getDeviceGMT() {
				
		float offset = 0.0f;
		String horas = "0";
		String minutos = "0";
		String signo = "";
		
		
		// The calendar's GMT zone has no effect on the result: getTime() is just the instant.
		// SimpleDateFormat formats it in the device default zone, so DST is included.
		Calendar calGMT = Calendar.getInstance(TimeZone.getTimeZone("GMT"),Locale.getDefault());
		Date hour = calGMT.getTime();
		DateFormat df = new SimpleDateFormat("Z");
		String off = df.format(hour);
		
		// Pattern "Z" gives a sign plus four digits. Example: "+0530" gives 5 + 30/60 = 5.5, and
		// "-0330" gives -3.5, because the sign applies to the minutes as well.
		if (off != null && off.length()>0)
			signo =  off.substring(0,1);

		if (off != null && off.length()>0)
			horas = off.substring(1,3);
		
		if (off != null && off.length()>0)
			minutos = off.substring(3);
		
		// offset from UTC timezone
		offset = Formatter.convertToFloat(horas)+(Formatter.convertToFloat(minutos)/60);
		
		// if the sign is -. the absolute value is negative
		if(signo.equals("-"))
				offset = (-1) * offset;
		
		return offset;	
	}
	
	/**
	 * Returns the Versionname IFB App
	 * @return string with Versionname IFB App
	 */
	public static String getVersionNameIFBApp(Context context) 
	{
		String versionName = SystemHelper.getAndroidManifestVersionName(context);
		return Formatter.convertVersionNameToIFBVersion(versionName);
	}
	
	/**
	 * Method returnns string value saved in Shared Preferences 
	 * @param context the context
	 * @param key the key 
	 * @return the value (string)
	 */
	public static String getStringSharedPreferences(Context context, String key) 
	{
		String retVal = "";
		// The get and put methods must use the same file name "MyPreferences". A missing key
		// returns "".
		SharedPreferences settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);	
		if(settings!=null)	
			retVal = settings.getString(key, "");
		return retVal;
	}
	
	/**
	 * Method the saves the string value to the shared preferences
	 * @param context the context
	 * @param key the key of the value
	 * @param value the value to save
	 */
	public static void putStringSharedPreferences(Context context, String key, String value)
	{
		SharedPreferences settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);	
		if(settings!=null)	
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// commit writes synchronously, so the value is stored when this returns. Its boolean
			// result is ignored.
			editor.commit();
		}
	}
	
	/**
	 * Method for the intent-filter action of a message to a window
	 * @return string action
	 */
	
	public static String getMessageAction(String classNameWorkspace, int idWindow, String scope) 
	{
		String messageAction = "";
		// An idWindow of -1, or any null part, gives "" as the action. Otherwise the format is
		// "<workspace>_<id>_<scope>", and receivers must register this same string.
		if((classNameWorkspace!=null)&&(idWindow!=-1)&&(scope!=null))
			messageAction = classNameWorkspace+"_"+idWindow+"_"+scope;
		return messageAction;
	}
	
	/**
	 * Method for the intent-filter messagebroadcast for a realtime event
	 * @param mv the mv of the instrument
	 * @param descriptor the descriptor
	 * @return string action
	 */
	public static String getRealtimeMessageQuoteUpdateAction(String mv, String descriptor) 
	{
		String messageAction = "";
		if (mv != null)
			messageAction = "RealtimeMessageQuoteUpdate" + "_" + mv.trim() + "_" + descriptor;
		return messageAction;
	}
	
	/**
	 * Method the return the id of a resource key
	 * @param idResource the resource (key)
	 * @param typeResource the resourcetype like raw or string
	 * @param context the context
	 * @return the id as int
	 */
	public static int getIdCodeResource(String idResource, String typeResource, Context context)
	{
		int id = 0;
		if((idResource!=null) && !idResource.equals("") && (context!=null)&&(typeResource!=null))
			id = context.getResources().getIdentifier(idResource.trim(), typeResource, context.getPackageName());
		return id;
	}
	
	/**
	 * Method the return the id of a resource key
	 * @param idResource the resource (key)
	 * @param typeResource the resourcetype like raw or string
	 * @param context the context
	 * @return the id as int
	 */
	public static int getIdCodeResource(int idResource, String typeResource, Context context)
	{
		// The int is converted to text, so 5 looks up a resource named "5".
		return getIdCodeResource(String.valueOf(idResource), typeResource, context);
	}
	
	
	/**
	 * Method sends a message to the root controller view
	 * @param window the fragment of the Base Fragment Window
	 * @param msg the message as MessageWorkspaceEvent object
	 */
	public static void sendMessageToRootControllerView(FragmentBase window, MessageWorkspaceEvent msg)
	{
		// If the fragment has no activity, the Context overload receives null and sends nothing.
		if(window!=null)
			sendMessageToRootControllerView(window.getActivity(), msg);
	}

	/**
	 * Method sends a message to the root controller view
	 * @param context the context
	 * @param msg the message as MessageWorkspaceEvent object
	 */
	public static void sendMessageToRootControllerView(Context context, MessageWorkspaceEvent msg)
	{
		Bundle b = new Bundle();
		if(context!=null)
		{
			Intent intent = new Intent();
			// Local broadcasts stay inside this app's process. Receivers read the payload from the
			// "msg" extra.
			intent.setAction(MessageWorkspaceEvent.MESSAGE_TYPE);		
			b.putSerializable("msg", msg);
			intent.putExtras(b);				
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);		
		}
	}
	
	/**
	 * Method sends the message to the root contoller view container for the windowcomponent
	 * @param window the window 
	 * @param msg the message as MessageWorkspaceEvent object
	 */
	public static void sendMessageToRootControllerView(WindowComponent window, MessageWorkspaceEvent msg)
	{
		if((window!=null) && (window.fragment!=null))
			sendMessageToRootControllerView(window.fragment, msg);
	}
	
	/**
	 * Method sent a broadcast message to a component, so the component can update the DataInput 
	 * @param window the window where the component is
	 * @param descriptor the action sent to the component
	 * @param params the parameters of the action
	 */
	public static void sendMessageToComponent(WindowComponent window, String descriptor, Hashtable<String, Object> params) {
		
		// A null descriptor is replaced by "resetDataLinkedComponents". The window must be
		// non-null, since it is dereferenced here.
		if (descriptor == null)
			descriptor = "resetDataLinkedComponents";
		
		Bundle b = new Bundle();
		
		Intent intent = new Intent();
		intent.setAction(SystemHelper.getMessageAction(window.getFragmentId(), window.getIdWindow(),"DescriptorAction"));
		MessageComponentEvent message = new MessageComponentEvent(descriptor, params);
		b.putSerializable("msg", message);
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(window.context).sendBroadcast(intent);	
	}
	
	/**
	 * Método que envía un mensaje de actualización de cotización a los controles, simplemente para que se redibujes
	 * @param context the context
	 * @param mv the unique mv of the instrument
	 * @param descriptor the descriptor
	 * @param isInitializationMessage boolean
	 */
	public static void sendQuoteUpdateRealtimeMessageToControls (Context context, String mv, String descriptor, boolean isInitializationMessage)
	{
		Bundle b = new Bundle();

		Intent intent = new Intent();
		intent.setAction(SystemHelper.getRealtimeMessageQuoteUpdateAction(mv, descriptor));
		// The action already names mv and descriptor. The only payload is whether this is an
		// initialization message.
		b.putBoolean("isInitializationMessage", isInitializationMessage);
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);		
	}

	public static void sendStateChangeMessage(RealtimeMessage realtimeMessage, Context context)
	{
		Bundle b = new Bundle();
		Intent intent = new Intent();
		// Fixed action string: receivers must register exactly this text.
		intent.setAction("REALTIMEENGINE_MESSAGE_STATECHANGE");
		b.putSerializable("msg", realtimeMessage);
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	}

	public static void sendFavoriteMessageStateChange(String mv, Context context)
	{
		Bundle b = new Bundle();

		Intent intent = new Intent();
		intent.setAction(SystemHelper.getFavoriteStateChangeAction(mv));
		// The bundle is empty; the mv inside the action is the only data carried.
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);	
	}
	
	/**
	 * Method that forwards a news update realtime message to a component
	 * @param window the window 
	 * @param msg the message
	 */
	public static void sendNewsUpdateRealtimeMessageToComponent(WindowComponent window, MessageNewsUpdateRealtimeEvent msg) {
		// A null msg sends nothing. The window must be non-null.
		if(msg!=null) {
			Bundle b = new Bundle();
			Intent intent = new Intent();
			intent.setAction(SystemHelper.getMessageAction(window.getFragmentId(), window.getIdWindow(),"NewsUpdateRealtimeEvent"));
			b.putSerializable("msg", msg);
			intent.putExtras(b);
			LocalBroadcastManager.getInstance(window.context).sendBroadcast(intent);		
		}
	}
	
	/**
	 * Retorna si el parámetro es o no una prima de riesgo
	 * @param mv cadena a examinar
	 * @return true si es una prima de riesgo, false en otro caso
	 */
	public static boolean isRiskPremium (String mv)
	{
		boolean result = false;
		
		// Case-insensitive check of the first three characters: "rbp123" is true, and strings
		// shorter than three characters are false.
		if (mv != null && mv.length() > 2)
		{
			String premium = mv.substring(0, 3);
			if (premium != null)
			{
				premium = premium.toUpperCase();
				if (premium.equals("RBP")) result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the String Value of a key in a Hashtable
	 * @param key the key
	 * @param hashtable the hashtable
	 * @return String value 
	 */
	public static String getStringValueHashtable( String key, Hashtable<String, Object> hashtable )
	{
		String result = "";
		if(hashtable!=null && key!=null)
			result = hashtable.get (key) != null ? (String) hashtable.get (key) : result;
		return result;
	}
	
	/**
	 * Returns the int Value of a key in a Hashtable
	 * @param key the key
	 * @param hashtable the hashtable
	 * @return int value 
	 */
	public static int getIntValueHashtable(String key, Hashtable<String, Object> hashtable )
	{
		int result = 0;
		if(hashtable!=null && key!=null)
		{
			// Values are stored as text and parsed by Formatter. A missing or empty value returns
			// 0.
			String val = hashtable.get (key) != null ? (String) hashtable.get (key) : "";
			if(val!=null && !val.isEmpty())
				result = Formatter.convertToInt(val);
		}
		return result;
	}
	
	/**
	 * Returns the boolean Value of a key in a Hashtable
	 * @param key the key
	 * @param hashtable the hashtable
	 * @return boolean value 
	 */
	public static boolean getBooleanValueHashtable(String key, Hashtable<String, Object> hashtable )
	{
		boolean result = false;
		if(hashtable!=null && key!=null)
		{
			// A missing or empty value returns false without parsing.
			String val = hashtable.get (key) != null ? (String) hashtable.get (key) : "";
			if(val!=null && !val.isEmpty())
				result = Formatter.convertToBoolean(val);
		}
		return result;
	}
	
	/**
	 * Returns the float Value of a key in a Hashtable
	 * @param key the key
	 * @param hashtable the hashtable
	 * @return float value 
	 */
	public static float getFloatValueHashtable(String key, Hashtable<String, Object> hashtable )
	{
		float result = 0f;
		if(hashtable!=null && key!=null)
		{
			String val = hashtable.get (key) != null ? (String) hashtable.get (key) : "";
			if(val!=null && !val.isEmpty())
				result = Formatter.convertToFloat(val);
		}
		return result;
	}
	
	/**
	 * Returns the long Value of a key in a Hashtable
	 * @param key the key
	 * @param hashtable the hashtable
	 * @return long value 
	 */
	public static long getLongValueHashtable(String key, Hashtable<String, Object> hashtable )
	{
		long result = 0;
		if(hashtable!=null && key!=null)
		{
			String val = hashtable.get (key) != null ? (String) hashtable.get (key) : "";
			if(val!=null && !val.isEmpty())
				result = Formatter.convertToLong(val);
		}
		return result;
	}

	/**
	 * Method for the intent-filter messagebroadcast for a Favorite-State-Change-Event
	 * @param mv the mv of the instrument
	 * @return string action
	 */
	public static String getFavoriteStateChangeAction(String mv)
	{
		String messageAction = "";
		if (mv != null)
			messageAction = "FavoriteMessageStateChange" + "_" + mv.trim();
		return messageAction;
	}
	
	/**
	 * Gets the string containing the version name
	 * @param context
	 * @return string containing the full version name
	 */
	public static String getAndroidManifestVersionName(Context context) {
		
		String versionName = "";
		
		if (context != null)
		{	
			try {
				
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				// The result is "" when the package lookup fails, with the error logged.
				versionName = pinfo.versionName;

			} catch (PackageManager.NameNotFoundException e) {
				Logger.error("getVersionName - Unable get versionName " + e.getMessage());
			}
		}
		
		return versionName;
	}
	
	
	/**
	 * Gets the versioncode
	 * @param context the context
	 * @return the version code
	 */
	public static int getAndroidManifestVersionCode(Context context) {
		
		int versionCode = 0;
		
		if (context != null)
		{	
			try {
				
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionCode = pinfo.versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				Logger.error("getVersionCode - Unable get versionCode " + e.getMessage());
			}
		}
		
		return versionCode;
	}
	
	/**
	 * Returns the theme applied on the manifest.xml as a int when called with a context of the application
	 * @param context the context
	 * @return the id of the theme applied on the manifest.xml
	 */
	public static int getAndroidManifestTheme(Context context) {
		
		int theme = 0;
		try {
			// Any exception, including one from a null context, is logged and returns 0.
			theme = context.getApplicationInfo().theme;
		} catch (Exception e) {
			Logger.error(e.getMessage());
			
		}

		return theme;
	}
	
	public static void sendGoogleAnalyticsMessage(Context context, String trackerId, String message) {
		//init google analytics
		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance( context );
		if (trackerId != null)
		{
			Tracker mGaTracker = mGaInstance.getTracker( trackerId );
			if (mGaTracker != null)
				if (message != null && !message.equals("")) {
				//send message to google
				mGaTracker.sendView( message );
				}
		}
	}

}
