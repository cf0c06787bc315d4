package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.util.ReflectionHelpers;

import es.velvirex.android.framework.control.WindowComponent;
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
        run.until("the banner", 5000, () -> run.texts().contains("Ad velvirex-banner"));

        // interstitials come on the desktop's and the global steps until the daily quota (2) is
        // reached, and none after it
        interstitial();
        for (int i = 0; i < 10 && !"2".equals(counters.getString("NumAdsShown", "")); i++) visitAbout();
        assertEquals("2", counters.getString("NumAdsShown", ""));
        assertFalse(visitAbout());
        assertFalse(visitAbout());
        assertEquals("2", counters.getString("NumAdsShown", ""));

        // a new day starts a new quota
        counters.edit().putString("CurrentDay", "20000101").commit();
        visitAbout();
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()),
            counters.getString("CurrentDay", ""));

        // the interstitial's timeout shows it and starts the counters again
        List<WindowComponent> ads = ReflectionHelpers.callInstanceMethod(main.getCurrentFragment(), "getAllComponentByType",
            ReflectionHelpers.ClassParameter.from(int.class, 3));
        // (while one is open, a timeout only marks it closed)
        if (AdsEngine.getInterstitialOpened()) {
            AdsEngine.onInterstitialTimeOut(ads.get(1));
            assertFalse(AdsEngine.getInterstitialOpened());
        }
        AdsEngine.onInterstitialTimeOut(ads.get(1));
        assertTrue(interstitial());
        assertEquals("0", counters.getString("CurrentGlobalSteps", ""));
        assertEquals("0", counters.getString("NumAdsShown", ""));

        // the banner's close button hides it, and every closable ad, for the rest of the run
        visitAbout();
        run.until("the banner", 5000, () -> run.texts().contains("Ad velvirex-banner"));
        run.click("Close");
        run.until("the banner closed", 5000, () -> !run.texts().contains("Ad velvirex-banner"));
        visitAbout();
        run.run(1500);
        assertFalse(run.screen(), run.texts().contains("Ad velvirex-banner"));
        run.finish();

        // a logged-in user sees no ads
        run = new AppRun().startToMarkets();
        main = (VelvirexMainActivity) run.activity();
        run.menu("Log in");
        LoginTest.logIn(run, LoginTest.form(run, main), "ana", "quotes-ana");
        counters.edit().putString("CurrentDay", "20000101").commit();
        assertFalse(visitAbout());
        run.run(1500);
        assertFalse(run.screen(), run.texts().contains("Ad velvirex-banner"));
        run.finish();
    }

    private boolean visitAbout() {
        run.menu("Markets");
        run.until("the markets", 20000, () -> main.getCurrentFragment() instanceof FragmentMarkets);
        run.menu("About");
        run.until("about", 20000, () -> main.getCurrentFragment() instanceof FragmentAbout);
        return interstitial();
    }

    /** Whether an interstitial shows now; it is closed. */
    private boolean interstitial() {
        boolean result = false;
        for (int i = 0; i < 30 && !result; i++) {
            run.run(100);
            result = run.dialogTexts().contains("Interstitial ad velvirex-interstitial");
        }
        if (result) run.dialog().dismiss();
        run.step();
        return result;
    }
}
