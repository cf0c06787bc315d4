/*
 * Groups ad settings by network name alongside one set of global settings. The constructor creates
 * both, so a new instance starts with an empty network map and empty global settings. The three
 * getters forward to globalSettings and return 0 if it has been set to null.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Product Config Ads
 *
 */
public class ProductConfigAds implements Serializable {

    private static final long serialVersionUID = -3717461641472972929L;

    public HashMap<String, ProductConfigAdsNetwork> networksMap;
    public ProductConfigAdsGlobalSettings globalSettings;

    public ProductConfigAds() {
        networksMap = new HashMap<String, ProductConfigAdsNetwork>();
        globalSettings = new ProductConfigAdsGlobalSettings();
    }

    /**
     * Returns 0 in two cases: globalSettings is null here, or its interstitial is null, which is
     * the state right after construction.
     */
    public int getProductConfigAdsGlobalSettingsInterstitialTimesPerDay() {
        int result = 0;
        if( this.globalSettings != null ){
            result = this.globalSettings.getProductConfigAdsGlobalSettingsInterstitialTimesPerDay();
        }
        return result;
    }

    public int getProductConfigAdsGlobalSettingsInterstitialSteps() {
        int result = 0;
        if( this.globalSettings != null ){
            result = this.globalSettings.getProductConfigAdsGlobalSettingsInterstitialSteps();
        }
        return result;
    }

    public int getProductConfigAdsGlobalSettingsInterstitialDisableResetCounter() {
        int result = 0;
        if( this.globalSettings != null ){
            result = this.globalSettings.getProductConfigAdsGlobalSettingsInterstitialDisableResetCounter();
        }
        return result;
    }

}
