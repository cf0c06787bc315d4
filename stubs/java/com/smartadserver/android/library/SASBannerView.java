/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): it shows a plain placeholder
 * for the requested site, page and format.
 */
package com.smartadserver.android.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SASBannerView extends TextView {
    public SASBannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(178, 235, 242));
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target) {
        setText("Ad " + siteId + "/" + pageId + "/" + formatId);
    }

    public void onDestroy() {
        setText("");
    }
}
