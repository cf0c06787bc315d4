/*
 * Stand-in for the legacy Google AdMob SDK (an ad service, not rebuilt): it loads at once and
 * reports to the listener as the real one does, showing a plain placeholder.
 */
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);
    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
    void onPresentScreen(Ad ad);
    void onDismissScreen(Ad ad);
    void onLeaveApplication(Ad ad);
}
