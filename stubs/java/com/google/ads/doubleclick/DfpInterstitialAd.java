/*
 * Stand-in for the legacy Google AdMob SDK (an ad service, not rebuilt): it loads at once and
 * reports to the listener as the real one does, presenting the placeholder as InterstitialAd does.
 */
package com.google.ads.doubleclick;

import android.app.Activity;
import com.google.ads.InterstitialAd;

public class DfpInterstitialAd extends InterstitialAd {
    public DfpInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
