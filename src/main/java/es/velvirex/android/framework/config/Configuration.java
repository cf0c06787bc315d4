package es.velvirex.android.framework.config;

/**
 * Global configuration constants of the framework.
 */
public class Configuration {
	
	/**
	 * Specifies the Timeout in milliseconds when waiting for a connection to have available.
	 * The timeout is expressed in milliseconds.
	 */	
	public static final int ANDROID_HTTP_CLIENT_TIMEOUT = 10000;
	
	/**
	 * Specifies the SO timeout in milliseconds (the timeout for waiting for data).
	 * The timeout is expressed in milliseconds.
	 */	
	public static final int ANDROID_HTTP_CLIENT_SO_TIMEOUT = 30000;
	
	/**
	 * Defines the maximum number of retries that will be tried when performing a request.
	 */	
	public static final int ANDROID_HTTP_CLIENT_NUM_MAX_RETRIES = 3;
	
	/**
	 * Defines the server path for the services.
	 */	
	public static final String SERVER_DATABASE = "https://apps.vendor.example/WTDBRest/wtdb/";
	
	/**
	 * Defines the server path for the users.
	 */
	public static final String SERVER_EXTERNAL_USER = "https://apps.vendor.example/ExternalUsers/";
	
	/**
	 * Defines the server path for the services of users management.
	 */
	public static final String SERVER_MANAGEMENT = "https://apps.vendor.example/WTMGRest/wtmg/";
	
	/**
	 * Defines the server path for the streaming data.
	 */	
	public static final String SERVER_REALTIME = "https://apps.vendor.example/WTServerRT/";
	
	/**
	 * Defines the server path for the service of charts. (Doesn't use SSL certificate)
	 */	
	public static final String SERVER_INFOCHART = "http://charts.vendor.example/graficos/IFBgetchart.dll?GetChart?";
	
	/**
	 * Define the preference name of the shared preferences repository. 
	 */
	public final static String SHARED_PREFERENCES_REPOSITORY = "MyPreferences";
	
	/**
	 * Specifies the prefix name to appear in the shared preference dictionary when the first access message is shown.
	 */
	public static final String FIRSTACCESSAPPMESSAGESHOWNPREFIX_SHAREDPREFERENCES = "Velvirex_FirstAccessInApp";
	
	/**
	 * Specifies the prefix name to appear in the shared preference dictionary when the first access message of this application version is shown.
	 */
	public static final String FIRSTACCESSINTHISVERSIONMESSAGESHOWNPREFIX_SHAREDPREFERENCES = "Velvirex_FirstAccessInThisVersionShown_";

	/** Defines the default service protocol. */
	public static final String SERVICE_PROTOCOL = "http://";
	
	/**
	 * Cookie name prefix. The trailing underscore shows that the full name carries a further
	 * suffix, so the name should be matched by its start rather than compared whole.
	 */
	public static final String F5_COOKIE_NAME = "BIGipServerp_";
	
	/** Defines the default idConnection to set on requests to the streaming server */
	public static int STREAMING_CONNECTION_IDCONNECTION = 1;
	/** Defines the default formatType to set on requests to the streaming server */
	public static int STREAMING_CONNECTION_FORMATTYPE = 3; 
	/** Defines the default netting to set on requests to the streaming server */
	public static int STREAMING_CONNECTION_NETTING = 500; 

	/** Defines the animation duration for adapter */
	public static int ANIMATION_FADE_DURATION = 1000;
	/** Defines the animation duration for text color */
	public static int ANIMATION_CHANGE_TEXTCOLOR_DURATION = 500;
	/** Defines the id to log */
	public static final String LOG_TAG = "QuotesAndroid.Framework";
	
	/** Defines an especial code set into the streaming data service identifier. */
	public static final String EXCEPCIONAL_MV_MERCADOCONTINUO = "I MCONT";
	/** Defines another especial code set into the streaming data service identifier. */
	public static final String EXCEPCIONAL_MV_SPANISH_SPREAD = "RBPLES";
	/** Defines another especial code set into the streaming data service identifier. */
	public static final String EXCEPCIONAL_MV_UNEMPLOYEED = "NIESDE0";
	/** Defines another especial code set into the streaming data service identifier. */
	public static final String EXCEPCIONAL_M_CONTINUO = "M ";
	/** Defines another especial code set into the streaming data service identifier. */
	public static final String EXCEPCIONAL_M_RISKPREMIUM = "RBP";
	
	/** Defines maximum size for BITMAP's width in pixels */
	public static final float INFOCHART_MAX_WIDTH = 1024.f;
	
	/** Defines maximum size for BITMAP's height in pixels */
	public static final float INFOCHART_MAX_HEIGHT = 1024.f;
}
