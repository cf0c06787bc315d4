package es.velvirex.android.project.smartphone.application;

/**
 * Constants shared across the app: store links, configuration file names, preference keys,
 * security parameters and analytics screen names.
 */
public class VelvirexConfiguration
{
	/**
	 * Ruta al apk de Google Play para las aplicaciones de Velvirex
	 */
	public final static String GOOGLE_PLAY_URL = "market://details?id=es.velvirex.android";
	/**
	 * Ruta al apk de Google Play para las aplicaciones de Velvirex - TABLET
	 */
	public final static String GOOGLE_PLAY_TABLET_URL = "market://details?id=es.velvirex.android.project.tablet.workspace";
	/**
	 * Nombre del fichero de configuración de producto, sin extension
	 */
	public final static String PRODUCT_CONFIG_FILE_NAME = "sms0000";
	/**
	 * Nombre del fichero de estilo, sin extension
	 */
	public final static String STYLE_FILE_NAME = "sms0006";
	/**
	 * Nombre del fichero de Favoritos
	 */
	public static final String FAVORITES_FILENAME = "_~FAVORITOS";
	/**
	 * Extension del fichero de Favoritos sin punto
	 */
	public static final String FAVORITES_FILETYPE = "GRP";
	/**
	 * Cadena para indicar que un favorito tiene que ser borrado
	 */
	public static final String FAVORITES_REMOVE = "1";
	/**
	 * URL acerca
	 */
	public static final String VELVIREX_ABOUT_URL = "http://www.market-portal.example/";
	/**
	 * IDs de las agrupaciones de monedas usadas para descargar la configuracion
	 */
	public static final String GROUPING_CURRENCIES_FREE = "APP003";
	/**
	 * Paid-app counterpart of the free currency grouping above.
	 */
	public static final String GROUPING_CURRENCIES_PAID = "APP004";
	public static final String PROFILES_CURRENCIES_CHANNELS = "0500";

	/**
	 * Preference file and key names that are already stored on devices. Renaming one makes
	 * previously saved values unreadable.
	 */
	public static final String SHARED_PREFERENCES_REPOSITORY = "MyPreferences";
	public static final String SHARED_PREFERENCES_LOGIN_ALIAS = "Alias";
	public static final String SHARED_PREFERENCES_LOGIN_USERNAME = "UserName";
	public static final String SHARED_PREFERENCES_LOGIN_PASSWORD = "Password";
	public static final String SHARED_PREFERENCES_LOGIN_TYPE = "Type";

	public static final String SHARED_PREFERENCES_STREAMING_STATUS = "StreamingStatus";

	/**
	 * Datos de seguridad de la aplicacion
	 */
	public static final String SECURITY_PRODUCT_ID = "ANDRETAIL";
	public static final String SECURITY_ROL_ID = "UN";
	public static final String SECURITY_HASHKEY = "YOUR_HASH_KEY";
	public static final String SECURITY_FORMAT = "json";
	public static final String SECURITY_LOGINTYPE = "LOGINAPP";
	public static final String SECURITY_AUTHTOKEN = "TEMPORARYTOKEN";
	public static final String SECURITY_PARTNER = "IFB";
	public static final String SECURITY_PROFESSIONAL_FLAG = "N";
	public static final String SECURITY_PROFILE_ID = "1372";
	public static final String SECURITY_PASSWORD_SOCIALNETWORKS = "YOUR_PASSWORD";

	/**
	 * Datos google analytics
	 */
	static public String GOOGLE_ANALYTICS_CODE = "UA-XXXXXXXX-X";

	/**
	 * Labels sent to Google Analytics as screen names. Changing one splits reports between the old
	 * and new names.
	 */
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_MARKETS = "Mercados";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_FAVORITES = "Favoritos";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_INSTRUMENTDETAIL = "Ficha Valor:";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_INSTRUMENTSLIST = "Lista de valores:";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_SEARCHRESULT = "Resultados de la búsqueda:";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_NEWSLIST = "Lista de noticias:";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_NEWSDETAIL = "Detalle de la noticia:";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_LOGIN = "Login";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_HELP = "Ayuda";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_ABOUT = "About";
	static public String GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_DEVELOPMENT = "Improvements";

	/**
	 * Datos para control de los anuncios
	 */
	public static final String SHARED_PREFERENCES_ADS_CURRENTGLOBALSTEPS = "CurrentGlobalSteps";
	/**
	 * Preference keys for the ad counters. As with the login keys, renaming one resets those
	 * counters on existing installs.
	 */
	public static final String SHARED_PREFERENCES_ADS_NUMADSSHOWN = "NumAdsShown";
	public static final String SHARED_PREFERENCES_ADS_CURRENTDAY = "CurrentDay";

	/** Número de pasos por cada escritorio actualizado y sus incrementos */
	public static final String SHARED_PREFERENCES_ADS_CURRENTDESKTOPSTEPS = "CurrentDesktopsSteps";

}
