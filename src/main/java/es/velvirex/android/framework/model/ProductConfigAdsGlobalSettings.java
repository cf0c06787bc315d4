/*
 * Exposes the three interstitial counters. Each getter returns 0 when interstitial is null.
 * Nothing here creates interstitial, so a fresh instance reports 0 for all three until one is
 * assigned.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * ProductConfigAdsGlobalSettings
 *
 */
public class ProductConfigAdsGlobalSettings implements Serializable {

    private static final long serialVersionUID = -2138508619589716160L;

    public ProductConfigAdsGlobalSettingsInterstitial interstitial;

    public int getProductConfigAdsGlobalSettingsInterstitialTimesPerDay() {
        int result = 0;
        if( this.interstitial != null ){
            result = this.interstitial.timesPerDay;
        }
        return result;
    }

    public int getProductConfigAdsGlobalSettingsInterstitialSteps() {
        int result = 0;
        if( this.interstitial != null ){
            result = this.interstitial.steps;
        }
        return result;
    }

    public int getProductConfigAdsGlobalSettingsInterstitialDisableResetCounter() {
        int result = 0;
        if( this.interstitial != null ){
            result = this.interstitial.disableResetCounter;
        }
        return result;
    }

}
