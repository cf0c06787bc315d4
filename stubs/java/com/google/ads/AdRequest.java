/*
 * Stand-in for the legacy Google AdMob SDK (an ad service, not rebuilt): it loads at once and
 * reports to the listener as the real one does, showing a plain placeholder.
 */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }
}
