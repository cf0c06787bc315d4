package es.velvirex.android.framework.model;

/**
 * ProductConfigAdsGlobalSettingsInterstitial
 *
 */
public class ProductConfigAdsGlobalSettingsInterstitial {

    public int timesPerDay;
    public int steps;
    public int disableResetCounter;

    /**
     * Values are stored without range checks; negative counts pass through unchanged.
     */
    public ProductConfigAdsGlobalSettingsInterstitial(int timesPerDay, int steps, int disableResetCounter) {
        this.timesPerDay = timesPerDay;
        this.steps = steps;
        this.disableResetCounter = disableResetCounter;
    }

}
