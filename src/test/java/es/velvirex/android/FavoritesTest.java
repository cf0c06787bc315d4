/*
 * Exercises the favourites list end to end. It checks the empty screen, then stars rows on the
 * markets list and checks the content saved on the stub server. It removes an entry with the
 * detail's star, reloads the list on a fresh start, and shows the message when the server's saves
 * fail. A row's star is found by walking up from the row's text to the ListView's child and taking
 * that row's last ControlViewImageView, and its state is read from the resource id its drawable
 * was created from. The saved checks look at the SaveFile parameters the server last received, so
 * they test what the app sent.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import es.velvirex.android.framework.control.view.ControlViewImageView;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentFavorites;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void starFavouritesScreenRestartAndSaveError() {
        AppRun run = new AppRun();
        run.server.moving = false;
        run.startToMarkets();
        VelvirexMainActivity main = (VelvirexMainActivity) run.activity();
        View screen = main.getWindow().getDecorView();

        // with none, the favourites screen shows the no-data text
        openFavourites(run, main, "No data available");
        run.menu("Markets");
        run.until("the markets again", 20000, () -> run.texts().contains("SANTANDER"));

        // the star adds the instrument, saves the list and turns on
        assertEquals(R.drawable.icon_favorite_off, image(star(screen, "SANTANDER")));
        star(screen, "SANTANDER").performClick();
        // The saved content must hold the MV with its trailing spaces inside the quoted field, so
        // padding differences would fail this check.
        run.until("the list saved", 10000, () -> saved(run).contains("\"@Param\": \"MCSAN  \""));
        assertEquals(R.drawable.icon_favorite_on, image(star(screen, "SANTANDER")));
        star(screen, "INDITEX").performClick();
        run.until("the list saved", 10000, () -> saved(run).contains("MCITX"));

        // the favourites screen lists them with their quotes
        openFavourites(run, main, "SANTANDER");
        assertTrue(run.screen(), run.texts().contains("INDITEX"));
        assertTrue(run.screen(), run.texts().contains(run.server.market().instrument("MCITX").value("420")));

        // the star on the detail removes it, on every control showing it
        run.click("INDITEX");
        DetailTest.awaitDetail(run, main, "Industria de Diseno Textil, S.A.");
        List<ControlViewImageView> stars = AppRun.views(screen, ControlViewImageView.class);
        ControlViewImageView detailStar = null;
        // Among all image controls, a shown one whose drawable is the "on" star is taken; the loop
        // keeps the last such match in traversal order, and none would leave detailStar null.
        for (ControlViewImageView image : stars) {
            if (image.isShown() && image.getDrawable() != null && image(image) == R.drawable.icon_favorite_on) detailStar = image;
        }
        detailStar.performClick();
        run.until("the list saved", 10000, () -> !saved(run).contains("MCITX"));
        assertEquals(R.drawable.icon_favorite_off, image(detailStar));
        // back on the favourites screen, it is current again
        main.onBackPressed();
        run.until("the favourites again", 10000, () -> run.texts().contains("SANTANDER"));
        assertFalse(run.screen(), run.texts().contains("INDITEX"));
        run.finish();

        // a new start reads the list back from the server
        final AppRun again = new AppRun().startToMarkets();
        main = (VelvirexMainActivity) again.activity();
        assertEquals(R.drawable.icon_favorite_on, image(star(main.getWindow().getDecorView(), "SANTANDER")));
        openFavourites(again, main, "SANTANDER");

        // a save that fails shows the message
        again.server.failSaves = true;
        star(main.getWindow().getDecorView(), "SANTANDER").performClick();
        again.until("the save error", 20000, new AppRun.Condition() {
            public boolean holds() {
                return again.dialogTexts().contains("The favourites could not be saved.");
            }
        });
        again.server.failSaves = false;
        again.server.moving = true;
        again.finish();
    }

    /**
     * The condition needs both the favourites fragment and the text, so awaiting an instrument
     * name also proves that the list's rows have loaded.
     */
    static void openFavourites(final AppRun run, final VelvirexMainActivity main, final String text) {
        run.menu("Favourites");
        run.until("the favourites", 20000, new AppRun.Condition() {
            public boolean holds() {
                return main.getCurrentFragment() instanceof FragmentFavorites && run.texts().contains(text);
            }
        });
    }

    /** The content of the last favourites list that the server saved. */
    static String saved(AppRun run) {
        // Gives "" when the server has recorded no SaveFile call, so the contains checks in the
        // test fail instead of throwing.
        java.util.Map<String, String> params = run.server.lastParams.get("SaveFile");
        return params == null ? "" : params.get("content");
    }

    /** The star of the list row that shows the name. */
    static ControlViewImageView star(View root, String name) {
        // The walk stops at the ListView's direct child, which is the row, so the text must sit
        // inside a ListView row; the star is taken to be the row's last image control.
        View row = AppRun.find(root, name, false);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        List<ControlViewImageView> images = AppRun.views(row, ControlViewImageView.class);
        return images.get(images.size() - 1);
    }

    /**
     * Reads, through the Robolectric shadow, the drawable resource the image was created from, so
     * it can be compared with R.drawable ids.
     */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
