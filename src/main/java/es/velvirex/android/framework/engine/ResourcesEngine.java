/*
 * Holds app-wide resources in one lazily created instance: translated strings, a styles JSON, the
 * menu list, cached typefaces and a cache of JSON files. initialize must run first, since it
 * stores the context and creates the font and JSON caches that the lookups read. JSON files are
 * resolved by getJsonFile. It tries a bundled raw resource and then the server, either blocking or
 * through a callback. initializeStringsStyles chains two such loads, strings then styles, and
 * reports to its callback only after both; getString and the style getters then read the stored
 * results.
 */
package es.velvirex.android.framework.engine;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import es.velvirex.android.framework.control.ControlsFileComponent;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Desktop;
import es.velvirex.android.framework.model.LanguagesMap;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.framework.model.WindowTypes;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourcesEngine {

	/**
	 * Created on the first getInstance call; every static helper below reaches its state through
	 * it.
	 */
	private static ResourcesEngine INSTANCE = null;
	
	private Context context = null;
	private Hashtable<String, String> stringsMap = null;
	private JSONObject stylesJson = null;
	private LanguagesMap languageMap;
	private List<MenuItem> menuItems = null;

	/**
	 * Static, unlike the other caches, so getFontType can use it without the instance; it exists
	 * only once initialize has run.
	 */
	private static HashMap<String, Typeface> fontTypesMap = null; 

	/**
	 * Shared by local and server loads. Both key entries by the upper-case file name, so a file
	 * loaded from either source is found under the same key.
	 */
	private HashMap<String, JSONObject> jsonFilesMap = null;

	/**
	 * Joined with the lower-cased language code to form the strings file name.
	 */
	private final String PREFIX_STRINGS_FILENAME = "smsla";
	private String styleJsonFileName;

	private ResourcesEngine() {
	}
	
	/**
	 * Synchronized so two threads calling getInstance at once cannot each build an instance.
	 */
	private synchronized static void createInstance() {
		if (INSTANCE == null) 
			INSTANCE = new ResourcesEngine();
	}
	
	public static ResourcesEngine getInstance() {
     	createInstance();
     	return INSTANCE;
	}      
	
	/**
	 * Refuses copies so the single instance stays the only one.
	 */
	@Override
    public Object clone() throws CloneNotSupportedException {
     	throw new CloneNotSupportedException();
  	}


	/**
	 * Must run before any lookup. It replaces both caches with empty maps, so calling it again
	 * drops every cached font and JSON file.
	 */
	public static void initialize(Context contextP, LanguagesMap languageMap, String styleJsonFileName) {
		ResourcesEngine.getInstance().context = contextP;
		ResourcesEngine.getInstance().initializeJsonFilesMap();
		ResourcesEngine.getInstance().initializeFontTypesMap();
		ResourcesEngine.getInstance().languageMap = languageMap;
		ResourcesEngine.getInstance().styleJsonFileName = styleJsonFileName;
	}

	private void initializeFontTypesMap(){
		fontTypesMap = new HashMap<String, Typeface>();


	}

	/**
	 * Appends .ttf, checks the cache and on a miss loads the file from the app assets, caching it
	 * only on success. A null name or context, or a failed load, yields null; the failure is only
	 * logged. Example: a name of title reads asset title.ttf once, and later calls hit the cache.
	 */
	public static Typeface getFontType(String fontName, Context context){

		Typeface fontTypeReturn =  null;
		if(fontName != null && context != null){
			fontName += ".ttf";

			fontTypeReturn = fontTypesMap.get(fontName);

			if(fontTypeReturn == null){


				try {
					fontTypeReturn = Typeface.createFromAsset(context.getAssets(), fontName);
					fontTypesMap.put(fontName, fontTypeReturn);
				}catch (Exception e) {
					Logger.error("Error --> getFontType " + fontName + " " + e.getMessage());
				}
			}
		}
		return fontTypeReturn;
	}

	/**
	 * Maps the device language code through the language map; returns an empty string when the
	 * device gives no code.
	 */
	public static String getLanguageIfb() {

		String result = "";
		String deviceLangCode = SystemHelper.getLanguageCode();
		if (deviceLangCode != null && !deviceLangCode.isEmpty()) {
			result = getInstance().languageMap.getIFBLanguage(deviceLangCode);
		}
		return result;
	}

	/**
	 * Loads the strings file for the device language, stores its key/value pairs, then loads the
	 * styles file. The callback gets onSuccess only after both loads succeed, and onFailure from
	 * whichever step fails. When JSONUtils.getValueWindowText finds a value-window text section,
	 * that section is used instead of the whole object.
	 */
	public void initializeStringsStyles(final CallbackObject callback) {

		String stringFileName = getInstance().getStringFileName();
		if (stringFileName != null && !stringFileName.equals("")) {

			getJsonFile(stringFileName, SystemHelper.getVersionNameIFBApp(ResourcesEngine.getInstance().context), new CallbackObject() {

				@Override
				public void onSuccess(Object newObject) {
					if (newObject != null && newObject instanceof JSONObject) {
						JSONObject newObjectValueWindow = JSONUtils.getValueWindowText((JSONObject) newObject);
						if (newObjectValueWindow != null)
							getInstance().stringsMap = JSONUtils.getStringsFromJsonObject(newObjectValueWindow);
						else
							getInstance().stringsMap = JSONUtils.getStringsFromJsonObject((JSONObject) newObject);
						// Styles load only after strings are stored, so a failed strings load
						// never reaches the styles step.
						initializeStyles(callback);
					}
					else {
						callback.onFailure(null);
					}
				}

				@Override
				public void onFailure(Object errorObject) {		
					callback.onFailure(errorObject);				
				}
			});
		}
	}

	/**
	 * Example: if getLanguageIfb returns ES the name is the prefix followed by es; with no device
	 * language it is the bare prefix.
	 */
	private String getStringFileName() {
		
		return PREFIX_STRINGS_FILENAME + getLanguageIfb().toLowerCase();
	}
	
	/**
	 * Stores the styles JSON, or its value-window text section when present, then reports success
	 * with an empty string. Nothing happens when no styles file name was given to initialize.
	 */
	private void initializeStyles(final CallbackObject callback) {

		if (getInstance().styleJsonFileName != null && !getInstance().styleJsonFileName.equals("")) {
			getJsonFile(getInstance().styleJsonFileName, SystemHelper.getVersionNameIFBApp(getInstance().context), new CallbackObject() {

				@Override
				public void onSuccess(Object newObject) {
					if (newObject != null && newObject instanceof JSONObject) {
						JSONObject newObjectValueWindow = JSONUtils.getValueWindowText((JSONObject) newObject);
						if (newObjectValueWindow != null)
							getInstance().stylesJson = newObjectValueWindow;
						else
							getInstance().stylesJson = (JSONObject) newObject;
						callback.onSuccess("");
					}
					else {
						callback.onFailure(null);
					}
				}

				@Override
				public void onFailure(Object errorObject) {		
					callback.onFailure(errorObject);				
				}
			});
		}
	}

	private void initializeJsonFilesMap(){
		getInstance().jsonFilesMap = new HashMap<String, JSONObject>();
	}
	
	/**
	 * A null or empty id, or no strings loaded yet, returns the default. So does a stored value
	 * that is missing or only whitespace. Example: with key title mapped to three spaces,
	 * getString(title, Home) returns Home.
	 */
	public static String getString(String stringId, String defaultValue) {
		
		String result = defaultValue;
		
		if (stringId != null && !stringId.equals("") && getInstance().stringsMap != null) {
			result = getInstance().stringsMap.get(stringId);
			if (result == null || result.trim().length() == 0) {
				result = defaultValue;
			}
		}

		return result;
	}
	
	/**
	 * Uses an empty string as the default, so this overload never returns null.
	 */
	public static String getString(String stringId) {
		
		return getString(stringId, "");
	}

	/**
	 * Parses the fetched JSON into menu items, stores them for getMenuItems and the lookups below,
	 * and passes the list to the callback.
	 */
	public void getMenuMap(String jsonFileName, final CallbackObject callback) {

		if (jsonFileName != null && !jsonFileName.equals("")) {
			getJsonFile(jsonFileName, SystemHelper.getVersionNameIFBApp(getInstance().context), new CallbackObject() {

				@Override
				public void onSuccess(Object newObject) {
					if (newObject != null && newObject instanceof JSONObject) {
						getInstance().menuItems = JSONUtils.getMenuMap((JSONObject) newObject);
						callback.onSuccess(getInstance().menuItems);
					}
					else
						callback.onFailure(null);
				}

				@Override
				public void onFailure(Object errorObject) {
					callback.onFailure(errorObject);
				}
			});
		}
	}

	/**
	 * Null until getMenuMap has succeeded.
	 */
	public static List<MenuItem> getMenuItems() {
		return getInstance().menuItems;
	}

	/**
	 * Returns the first item whose action name equals the argument, or null when there is no match
	 * or no menu has loaded.
	 */
	public static MenuItem getMenuItemsByActionName(String actionName) {

		MenuItem menuFound = null;

		List<MenuItem> menuItems = getMenuItems();

		if (menuItems != null && menuItems.size() > 0) {
			for (int i = 0; i < menuItems.size(); i++) {
				MenuItem menu = menuItems.get(i);
				if (menu != null && menu.actionName.equals(actionName)) {
					menuFound = menu;
					break;
				}
			}
		}

		return menuFound;
	}

	/**
	 * Same scan as getMenuItemsByActionName but returns the index; -1 means no match or no menu.
	 */
	public static int getPositionMenuItemsByActionName(String actionName) {

		int position = -1;

		List<MenuItem> menuItems = getMenuItems();

		if (menuItems != null && menuItems.size() > 0) {
			for (int i = 0; i < menuItems.size(); i++) {
				MenuItem menu = menuItems.get(i);
				if (menu != null && menu.actionName.equals(actionName)) {
					position = i;
					break;
				}
			}
		}

		return position;
	}
	
	
	/**
	 * Loads the view's desktop file with a null callback. If the file is neither bundled nor
	 * cached, the call blocks on the server. Returns null when the view, its file name or the file
	 * is missing.
	 */
	public static Desktop getDesktop(FragmentBase desktopView) {
		Desktop desktop = null;
		
		if(desktopView != null) {
			
			String desktopFilename = desktopView.getDesktopFileName();
			if (desktopFilename != null) {
				JSONObject desktopJson = getJsonFile(desktopFilename, SystemHelper.getVersionNameIFBApp(getInstance().context), null);		
				if(desktopJson != null) {
					desktop = JSONUtils.getDesktop(desktopJson, desktopView, getInstance().context);
				}
			}			
		}
		
		return desktop;
	}

	/**
	 * Reads a bundled raw resource and caches it under the upper-case name. Misses are not cached,
	 * so a missing resource is read again on every call.
	 */
	private JSONObject getLocalJsonFile(String jsonFileName) {

		JSONObject jsonFileObject = null;
		if (jsonFileName != null) {
			// Cache key is upper case; the raw resource is read by the given name
			String jsonFileNameKey = jsonFileName.toUpperCase();

			jsonFileObject = getInstance().jsonFilesMap.get(jsonFileNameKey);
			if (jsonFileObject == null) {
				jsonFileObject = JSONUtils.readJsonRawResource(getInstance().context, jsonFileName);
	
				if(jsonFileObject != null) {
					getInstance().jsonFilesMap.put(jsonFileNameKey, jsonFileObject);
				}
			}	
		}
		return jsonFileObject;
	}

	/**
	 * Blocks on the server when the file is not cached. Returns null for an empty response or one
	 * that does not parse.
	 */
	private static JSONObject getServerJsonFileSynchronous(String jsonFileName, String versionNumber) {

		JSONObject jsonFileObject = null;
		if (jsonFileName != null && getInstance().jsonFilesMap != null) {

			jsonFileObject = getInstance().jsonFilesMap.get(jsonFileName);
			if (jsonFileObject == null) {

				String jsonResponse = CommunicationEngine.mgValueWindowSynchronous(jsonFileName, versionNumber);

				if (jsonResponse != null && !jsonResponse.isEmpty()) {
					try {
						jsonFileObject = new JSONObject(jsonResponse);
					} catch (JSONException e) {
						Logger.error(e.getMessage());
					}
					getInstance().jsonFilesMap.put(jsonFileName, jsonFileObject);
				}
			}
		}

		return jsonFileObject;
	}

	/**
	 * Serves a cached file through the callback at once. Otherwise it asks the server, and a
	 * response that parses is cached before onSuccess. A parse error reports onFailure with an
	 * empty string.
	 */
	private static void getServerJsonFileAsynchronous(final String jsonFileName, final String versionNumber, final CallbackObject callback) {

		if (jsonFileName != null) {

			JSONObject jsonFileObject = getInstance().jsonFilesMap.get(jsonFileName);
			if (jsonFileObject == null) {

				CommunicationEngine.mgValueWindow(jsonFileName, versionNumber, new CallbackObject() {

					@Override
					public void onSuccess(Object valueWindowResponse) {
						if (valueWindowResponse != null && valueWindowResponse instanceof String) {
							JSONObject jsonFileObject = null;

							try {
								jsonFileObject = new JSONObject((String) valueWindowResponse);
								getInstance().jsonFilesMap.put(jsonFileName, jsonFileObject);
								callback.onSuccess(jsonFileObject);
							} catch (JSONException e) {
								Logger.error(e.getMessage());
								callback.onFailure("");
							}
						}
					}

					@Override
					public void onFailure(Object errorCallback) {
						callback.onFailure(errorCallback);
					}
				});
			}
			else {
				callback.onSuccess(jsonFileObject);
			}
		}
	}

	/**
	 * Uses the app version as the version number.
	 */
	private static JSONObject getJsonFile(String jsonFileName, final CallbackObject callback) {
		return getJsonFile(jsonFileName, SystemHelper.getVersionNameIFBApp(getInstance().context), callback);
	}

	/**
	 * Tries the bundled lower-case resource first, then the server under the upper-case name. With
	 * a callback, a local hit is both returned and passed to onSuccess, while a server load
	 * returns null here and delivers later. Without a callback the server call blocks and its
	 * result is returned. Example: name Menu reads resource menu and, if absent, requests MENU.
	 */
	public static JSONObject getJsonFile(String jsonFileName, String versionNumber, final CallbackObject callback) {

		JSONObject jsonFileObject = null;

		if (jsonFileName != null) {
			String jsonFileNameServer = jsonFileName.toUpperCase();
			String jsonFileNameLocal = jsonFileName.toLowerCase();

			jsonFileObject = getInstance().getLocalJsonFile(jsonFileNameLocal);
			if (jsonFileObject == null) {

				if (callback != null)
					getServerJsonFileAsynchronous(jsonFileNameServer, versionNumber, callback);
				else
					jsonFileObject = getServerJsonFileSynchronous(jsonFileNameServer, versionNumber);
			}
			else if (callback != null)
				callback.onSuccess(jsonFileObject);
		}
		return jsonFileObject;
	}

	/**
	 * Unwraps the value-window text section when present before handing the JSON on. Any load
	 * failure reaches the callback as onFailure(null), dropping the original error.
	 */
	public static void getFile(String jsonFileName, final CallbackObject callback) {

		getJsonFile(jsonFileName, new CallbackObject() {

			@Override
			public void onSuccess(Object jsonFileObject) {
				if (jsonFileObject != null && jsonFileObject instanceof JSONObject) {

					JSONObject newObjectValueWindow = JSONUtils.getValueWindowText((JSONObject) jsonFileObject);
					if (newObjectValueWindow != null)
						callback.onSuccess(newObjectValueWindow);
					else
						callback.onSuccess((JSONObject) jsonFileObject);
				}
				else {
					callback.onFailure(null);
				}
			}

			@Override
			public void onFailure(Object errorResponse) {

				callback.onFailure(null);
			}
		});
	}
	
	/**
	 * Synchronous form: the null callback makes getJsonFile block on a server load. Returns null
	 * when the name or the file is missing.
	 */
	public static ControlsFileComponent getPanelFile(String jsonFileName) {
		
		ControlsFileComponent fileComponent =  null;
		
		if (jsonFileName != null) {
				
			JSONObject panelJson = getJsonFile(jsonFileName, SystemHelper.getVersionNameIFBApp(getInstance().context), null);							
			if(panelJson != null) {
				JSONObject newObjectValueWindow = JSONUtils.getValueWindowText(panelJson);
				if (newObjectValueWindow != null)
					fileComponent = JSONUtils.getControlsFileFromJsonObject(newObjectValueWindow,getInstance().context);
				else
					fileComponent = JSONUtils.getControlsFileFromJsonObject(panelJson,getInstance().context);	
			}						
		}
		
		return fileComponent;
	}
	
	/**
	 * Asynchronous form of the method above; builds the same component from the value-window
	 * section or from the whole JSON.
	 */
	public static void getPanelFile(String jsonFileName,final CallbackObject callback) {
						
		if (jsonFileName != null) {
			
			getJsonFile(jsonFileName,SystemHelper.getVersionNameIFBApp(getInstance().context),new CallbackObject() {
								
				@Override
				public void onSuccess(Object foeDesktopObject) {
					
					ControlsFileComponent fileComponent =  null;
					
					if(foeDesktopObject != null && foeDesktopObject instanceof JSONObject) {
						
						JSONObject panelJson = (JSONObject) foeDesktopObject;
						JSONObject newObjectValueWindow = JSONUtils.getValueWindowText(panelJson);
						
						if (newObjectValueWindow != null)
							fileComponent = JSONUtils.getControlsFileFromJsonObject(newObjectValueWindow,getInstance().context);
						else
							fileComponent = JSONUtils.getControlsFileFromJsonObject(panelJson,getInstance().context);							
						
						
						callback.onSuccess(fileComponent);
					}
					else
						callback.onFailure(null);
				}

				@Override
				public void onFailure(Object errorObject) {
					
					callback.onFailure(errorObject);
				}
			});			
		}
	}

	/**
	 * Looks up nameItem in the styles JSON. If the requested style is a nested object, JSONUtils
	 * turns it into a background; otherwise its string value is returned. A missing styles JSON,
	 * item or key gives an empty string, so callers must check the returned type.
	 */
	private static Object getStyle(String nameItem, String nameStyle) {
		
		Object styleValue = "";
		
		if(getInstance().stylesJson != null) {
			
			JSONObject stylesJsonComponent = getInstance().stylesJson.optJSONObject(nameItem);
			if(stylesJsonComponent != null) {
				
				JSONObject stylesRequested = stylesJsonComponent.optJSONObject(nameStyle);
				if(stylesRequested != null) {
					styleValue = JSONUtils.getBackground(stylesRequested);	
				}
				else {
					styleValue = stylesJsonComponent.optString(nameStyle,"");
				}
			}
		}
				
		return styleValue;
	}
	
    public static Object getStyleComponent(int componentType, String nameStyle) {
    	
    	Object styleValue = "";
    	
    	// Type 0 is skipped and gives the empty string.
    	if((componentType != 0) && (nameStyle != null)) {
			
			styleValue = getStyle(WindowComponentTypes.getComponentName(componentType), nameStyle);
    	}
    		
		return styleValue;
    }
    public static Object getStyleWindow(int windowType, String nameStyle) {
    	
    	Object styleValue = "";
    	
    	// Component-type windows are skipped and give the empty string.
    	if((windowType != WindowTypes.WINDOW_TYPE_COMPONENT) && (nameStyle != null)) {
			
			styleValue = getStyle(WindowTypes.getComponentName(windowType),nameStyle);
    	}
    		
		return styleValue;
    }
    
	/**
	 * Returns 0 when no styles are loaded or no colour string exists for the trend; otherwise
	 * Formatter converts the string to a colour.
	 */
	public static int getGeneralStyleTrendBackgroundColor(int realtimeTrend, boolean isSelected) {
		int trendColor = 0;
		
		if(getInstance().stylesJson != null) {
			
			String trendStr = JSONUtils.getGeneralStyleTrendBackgroundColor(getInstance().stylesJson, realtimeTrend,isSelected);
	        if(trendStr != null)
	        	trendColor  = Formatter.convertToColor(trendStr);			
		}
		return trendColor;
	}
	
	/**
	 * Same 0 fallback as the background colour lookup above.
	 */
	public static int getGeneralStyleTrendAnimationBackgroundColor(int realtimeTrend) {
		int trendColor = 0;
		
		if(getInstance().stylesJson != null) {
			
			String trendStr = JSONUtils.getGeneralStyleTrendAnimationBackgroundColor(getInstance().stylesJson, realtimeTrend);
	        if(trendStr != null)
	        	trendColor  = Formatter.convertToColor(trendStr);			
		}
		return trendColor;
	}
	
	/**
	 * Same 0 fallback as the background colour lookup above.
	 */
	public static int getGeneralStyleTrendTextColor(int realtimeTrend) {
		int trendColor = 0;
		
		if(getInstance().stylesJson != null) {
			
			String trendStr = JSONUtils.getGeneralStyleTrendTextColor(getInstance().stylesJson, realtimeTrend);
	        if(trendStr != null)
	        	trendColor  = Formatter.convertToColor(trendStr);			
		}
		return trendColor;
	}

	/**
	 * Takes the window name directly, without mapping a type number.
	 */
	public static Object getStyleWindow(String windowType, String nameStyle) {

		return getStyle(windowType, nameStyle);
	}

	/**
	 * Uses the stored context without the null check of the name-based overload, so initialize
	 * must have run.
	 */
	public static Drawable getDrawable(int resId) {
		return getInstance().context.getResources().getDrawable(resId);
	}

	/**
	 * Resolves the name to a drawable resource id; an unknown name (id 0) or no context yields
	 * null.
	 */
	public static Drawable getDrawable(String resName) {

		Drawable drawable = null;

		if(getInstance().context != null) {
			int resId = SystemHelper.getIdCodeResource(resName, "drawable", getInstance().context);
			if (resId != 0) {
				drawable = getInstance().context.getResources().getDrawable(resId);
			}
		}

		return drawable;
	}
	
	
	/**
	 * Reads through the context stored by initialize.
	 */
	public static int getColor(int resId) {
		return getInstance().context.getResources().getColor(resId);
	}
	

}
