/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): it shows a plain placeholder
 * for the requested site, page and format.
 */
package com.smartadserver.android.library;

import android.content.Context;

public class SASInterstitialView extends SASBannerView {
    public SASInterstitialView(Context context) {
        super(context);
    }
}
