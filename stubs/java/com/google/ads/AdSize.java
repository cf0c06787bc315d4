/*
 * Stand-in for the legacy Google AdMob SDK (an ad service, not rebuilt): it loads at once and
 * reports to the listener as the real one does, showing a plain placeholder.
 */
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
