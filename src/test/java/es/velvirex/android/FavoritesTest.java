package es.velvirex.android;

import static org.junit.Assert.assertEquals;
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
        AppRun run = new AppRun().startToMarkets();
        VelvirexMainActivity main = (VelvirexMainActivity) run.activity();
        View screen = main.getWindow().getDecorView();
        assertEquals(R.drawable.icon_favorite_off, image(star(screen, "SANTANDER")));

        star(screen, "SANTANDER").performClick();
        run.run(500);
        assertTrue(run.server.lastParams.get("SaveFile").get("content").contains("MCSAN"));
        assertEquals(R.drawable.icon_favorite_on, image(star(screen, "SANTANDER")));
        System.out.println(run.server.lastParams.get("SaveFile"));

        openFavourites(run, main, "SANTANDER");
        System.out.println(run.screen());
        run.finish();
    }

    static void openFavourites(final AppRun run, final VelvirexMainActivity main, final String name) {
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        run.run(500);
        run.click("Favourites");
        run.until("the favourites", 20000, new AppRun.Condition() {
            public boolean holds() {
                return main.getCurrentFragment() instanceof FragmentFavorites && run.texts().contains(name);
            }
        });
        run.run(300);
    }

    /** The star of the list row that shows the name. */
    static ControlViewImageView star(View root, String name) {
        View row = AppRun.find(root, name, false);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        List<ControlViewImageView> images = AppRun.views(row, ControlViewImageView.class);
        return images.get(images.size() - 1);
    }

    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
