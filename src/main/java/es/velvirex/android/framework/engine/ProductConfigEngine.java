package es.velvirex.android.framework.engine;

import android.content.Context;

import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ProductConfig;
import es.velvirex.android.framework.model.ProductConfigAdsComponent;

import org.json.JSONObject;

/**
 * Engine that delivers information about the product.
 * It loads the product configuration from a JSON file and exposes its ads and instrument settings.
 */
public class ProductConfigEngine {

    /** Instance*/
    private static ProductConfigEngine INSTANCE = null;

    /** Application context */
    private Context context = null;
    /** model of product config loaded from json file */
    private ProductConfig productConfig = null;
    /** product config file name */
    private String productConfigFileName;

    /**
     * Private so that instances only come from getInstance().
     */
    private ProductConfigEngine() {}

    /**
     * Create singleton instance.
     */
    private static synchronized void createInstance() {

        if (INSTANCE == null) {
            INSTANCE = new ProductConfigEngine();
        }
    }

    /**
     * Get singleton instance.
     *
     * @return singleton instance.
     */
    public static ProductConfigEngine getInstance() {

        // createInstance() is synchronized, so concurrent first calls still create a single
        // instance.
        createInstance();
        return INSTANCE;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {

        // Cloning would produce a second engine, so it is always refused.
        throw new CloneNotSupportedException();
    }

    /**
     * Store the context and the product config file name.
     */
    public static void initialize(Context context, String productConfigFileName) {
        // Must run before refreshProductConfig(), which reads both values. A later call replaces
        // them.
        getInstance().context = context;
        getInstance().productConfigFileName = productConfigFileName;
    }

    /**
     * Load the product config JSON file and refresh the Product configuration
     */
    public static void refreshProductConfig(final CallbackObject callback) {
        String appVersion = SystemHelper.getVersionNameIFBApp(getInstance().context);

        // If either value is null, no request is made and the callback is never invoked.
        if (appVersion != null && getInstance().productConfigFileName != null) {
            ResourcesEngine.getJsonFile(getInstance().productConfigFileName,
                    appVersion, new CallbackObject() {
                        @Override
                        public void onSuccess(Object s) {
                            // Only a JSONObject replaces the stored config. On any other result
                            // the previous config is kept, and failure is reported with a null
                            // argument.
                            if (s != null && s instanceof JSONObject) {
                                getInstance().productConfig = JSONUtils.getProductConfig((JSONObject) s);
                                // The config is stored before the callback runs, so getters called
                                // from onSuccess already see the new values.
                                callback.onSuccess(s);
                            } else {
                                callback.onFailure(null);
                            }
                        }

                        @Override
                        public void onFailure(Object s) {
                            callback.onFailure(s);
                        }
                    });
        }
    }

    /**
     * Obtenemos los nombres segmento/instrumento/componente correspondiente.
     * getProductConfigAdsInstrumentComponent
     */
    public static ProductConfigAdsComponent getProductConfigAdsInstrumentComponent(String segment, String instrument, String genericComponentName) {
        // Returns null until a config with ads settings has been loaded.
        ProductConfigAdsComponent result = null;

        if (getInstance().productConfig != null) {
            if (getInstance().productConfig.settingAds != null) {
                result = getInstance().productConfig.getAdPropperties(segment, instrument, genericComponentName);
            }
        }

        return result;
    }

    /**
     * Obtenemos el número de veces x día en las que se mostrarán los Interstitial Ads.
     * getProductConfigAdsInterstitialTimesPerDay
     */
    public static int getProductConfigAdsInterstitialTimesPerDay() {
        // Until a config with ads settings is loaded, this and the other interstitial getters
        // return 0.
        int result = 0;

        if (getInstance().productConfig != null) {
            if (getInstance().productConfig.settingAds != null) {
                result = getInstance().productConfig.settingAds.getProductConfigAdsGlobalSettingsInterstitialTimesPerDay();
            }
        }

        return result;
    }

    /**
     * Obtenemos el número de pasos para mostrar los Interstitial Ads.
     * getProductConfigAdsInterstitialSteps
     */
    public static int getProductConfigAdsInterstitialSteps() {
        int result = 0;

        if (getInstance().productConfig != null) {
            if (getInstance().productConfig.settingAds != null) {
                result = getInstance().productConfig.settingAds.getProductConfigAdsGlobalSettingsInterstitialSteps();
            }
        }

        return result;
    }

    /**
     * Obtenemos del JSON de Config. el contador de reinicio de desactivación del Interstitial
     * getProductConfigAdsInterstitialDisableResetCounter
     */
    public static int getProductConfigAdsInterstitialDisableResetCounter() {
        int result = 0;

        if (getInstance().productConfig != null) {
            if (getInstance().productConfig.settingAds != null) {
                result = getInstance().productConfig.settingAds.getProductConfigAdsGlobalSettingsInterstitialDisableResetCounter();
            }
        }

        return result;
    }

    /**
     * Obtiene el setting de escritorio a través de su market value
     */
    public static String getProductConfigDesktopJsonSettingByMV(String mv) {
        // Only valid after a successful refresh, since the config is read without a null check.
        return getInstance().productConfig.settingInstrumentsMap.getDesktopByMV(mv);
    }

    /**
     * Obtenemos el setting de los componentes de la ficha a través de su market value
     */
    public static String getProductConfigInstrumentDetailComponentJsonSettingByMV(String mv) {
        return getInstance().productConfig.settingInstrumentsMap.getInstrumentDetailByMV(mv);
    }

    /**
     * Obtiene el setting del componente de las listas a través de su grouping code
     */
    public static String getProductConfigJsonInstrumentsListComponentSettingByGroupingcode(String groupingCode, int columnTypeGroup) {
        return getInstance().productConfig.settingInstrumentsMap.getInstrumentListByGroupingCode(groupingCode, columnTypeGroup);
    }

    /**
     * Getter disponibilidad de la Ficha Instrumental a través de su market value
     */
    public static int getProductConfigAvailabilityInstrumentDetailByMV(String mv) {
        return getInstance().productConfig.settingInstrumentsMap.getAvailabilityInstrumentDetail(mv);
    }

}
