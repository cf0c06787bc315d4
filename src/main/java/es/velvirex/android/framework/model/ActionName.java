package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Ids for the possible actions to perfomred inter object
 * 
 * 
 */
public class ActionName implements Serializable {

	/**
	 * This class only holds static constants, so no instance state depends on this serial number.
	 * Each constant's value is the string that identifies the action, and it often differs from
	 * the constant name. For example, ACTION_DEFAULT is "resetDataLinkedComponents" and
	 * ACTION_SHOW_NEWS is "showNewsList". Code that matches a received action must compare against
	 * the value, not the name. Keep every value distinct, or two actions become indistinguishable.
	 */
	private static final long serialVersionUID = 4746425919280883630L;

	/**
	 * Perform the default action
	 */
	public static final String ACTION_DEFAULT = "resetDataLinkedComponents";
	
	/**
	 * Show the settings menu
	 */
	public static final String ACTION_OPEN_SETTING_MENU_CLICK = "openSettingMenu";
	
	/**
	 * Request to perform the login
	 */
	public static final String ACTION_REQUEST_LOGIN = "requestLogin";
	
	/**
	 * Request to perform the facebook login
	 */
	public static final String ACTION_REQUEST_FACEBOOK_LOGIN = "requestFacebookLogin";
	
	/**
	 * Request to perform the disconnect
	 */
	public static final String ACTION_REQUEST_DISCONNECT = "requestDisconnect";
	
	/**
	 * Show the query error 
	 */
	public static final String ACTION_SEARCHER_STRING_LENGHT_ERROR = "showSearcherStringLenghtError";

	/**
	 * Show the help page
	 */
	public static final String ACTION_SHOW_HELP = "showHelp";
	
	/**
	 * Show the about information
	 */
	public static final String ACTION_SHOW_ABOUT = "showAboutInformation";
	
	/**
	 * Start streaming
	 */
	public static final String ACTION_START_STREAMING = "requestStarttreaming";
	
	/**
	 * Stop streaming
	 */
	public static final String ACTION_STOP_STREAMING = "requestStoptreaming";
	
	/**
	 * Update the favorites icons
	 */
	public static final String ACTION_ADD_DELETE_FAVORITE = "addDeleteFavorite";
	
	/**
	 * Error writing the favorites to phone
	 */
	public static final String ACTION_SAVE_FAVORITES_ERROR = "saveFavoritesError";
	
	/**
	 * Send suggestions mail
	 */
	public static final String ACTION_SEND_SUGGESTIONS = "sendMailSuggestions";
	
	/**
	 * Send share friends mail
	 */
	public static final String ACTION_SEND_SHARE_FRIENDS = "sendEmailShareFriends";
	
	/**
	 * Write a review
	 */
	public static final String ACTION_WRITE_REVIEW = "writeReview";
	
	/**
	 * Show changelog in a dialog
	 */
	public static final String ACTION_SHOW_CHANGELOG = "showChangeLog";
	

	/**
	 * Show the instruments favorite list 
	 */
	public static final String ACTION_SHOW_FAVORITES = "showFavorites";
	
	/**
	 * Show the instruments list (detail or name)
	 */
	public static final String ACTION_SHOW_INSTRUMENTS_LIST = "showInstrumentsList";
	
	/**
	 * Show the instrument detail 
	 */
	public static final String ACTION_SHOW_INSTRUMENT_DETAIL = "showInstrumentDetail";

	/**
	 * Show the news list
	 */
	public static final String ACTION_SHOW_NEWS = "showNewsList";
	
	/**
	 * Show the home list
	 */
	public static final String ACTION_SHOW_HOME = "showHome";

	/**
	 * Show the detail news
	 */
	public static final String ACTION_SHOW_NEWS_DETAIL = "showNewsDetail";
	
	/**
	 * It is performed when a menu item is clicked
	 */
	public static final String ACTION_MENUCOMPONENT_ITEM_CLICK = "clickItemMenu";
	
	/**
	 * Hide the ad view
	 */
	public static final String ACTION_HIDE_ADVIEW = "hideAdView";
	
	/**
	 * Action to perform when the interstitial is opened
	 */
	public static final String ACTION_INTERSTITIAL_OPENED = "InterstitialOpened";
	
	/**
	 * Action to perform when the interstitial request times out
	 */
	public static final String ACTION_REQUEST_INTERSTITIAL_TIMEOUT = "InterstitialTimeOut";
	
	/**
	 * Does not loaded any component, Shows the message
	 */
	public static final String ACTION_NO_LOADED_COMPONENT_SHOW_MESSAGE = "noLoadedComponent_ShowMessage";
	
	/**
	 * Does not loaded any component, Shows the message, and closes the application
	 */
	public static final String ACTION_NO_LOADED_COMPONENT_SHOW_MESSAGE_CLOSE_APP = "noLoadedComponent_ShowMessage_CloseApp";
	
}
