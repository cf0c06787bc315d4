/*
 * Walks the info screens in one run on a large-screen configuration. It covers the first-start
 * tablet prompt and change log, then the change log again from the drawer and the help carousel
 * with its navigator. It also covers the mail and review intents, the about document and the
 * improvements screen. Intents that leave the app are read from the last element of run.outside,
 * and web content is checked by page, which scans the data of every WebView under a root.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.velvirex.android.framework.view.simple.CarouselNavigator;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.fragment.FragmentAbout;
import es.velvirex.android.project.smartphone.fragment.FragmentHelp;
import es.velvirex.android.project.smartphone.fragment.FragmentImprovements;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    private AppRun run;
    private VelvirexMainActivity main;

    @Test
    public void firstStartHelpAboutImprovementsMailAndReview() {
        // the first start of a version on a tablet: the change log, then the tablet prompt
        RuntimeEnvironment.setQualifiers("+large");
        run = new AppRun().start();
        // The first start gets a 60-second limit, longer than the other waits.
        run.until("the first start", 60000, () -> run.dialogTexts().contains("There is a Velvirex app for tablets."));
        run.click("Get it");
        // Get it leaves the app, so its intent is the last one recorded in outside.
        Intent tablet = run.outside.get(run.outside.size() - 1);
        assertEquals("market://details?id=com.example.stocks.tablet", tablet.getDataString());
        run.until("the change log", 5000, () -> run.dialogTexts().contains("Change Log"));
        // This first-start change log is only checked for the current entry; the older "First
        // version." entry is checked in the log opened from the menu.
        assertTrue(page(run.dialog().getWindow().getDecorView(), "Realtime quotes, news, favourites and search."));
        run.click("OK");
        main = (VelvirexMainActivity) run.activity();

        // the change log again from the menu, whose row shows its icon
        run.menu("What's new");
        assertEquals(R.drawable.icon_menu_improve, MenuTest.icon(main.mDrawerLayoutSlidingMenu, "What's new"));
        run.until("the full change log", 5000, () -> run.dialog() != null && page(run.dialog().getWindow().getDecorView(), "First version."));
        run.click("OK");

        // help: the images with their titles, one a fling, with the navigator
        run.menu("Help");
        run.until("the help", 20000, () -> main.getCurrentFragment() instanceof FragmentHelp && run.texts().contains("Markets"));
        final Gallery gallery = AppRun.views(main.getWindow().getDecorView(), Gallery.class).get(0);
        // Three help images; a leftward fling must select the second one, titled Favourites.
        assertEquals(3, gallery.getCount());
        DetailTest.fling(gallery, -300);
        run.until("the next image", 10000, () -> gallery.getSelectedItemPosition() == 1 && run.texts().contains("Favourites"));
        CarouselNavigator navigator = AppRun.views(main.getWindow().getDecorView(), CarouselNavigator.class).get(0);
        // The navigator's private mPosition is read by reflection and must have followed the
        // gallery to position 1.
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.<Integer>getField(navigator, "mPosition"));

        // mail and review from the menu
        run.menu("Send suggestions");
        assertEquals(Intent.ACTION_SEND, run.outside.get(run.outside.size() - 1).getAction());
        run.menu("Rate the app");
        assertEquals("market", run.outside.get(run.outside.size() - 1).getData().getScheme());
        // about: the document of the app's language
        run.menu("About");
        run.until("the about document", 20000, () -> main.getCurrentFragment() instanceof FragmentAbout && page(main.getWindow().getDecorView(), "About Velvirex"));
        // The about document is requested with idProd ABOUT_EN, the document for the app's English
        // language.
        assertEquals("ABOUT_EN", run.server.lastParams.get("ClickOnDocuments.aspx").get("idProd"));

        // improvements, when called
        RootViewControllerVelvirex.getInstance().showFragmentImprovements();
        run.until("the improvements", 20000, () -> main.getCurrentFragment() instanceof FragmentImprovements && page(main.getWindow().getDecorView(), "Tell us what Velvirex should do better."));

        run.finish();
    }

    /** Whether a web view on the screen shows the text. */
    static boolean page(android.view.View root, String text) {
        for (WebView web : AppRun.views(root, WebView.class)) {
            String data = AppRun.webData(web);
            if (data != null && data.contains(text)) return true;
        }
        return false;
    }
}
