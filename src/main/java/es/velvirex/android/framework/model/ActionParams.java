package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Strings to identifiy the params in the actions that 
 * are transmitted between activities, windows or components
 * 
 * 
 */
public class ActionParams implements Serializable {

	/**
	 * All key strings in this class are distinct. A new key must not reuse an existing string such
	 * as "code", "type" or "mv", or two params put into the same map overwrite each other.
	 */
	private static final long serialVersionUID = -1981371981403686754L;
	
	/************************************************************************************/
	/**						                General 									*/
	/************************************************************************************/
	/**
	 * Parameter for the id of the destination window
	 */
	public static final String PARAM_GENERAL_IDWINDOW = "idWindow";	
	
	/**
	 * Parameter for the id of the destination component
	 */
	public static final String PARAM_GENERAL_IDCOMPONENT = "idComponent";
	
	/**
	 * Parameter for the workspace code to load 
	 */
	public static final String PARAM_GENERAL_WORKSPACE = "ws";
	
	/**
	 * Parameter to identify if allow the loader errors or not 
	 */
	public static final String PARAM_GENERAL_WORKSPACEALLOWLOADERRORS = "allowloadErrors";
	/**
	 * Key for the progress bar id. Only the key name is fixed here; the caller decides what value
	 * goes with it.
	 */
	public static final String PARAM_GENERAL_PROGRESSBARID = "progressBarId";

	/**
	 * Parameters to obtain the track and trace google options
	 */
	public static final String PARAM_GENERAL_GOOGLETRACKER = "googleTracker";

	/**
	 * Parameters to obtain the google Messages
	 */
	public static final String PARAM_GENERAL_GOOGLEMESSAGE = "googleMessage";
	
	/**
	 * Parameter for the id of the workspace
	 */
	public static final String PARAM_GENERAL_IDWORKSPACE = "idWorkspace";
	
	/**
	 * Parameter for the layout name (normal, large, xlarge, etc)
	 */
	public static final String PARAM_GENERAL_LAYOUT = "layout";
	
	/**
	 * Parameter for the layout code (1, 2, etc)
	 */
	public static final String PARAM_GENERAL_LAYOUTCODE = "layoutCode";
	
	/**
	 * Parameter for the layout resource id (R.layout.xxxxx)
	 */
	public static final String PARAM_GENERAL_LAYOUTRESID = "layoutResId";
	
	/**
	 * Parameter for the header of the window
	 */
	public static final String PARAM_GENERAL_TITLE = "title";
	
	/**
	 * Parameter for the id of the components linked for process code
	 */
	public static final String PARAM_GENERAL_IDCOMPONENTSLINKED = "idComponentsLinked";

	/************************************************************************************/
	/**                         	Other  	                                            */
	/************************************************************************************/
	/**
	 * Parameters for the login and the searcher
	 */
	public static final String PARAM_OTHER_LOGIN_USERID = "userId";
	/**
	 * Login keys for the password, alias and login type. They share the "Other" section with the
	 * searcher query key below.
	 */
	public static final String PARAM_OTHER_LOGIN_PASSWORD = "password";
	public static final String PARAM_OTHER_LOGIN_ALIAS = "alias";
	public static final String PARAM_OTHER_LOGIN_TYPE = "type";
	/**
	 * Key for the searcher query text, stored under the plain name "query".
	 */
	public static final String PARAM_OTHER_SEARCHER_QUERY = "query";
	
	
	/************************************************************************************/
	/**                         	Headers	                                            */
	/************************************************************************************/
	/**
	 * Parameters for the descriptor code and the ascending order of the header
	 */
	public static final String PARAM_HEADER_DESCRIPTORCODE = "descriptorCode";
	/**
	 * Upper case, unlike the other keys. It is also a different key from PARAM_QUOTE_ORDERASC
	 * ("orderAsc"), so the two cannot stand in for each other.
	 */
	public static final String PARAM_HEADER_ASC = "ASC";
	
	
	/************************************************************************************/
	/**                         	Quotes  	                                            */
	/************************************************************************************/
	/**
	 * Parameter for the instrument detail from theother windows to open layout 0
	 */
	public static final int PARAM_QUOTE_INSTRUMENTDETAIL_LAYOUT = 0;
	/**
	 * Instruments (used for details)
	 */
	public static final String PARAM_QUOTE_INSTRUMENTS_LIST = "instrumentsList";
	
	/**
	 * Instruments type 
	 */
	public static final String PARAM_QUOTE_INSTRUMENTSTYPE = "instrumentsType";
	
	/************************************************************************************/
	/**                         	Quotes  	                                            */
	/************************************************************************************/
	/**
	 * Parameter for the quote type
	 */
	public static final String PARAM_QUOTE_QUOTETYPE = "quoteType";
	/**
	 * Parameter for the grouping code
	 */
	public static final String PARAM_QUOTE_GROUPINGCODE = "groupingCode";
	/**
	 * Parameter for the mv
	 */
	public static final String PARAM_QUOTE_MV = "mv";
	/**
	 * Parameter for the ordering 
	 */
	public static final String PARAM_QUOTE_ORDERBY = "orderBy";
	
	/**
	 * Parameter for the ascending ordering 
	 */
	public static final String PARAM_QUOTE_ORDERASC = "orderAsc";
	
	/**
	 * Parameter for the grouping type 
	 */
	public static final String PARAM_QUOTE_GROUPINGTYPE = "groupingType";
	
	/**
	 * Parameter for the favorite List 
	 */
	public static final String PARAM_QUOTE_FAVORITE_LIST = "favoriteList";
	
	/**
	 * Quote code
	 */
	public static final String PARAM_QUOTE = "quote";
	
	/************************************************************************************/
	/**                         	Menu  	                                            */
	/************************************************************************************/
	/**
	 * Json File name where is the menu in cache folder
	 */
	public static final String PARAM_MENU_JSONFILE = "jsonFile";
	
	/**
	 * Position to see when is called
	 */
	public static final String PARAM_MENU_INITIALPOSITIONACTION = "initialPositionAction";
	
	/************************************************************************************/
	/**                         	News  	                                            */
	/************************************************************************************/
	public static final String PARAM_NEWS_CODE = "code";
	/**
	 * Keys for the news sources and the number of news items. They sit next to PARAM_NEWS_CODE,
	 * whose value is the generic "code".
	 */
	public static final String PARAM_NEWS_SOURCES = "sources";
	public static final String PARAM_NEWS_NUM_ITEMS = "numItems";
}
