/*
 * Three interstitial ad counters, set together by the only constructor in the order timesPerDay,
 * steps, disableResetCounter. Since there is no no-argument constructor, every instance needs all
 * three values.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * ProductConfigAdsGlobalSettingsInterstitial
 *
 */
public class ProductConfigAdsGlobalSettingsInterstitial implements Serializable {

    private static final long serialVersionUID = -3111643539018958014L;

    public int timesPerDay;
    public int steps;
    public int disableResetCounter;

    public ProductConfigAdsGlobalSettingsInterstitial(int timesPerDay, int steps, int disableResetCounter) {
        this.timesPerDay = timesPerDay;
        this.steps = steps;
        this.disableResetCounter = disableResetCounter;
    }

}
