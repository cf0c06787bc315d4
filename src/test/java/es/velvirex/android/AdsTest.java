package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.SharedPreferences;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.util.ReflectionHelpers;

import com.google.ads.AdActivity;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.engine.AdsEngine;
import es.velvirex.android.project.smartphone.fragment.FragmentAbout;
import es.velvirex.android.project.smartphone.fragment.FragmentMarkets;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private AppRun run;
    private VelvirexMainActivity main;

    @Test
    public void bannerInterstitialRulesAndLoggedIn() {
        run = new AppRun().startToMarkets();
        main = (VelvirexMainActivity) run.activity();
        SharedPreferences counters = run.app.getSharedPreferences("MyPreferences", 0);

        // the banner shows after its delay, for an anonymous user
        run.menu("About");
        run.until("about", 20000, () -> main.getCurrentFragment() instanceof FragmentAbout);
        assertFalse(run.screen(), run.texts().contains("Ad velvirex-banner"));
        int shown = interstitial() ? 1 : 0;
        run.until("the banner", 5000, () -> run.texts().contains("Ad velvirex-banner"));

        // interstitials come on the desktop's and the global steps until the daily quota (2) is
        // reached, and none after it; a visit is one step, and each interstitial counted shows
        assertEquals("1", counters.getString("CurrentGlobalSteps", ""));
        for (int i = 0; i < 10 && !"2".equals(counters.getString("NumAdsShown", "")); i++) {
            int steps = Integer.parseInt(counters.getString("CurrentGlobalSteps", ""));
            if (visitAbout()) shown++;
            assertEquals(String.valueOf(steps + 1), counters.getString("CurrentGlobalSteps", ""));
        }
        assertEquals("2", counters.getString("NumAdsShown", ""));
        assertEquals(2, shown);
        assertFalse(visitAbout());
        assertFalse(visitAbout());
        assertEquals("2", counters.getString("NumAdsShown", ""));

        // a new day starts a new quota
        counters.edit().putString("CurrentDay", "20000101").commit();
        visitAbout();
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()),
            counters.getString("CurrentDay", ""));

        // the interstitial's timeout shows it and starts the counters again
        AdsEngine.onInterstitialTimeOut(ads().get(1));
        assertTrue(interstitial());
        assertEquals("0", counters.getString("CurrentGlobalSteps", ""));
        assertEquals("0", counters.getString("NumAdsShown", ""));

        // the banner's close button hides it, and every closable ad, for the rest of the run
        visitAbout();
        run.until("the banner", 5000, () -> run.texts().contains("Ad velvirex-banner"));
        run.click("Close");
        run.until("the banner closed", 5000, () -> !run.texts().contains("Ad velvirex-banner"));
        visitAbout();
        pastBannerDelay();
        assertFalse(run.screen(), run.texts().contains("Ad velvirex-banner"));
        run.finish();

        // a logged-in user sees no ads
        run = new AppRun().startToMarkets();
        main = (VelvirexMainActivity) run.activity();
        run.menu("Log in");
        LoginTest.logIn(run, LoginTest.form(run, main), "ana", "quotes-ana");
        counters.edit().putString("CurrentDay", "20000101").commit();
        assertFalse(visitAbout());
        pastBannerDelay();
        assertFalse(run.screen(), run.texts().contains("Ad velvirex-banner"));
        run.finish();
    }

    private boolean visitAbout() {
        run.menu("Markets");
        run.until("the markets", 20000, () -> main.getCurrentFragment() instanceof FragmentMarkets);
        run.menu("About");
        return interstitial();
    }

    /**
     * Whether the about screen, once loaded, is to show its interstitial (the decision comes as
     * the screen is built); then it waits for it to show over the app, and closes it with back.
     */
    private boolean interstitial() {
        run.until("the about screen", 20000, () -> main.getCurrentFragment() instanceof FragmentAbout
            && InfoTest.page(main.getWindow().getDecorView(), "About Velvirex"));
        ComponentData interstitial = (ComponentData) ads().get(1).datasource.rawParams.get("COMPONENTDATA");
        boolean result = Boolean.TRUE.equals(interstitial.getComponentData("COMPONENTDATA_OTHER_AD_SHOULDBEWDISPLAYED"));
        if (result) {
            run.until("the interstitial", 10000, () -> run.activity() instanceof AdActivity
                && run.texts().contains("Interstitial ad velvirex-interstitial"));
            run.activity().onBackPressed();
            run.step();
        }
        return result;
    }

    /** The current screen's ad windows: the banner, then the interstitial. */
    private List<WindowComponent> ads() {
        return ReflectionHelpers.callInstanceMethod(main.getCurrentFragment(), "getAllComponentByType",
            ReflectionHelpers.ClassParameter.from(int.class, 3));
    }

    /** Steps until the app's clock has passed, from now, the banner's delay (1 s) and as much again. */
    private void pastBannerDelay() {
        final long end = SystemClock.uptimeMillis() + 2000;
        run.until("the banner's delay past", 20000, () -> SystemClock.uptimeMillis() > end);
    }
}
