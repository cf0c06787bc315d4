/*
 * Stand-in for the legacy Google AdMob SDK's ad activity (an ad service, not rebuilt): it shows the
 * interstitial over the app as a plain placeholder; back closes it, and its close is reported.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** The interstitial that show() hands to the activity it starts. */
    static InterstitialAd starting;
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = starting;
        starting = null;
        TextView placeholder = new TextView(this);
        placeholder.setText("Interstitial ad " + (ad != null ? ad.adUnitId : ""));
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(21, 101, 192));
        placeholder.setGravity(Gravity.CENTER);
        setContentView(placeholder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.dismissed();
    }
}
