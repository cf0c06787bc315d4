/*
 * Checks the main navigation drawer. The drawer is opened from the home button and by a swipe from
 * the left edge. The test checks the rows the drawer lists, which row is marked selected, and the
 * screen change a row makes. It also checks the options menu that the settings row opens. The
 * helpers find a row by walking up from its label to the ListView's child, and icon is also used
 * by the info test. optionsPanel searches every window root that WindowManagerGlobal knows,
 * because the options menu shows in a window of its own.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentsList;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void drawerOpensAndItsRowsChangeTheScreen() {
        AppRun run = new AppRun().startToMarkets();
        VelvirexMainActivity main = (VelvirexMainActivity) run.activity();
        assertFalse(main.mDrawerLayout.isDrawerOpen(main.mDrawerLayoutSlidingMenu));

        // The home item goes to the activity's own option handler, which should open the drawer.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        run.until("the drawer open", 5000, new AppRun.Condition() {
            public boolean holds() {
                return main.mDrawerLayout.isDrawerOpen(main.mDrawerLayoutSlidingMenu);
            }
        });
        View drawer = main.mDrawerLayoutSlidingMenu;
        assertTrue(run.screen(), AppRun.find(drawer, "Quotes", false) != null);
        assertTrue(run.screen(), AppRun.find(drawer, "Spanish stocks", false) != null);
        // After startToMarkets the Markets row is the selected one.
        assertTrue(selected(drawer, "Markets"));

        run.click("Spanish stocks");
        run.until("the instruments list", 20000, new AppRun.Condition() {
            public boolean holds() {
                return main.getCurrentFragment() instanceof FragmentInstrumentsList && run.texts().contains("SANTANDER");
            }
        });
        // Choosing a row must also close the drawer, not only change the fragment.
        run.until("the drawer closed", 5000, () -> !main.mDrawerLayout.isDrawerOpen(main.mDrawerLayoutSlidingMenu));
        assertTrue(selected(drawer, "Spanish stocks"));
        assertFalse(selected(drawer, "Markets"));

        // a swipe from the left edge opens it too
        swipe(main.mDrawerLayout, 2, 250);
        run.until("the drawer swiped open", 5000, () -> main.mDrawerLayout.isDrawerOpen(main.mDrawerLayoutSlidingMenu));

        // the settings row opens the options menu, with the settings items
        run.click("Settings menu");
        // The list is compared with equals, so the items, their order and that nothing else is
        // visible are all checked.
        run.until("the options menu", 5000, () -> optionsPanel().equals(Arrays.asList("Log in", "Send suggestions", "Rate the app")));
        run.finish();
    }

    /** The visible items of the options menu's panel window, in order; none while it is closed. */
    static List<String> optionsPanel() {
        List<String> result = new ArrayList<String>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            for (ListView list : AppRun.views(windows.getRootView(name), ListView.class)) {
                // list.isShown() is part of the loop condition, so hidden lists add nothing, and
                // adapter entries that are not MenuItems are skipped.
                for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof MenuItem && ((MenuItem) item).isVisible()) result.add(((MenuItem) item).getTitle().toString());
                }
            }
        }
        return result;
    }

    /** A finger moving across the view from one x to another, as a person swipes. */
    static void swipe(View view, float fromX, float toX) {
        // All events share this down time; for a swipe from 2 to 250, the ten moves come 10 ms
        // apart at 26.8, 51.6 and so on up to 250, and the up event follows at 110 ms.
        long down = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, android.view.MotionEvent.ACTION_MOVE,
                fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 110, android.view.MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The drawable resource that the drawer's row with the label shows as its icon. */
    static int icon(View drawer, String label) {
        // The drawer is forced visible before the lookup whether or not it is open, and it is left
        // that way.
        drawer.setVisibility(View.VISIBLE);
        View row = AppRun.find(drawer, label, false);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The icon is read by its id within the row and given as the resource id its drawable was
        // created from.
        return FavoritesTest.image((ImageView) row.findViewById(R.id.other_menu_item_level_1_icon));
    }

    /** Whether the list row that shows the label is marked selected. */
    static boolean selected(View drawer, String label) {
        drawer.setVisibility(View.VISIBLE);
        // Each view from the label up to, but not including, the ListView is checked, so a
        // selected mark on the row or on any view inside it counts.
        for (View view = AppRun.find(drawer, label, false); !(view instanceof android.widget.ListView); view = (View) view.getParent()) {
            if (view.isSelected()) return true;
        }
        return false;
    }
}
