/*
 * Stand-in for the legacy Google AdMob SDK (an ad service, not rebuilt): it loads at once and
 * reports to the listener as the real one does, showing a plain placeholder.
 */
package com.google.ads;

public interface Ad {
    boolean isReady();
}
