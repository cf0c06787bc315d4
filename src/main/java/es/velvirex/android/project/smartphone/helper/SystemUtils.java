/*
 * Static helpers that keep login data, first-launch flags, ad counters, desktop step counts and a
 * streaming switch as strings in a private preferences file, plus screen, network, favorites and
 * share utilities. Most getters read a key through getStringSharedPreferences and treat an empty
 * value as a default, and the matching setters write it back through putStringSharedPreferences.
 * The first-access methods instead go through SystemHelper's preference calls and key their flags
 * by the manifest version code. Favorites are loaded by FavoritesEngine with an anonymous
 * FavoritesFileInterface that wraps and unwraps the list in a fixed JSON layout. Profiles are
 * checked only after that load finishes, whether it succeeds or fails.
 */
package es.velvirex.android.project.smartphone.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import es.velvirex.android.framework.engine.FavoritesEngine;
import es.velvirex.android.framework.helper.CurrentDateUtils;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.interfaces.FavoritesFileInterface;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.engine.ProfileEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtils {



	private static final String STRING_AT = "@";
	private static final String STRING_DOT = ".";

	/**
	 * Returns true when the screen size bucket is large or bigger; the mask isolates the size bits
	 * of screenLayout, and the size constants rise with size, so extra-large also passes.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Returns the ConnectivityManager type of the active network, and falls back to TYPE_WIFI when
	 * the fragment is null, the service is missing or no network is active.
	 */
	public static int is3GConnection(FragmentBase fragmentBase){
		int typeConnection = ConnectivityManager.TYPE_WIFI;	
		if(fragmentBase != null){
			
			ConnectivityManager cm =
					(ConnectivityManager)fragmentBase.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);		
			
			NetworkInfo activeNetwork = null;					
			if(cm != null){					
				activeNetwork = cm.getActiveNetworkInfo();					
			}
			
			if(activeNetwork != null){
				typeConnection = activeNetwork.getType();
			}
		}
		return typeConnection;
	}
	
	
	/**
	 * Writes one string into the "MyPreferences" file; commit writes synchronously on the calling
	 * thread and its success flag is ignored, and each call commits on its own.
	 */
	public static void putStringSharedPreferences(Context context, String key, String value) {

		SharedPreferences prefs = context.getSharedPreferences("MyPreferences", android.content.Context.MODE_PRIVATE);   	   	
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			// escribimos los parámetros en shared preferences				
			editor.putString(key,value);
			editor.commit(); // Guardamos los cambios
		}
	}
	
	/**
	 * Reads from the same file that putStringSharedPreferences writes, returning "" when the key
	 * is absent, so callers test for emptiness.
	 */
	private static String getStringSharedPreferences(Context context, String key) {
		
		String saveValue = "";	
		
		SharedPreferences prefs = context.getSharedPreferences("MyPreferences", android.content.Context.MODE_PRIVATE);   	   	
		if(prefs != null){		
			saveValue = prefs.getString(key, "");
		}		
		return saveValue;
	}
	
	/**
	 * Returns false only when the user id and password are both non-empty and the stored type is
	 * not 0; the alias is not checked, so before any login the result is true.
	 */
	public static boolean isEmptyUserData(Context context) {

		boolean isEmptyData = true;
		Hashtable<String, Object> data = getUserPasswordCurrentLoginData(context);
		// The map built by getUserPasswordCurrentLoginData carries four keys, so this size check
		// matches it.
		if (data != null && data.size() == 4) {
			String userId = (String) data.get("userId");
			String password = (String) data.get("password");
			// Unboxes the Integer that getUserPasswordCurrentLoginData stores under "type".
			int type = (Integer) data.get("type");
			
			if (userId != null && !userId.isEmpty() && password != null && !password.isEmpty() && type != 0) {
				isEmptyData = false;
			}
		}
		
		return isEmptyData;
	}
	
	/**
	 * Only checks that "@" and "." both appear somewhere, in any order: "name@host" gives false,
	 * while "a.b@c" gives true.
	 */
	public static boolean isMailUserId(String userId) {

		boolean isMailUserId = false;
		if(userId != null && userId.indexOf(STRING_AT) != -1 && userId.indexOf(STRING_DOT) != -1) {
			isMailUserId = true;
		}
		
		return isMailUserId;
	}
	
	/**
	 * Reads the four login keys into a map under the names isEmptyUserData expects; the stored
	 * "Type" string is turned back into an int, reversing setUserNameCurrentLoginData.
	 */
	public static Hashtable<String, Object> getUserPasswordCurrentLoginData(Context context) {

		Hashtable<String, Object> dataUserPasswordCurrentLogin = new Hashtable<String, Object>();
		dataUserPasswordCurrentLogin.put("userId", getStringSharedPreferences(context, "UserName"));
		dataUserPasswordCurrentLogin.put("password", getStringSharedPreferences(context, "Password"));
		dataUserPasswordCurrentLogin.put("alias", getStringSharedPreferences(context, "Alias"));
		dataUserPasswordCurrentLogin.put("type", Formatter.convertToInt(getStringSharedPreferences(context, "Type")));
		
		return dataUserPasswordCurrentLogin;
	}
	
	
	/**
	 * Stores the login fields under the keys getUserPasswordCurrentLoginData reads; the int type
	 * is kept in its string form.
	 */
	public static void setUserNameCurrentLoginData(Context context, String newUserName, String newPassword, String newAlias, int newType) {

		putStringSharedPreferences(context, "UserName", newUserName);
		putStringSharedPreferences(context, "Password", newPassword);
		putStringSharedPreferences(context, "Alias", newAlias);
		putStringSharedPreferences(context, "Type", Formatter.convertInttoString(newType));
	}
	
	/**
	 * Builds a new FavoritesFileInterface on each call, which FavoritesEngine uses to convert
	 * between the stored JSON file and the list of favorite strings.
	 */
	private static FavoritesFileInterface getFavoritesManager(){			
		return new FavoritesFileInterface() {			
			@Override
			public ArrayList<String> readFavoritesFromFile(String jsonFile) {				
				return  getLVListFromResponseLoadFileFavorite(jsonFile);
			}			
			@Override
			public String getFileFormat(String favoritesList) {				
				return getFileJSONFormat(favoritesList);
			}
			// Puts the raw list string in as the "@Param" value inside a fixed LV, Data, Values
			// JSON skeleton, the same path getLVListFromResponseLoadFileFavorite walks back down;
			// a null list yields "".
			private String getFileJSONFormat(String favoritesList){				
				String jsonInitString = "";				
				if(favoritesList != null){
					
					String jsonInitString1 = "{	\"LV\": {\"Appearance\": null, 	\"Data\": {\"Header\": {\"@ID\": \"\",\"@Order1\": \"\",\"@Up1\": \"\",	\"@Order2\": \"\",\"@Up2\": \"\",\"@ColDefect\": \"\",\"@LongName\": \"\"},\"Values\": {\"@Type\": \"4\",\"@Param\": \"";
					String jsonInitString2 =  jsonInitString1 + favoritesList;			
					jsonInitString = jsonInitString2 + "\"},\"ContextMenu\": null,\"ToolBar\": null}}} ";					
				}
				
				return jsonInitString;
			}
			// Walks LV, Data and Values and reads "@Param". A missing node leaves the list empty,
			// and an exception is logged and also leaves the list empty.
			private ArrayList<String> getLVListFromResponseLoadFileFavorite(String jsonString){				
				 JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
				 ArrayList<String> favoritesArrayList = new ArrayList<String>();
				 String favoritesString;
				 if(jsonAnswer != null){		  
					  try {							 							
							  JSONObject lvNode = jsonAnswer
										.optJSONObject("LV");							 	
							  if (lvNode != null) {								  
								  JSONObject dataNode = lvNode.optJSONObject("Data");								 
								  if (dataNode != null) {									  
									  JSONObject valuesNode = dataNode.optJSONObject("Values");									 
									  if (valuesNode != null) {
														  
										  favoritesString = valuesNode.optString("@Param", "");
										  favoritesArrayList = getFavoritesList(favoritesString);										
									  }
								  }							 						 
							  }						
					  } 
					  catch (Exception e) {							
						Logger.error(e.getMessage());							
					}
				 }				
				 return  favoritesArrayList;
			}
			// A comma-separated string is split on commas, so "AB,CD" gives ["AB","CD"]. A string
			// with no comma is handed to Formatter.splitIntooByLengthParts with a part length of
			// 7, and null gives an empty list.
			private ArrayList<String> getFavoritesList(String favoritesStr){								
				ArrayList< String> favoritesStringList = new ArrayList< String>();				
				if(favoritesStr != null){
					if(favoritesStr.indexOf(",") != -1){						
						String [] quotesArray = favoritesStr.split(",");						
						if(quotesArray != null){
							favoritesStringList = new ArrayList<String> (Arrays.asList(quotesArray));
						}
					}
					else{
						int length = 7;
						favoritesStringList = Formatter.splitIntooByLengthParts(favoritesStr, length);
					}
				}				
				return favoritesStringList;			
			};			
		};
	}
	
	/**
	 * Loads favorites from the server, then checks profiles in both the success and the failure
	 * branch, so the caller's callback is passed on to ProfileEngine whether or not favorites
	 * loaded.
	 */
	public static void initializeUserSettings(final CallbackObject callback) {

		// Inicializar favoritos
		FavoritesEngine.getInstance().initializeFavoritesFromServer("_~FAVORITOS", "GRP", "1", getFavoritesManager(), new CallbackObject(){
			
			@Override
			public void onSuccess(Object object) {
				ProfileEngine.getInstance().checkProfiles("0500", callback);
			}
			
			@Override
			public void onFailure(Object object) {
				ProfileEngine.getInstance().checkProfiles("0500", callback);
			}
		});
		
	}	
	

	/**
	 * Marks the current app version as launched by storing "1" under the prefix plus the manifest
	 * version code; version 12 gives the key "Velvirex_FirstAccessInApp12". A version code of 0
	 * writes nothing.
	 */
	public static void setFirstAccessAppDone(FragmentBase parentFragment) {

		// Control de versión de API
		
		int versionCode = SystemHelper.getAndroidManifestVersionCode(parentFragment.getActivity());
		String strFirstAccessApp = "Velvirex_FirstAccessInApp";
		if(versionCode != 0) {
			
			strFirstAccessApp += versionCode;
			String firstVersionDone = SystemHelper.getStringSharedPreferences(parentFragment.getActivity(), strFirstAccessApp);
			// null, "" and "0" all count as not done; an existing "1" is left as it is.
			if(firstVersionDone == null || firstVersionDone.equals("") || firstVersionDone.equals("0")) {
				SystemHelper.putStringSharedPreferences(parentFragment.getActivity(), strFirstAccessApp, "1");
			}			
		}
		
	}
	
	/**
	 * Reads the same key that setFirstAccessAppDone writes and reports true while it is null, ""
	 * or "0"; when the version code is 0 the result is false.
	 */
	public static boolean isFirstAccessApp(FragmentBase parentFragment) {
		
		boolean isFirstAccess = false;
		// Control de version de API
		int versionCode = SystemHelper.getAndroidManifestVersionCode(parentFragment.getActivity());
		String strFirstAccessApp = "Velvirex_FirstAccessInApp";
		if(versionCode != 0) {
			
			strFirstAccessApp += versionCode;
			String firstVersionDone = SystemHelper.getStringSharedPreferences(parentFragment.getActivity(), strFirstAccessApp);
			if(firstVersionDone == null || firstVersionDone.equals("") || firstVersionDone.equals("0")) {
				isFirstAccess = true;				
			}
			else {
				isFirstAccess = false;				
			}
		}
		
		return isFirstAccess;
		
	}
	
	/**
	 * Same pattern as setFirstAccessAppDone under the "Velvirex_FirstAccessInThisVersionShown_"
	 * prefix, so this per-version flag is kept apart from the app flag; version 12 gives a key
	 * ending in "_12".
	 */
	public static void setFirstAccessVersionDone(Context activity) {
		
		// Control de version de API
		int versionCode = SystemHelper.getAndroidManifestVersionCode(activity);
		
		String strFirstAccessVersion = "Velvirex_FirstAccessInThisVersionShown_";
		if(versionCode != 0) {
			
			strFirstAccessVersion += versionCode;
			String firstVersionDone = SystemHelper.getStringSharedPreferences(activity, strFirstAccessVersion);
			if(firstVersionDone == null || firstVersionDone.equals("") || firstVersionDone.equals("0")) {
				SystemHelper.putStringSharedPreferences(activity, strFirstAccessVersion, "1");
			}			
		}
	}
	
	/**
	 * Counterpart of setFirstAccessVersionDone that reads the same key; it returns false when the
	 * version code is 0.
	 */
	public static boolean isFirstAccessVersion(Context activity) {
		
		boolean isFirstAccess = false;
		// Control de version de API
		int versionCode = SystemHelper.getAndroidManifestVersionCode(activity);
		String strFirstAccessApp = "Velvirex_FirstAccessInThisVersionShown_";
		if(versionCode != 0) {
			
			strFirstAccessApp += versionCode;
			String firstVersionDone = SystemHelper.getStringSharedPreferences(activity, strFirstAccessApp);
			if(firstVersionDone == null || firstVersionDone.equals("") || firstVersionDone.equals("0")) {
				isFirstAccess = true;				
			}
			else {
				isFirstAccess = false;				
			}
		}
		
		return isFirstAccess;
	}
	

	/**
	 * Only "APP003" and "APP004" are remapped: "APP004" when profile "0500" has value 1, and
	 * "APP003" otherwise. Any other value, null included, is returned unchanged.
	 */
	public static String getGroupingByProfile(String grouping) {

		if(grouping != null) {		
			if(grouping.equals("APP003") || grouping.equals("APP004")) {
				if (ProfileEngine.getInstance().getProfileValue("0500") == 1) {
					grouping = "APP004";
				} else {
					grouping = "APP003";
				}
			}
		}
		
		return grouping;
	}
	
	/**
	 * Builds the share text through FormatterUtils and hands it to a plain-text send intent; a
	 * null quote does nothing.
	 */
	public static void shareMessage(Quote quote, FragmentBase parentFragment) {
		
		if (quote != null) {		
			String shareMessage = FormatterUtils.getShareMessage(quote, parentFragment);
			shareMessagebyApp(parentFragment, shareMessage);
		}
	}

	private static void shareMessagebyApp(FragmentBase parentFragment, String shareMessage) {
		

		// Uses a bare ACTION_SEND intent with the text as EXTRA_TEXT, started from the fragment
		// rather than from its activity.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
		sendIntent.setType("text/plain");
		parentFragment.startActivity(sendIntent);
	}
	
	/**
	 * Returns the stored ad day, saving today's date first when none is stored; later calls keep
	 * returning that saved day until resetAdsCurrentDate overwrites it.
	 */
	public static String getAdsCurrentDate(Context context) {
	
		String currentDay = getStringSharedPreferences(context, "CurrentDay");
		CurrentDateUtils currentDate = new CurrentDateUtils();
		if(currentDay == null || currentDay.equals("")) {
			currentDay = currentDate.getCurrentDate();			
			putStringSharedPreferences(context, "CurrentDay", currentDay);
		}	
		
		return currentDay;
	}
	
	
	/**
	 * Overwrites the stored ad day with today's date from CurrentDateUtils.
	 */
	public static void resetAdsCurrentDate(Context context) {
		
		CurrentDateUtils currentDate = new CurrentDateUtils();
		putStringSharedPreferences(context, "CurrentDay", currentDate.getCurrentDate());
	}
	
	/**
	 * Returns the stored interstitial count, or 0 when nothing is stored.
	 */
	public static int getAdsNumInterstitialShown(Context context) {
		
		int numAds = 0;		
		
		// Controlamos si es el primer uso de la App
		String numAdsStr = getStringSharedPreferences(context, "NumAdsShown");
		if(numAdsStr != null && !numAdsStr.equals("")) {
			numAds = Formatter.convertToInt(numAdsStr);
		}
				
		return numAds;
	}
	
	/**
	 * Reads the count, adds one and writes it back as a decimal string: a stored "3" becomes "4",
	 * and a missing value becomes "1".
	 */
	public static void incrementNumInterstitialShown(Context context) {
		
		int numAds = 0;		
		// obtenemos el numero de ads ya mostrados
		String numAdsStr = getStringSharedPreferences(context, "NumAdsShown");
		if(numAdsStr != null && !numAdsStr.equals("")) {
			numAds = Formatter.convertToInt(numAdsStr);
		}		
		
		// Incrementamos el contador
		numAds++;
		
		// Guardamos la cantidad
		putStringSharedPreferences(context, "NumAdsShown", String.valueOf(numAds));
	}
	
	/**
	 * Stores "0" rather than removing the key; getAdsNumInterstitialShown reads either one as 0.
	 */
	public static void resetAdsNumAdsShown(Context context) {
		
		putStringSharedPreferences(context, "NumAdsShown", "0");
	}
	/**
	 * Same scheme as the interstitial count, under "CurrentGlobalSteps"; an unset value reads as
	 * 0.
	 */
	public static int getAdsCurrentGlobalSteps(Context context) {
		
		int globalSteps = 0;		
		
		// Controlamos si es el primer uso de la App
		String globalStepsStr = getStringSharedPreferences(context, "CurrentGlobalSteps");
		if(globalStepsStr != null && !globalStepsStr.equals("")) {
			globalSteps = Formatter.convertToInt(globalStepsStr);
		}
				
		return globalSteps;
	}
	
	/**
	 * Increments the global step counter by the same read-add-write steps; a missing value becomes
	 * "1".
	 */
	public static void incrementAdsCurrentGlobalSteps(Context context) {
		
		int globalSteps = 0;		
		
		String numAdsStr = getStringSharedPreferences(context, "CurrentGlobalSteps");
		if(numAdsStr != null && !numAdsStr.equals("")) {
			globalSteps = Formatter.convertToInt(numAdsStr);
		}				
		
		// Incrementamos el contador
		globalSteps++;
		
		// Guardamos la cantidad
		putStringSharedPreferences(context, "CurrentGlobalSteps", String.valueOf(globalSteps));
	}
	
	public static void resetAdsCurrentGlobalSteps(Context context) {
		
		putStringSharedPreferences(context, "CurrentGlobalSteps", "0");
	}	
	
	
	/**
	 * Serialises the map to a JSON string and stores it under "CurrentDesktopsSteps", which
	 * replaces the whole previous map.
	 */
	public static void saveCurrentDesktopSteps(Context context, HashMap<String, Integer> desktopStepsMap) {
		putStringSharedPreferences(context, "CurrentDesktopsSteps", getCurrentDesktopStepsStringFormatted(desktopStepsMap));
	}
	
	/**
	 * Keys are upper-cased, so "home" and "Home" land on one JSON name and the one iterated last
	 * wins; a null or empty map gives "{}".
	 */
	private static String getCurrentDesktopStepsStringFormatted(HashMap<String, Integer> desktopStepsMap) {
		
		JSONObject desktopStepsJson = new JSONObject();		
		
		if(desktopStepsMap != null && !desktopStepsMap.isEmpty()) {
						
			
	        Iterator<String> attributes = desktopStepsMap.keySet().iterator();
	        while(attributes.hasNext()) {
	                String attributeCurrent = attributes.next();	                
	                try {
	                	desktopStepsJson.put(attributeCurrent.toUpperCase(), desktopStepsMap.get(attributeCurrent));	                		                	
					} 
	                catch (JSONException e) {
	                	Logger.error("getCurrentDesktopStepsString - Error");
	                }	                
            }			
		}
		
		return desktopStepsJson.toString();
	}
	
	/**
	 * Parses the stored JSON back into a map through JSONUtils.getAllAttributes, with keys
	 * upper-cased as they were saved; nothing stored, or a null JSON result, gives an empty map.
	 */
	public static HashMap<String, Integer> getCurrentDesktopSteps(Context context) {
		
		String desktopStepsStr = getStringSharedPreferences(context, "CurrentDesktopsSteps");
		HashMap<String, Integer> desktopStepsMap = new HashMap<String, Integer>();
		if(desktopStepsStr != null && !desktopStepsStr.equals("")) {
			
			JSONObject desktopStepsJson = Formatter.convertStringToJSONObject(desktopStepsStr);
			if(desktopStepsJson != null)  {
				desktopStepsMap = JSONUtils.getAllAttributes(desktopStepsJson, 0);
			}
						
		}
				
		return desktopStepsMap;
	}
	
	/**
	 * Stores the flag as "1" or "0".
	 */
	public static void setStreamingStatus(Context context, boolean status) {
		putStringSharedPreferences(context, "StreamingStatus", status?"1":"0");
	}

	/**
	 * Defaults to true: only a stored "0" turns streaming off, so an unset key, read as "",
	 * reports true.
	 */
	public static boolean getStreamingStatus(Context context) {
		
		String streamingStatusStr = getStringSharedPreferences(context, "StreamingStatus");		
		boolean streamingStatus = true;
		if(streamingStatusStr != null) {
			if(streamingStatusStr.equals("0")) {
				streamingStatus = false;
			}
		}		
		
		return streamingStatus;	
	}
}
