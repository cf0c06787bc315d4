/*
 * Drives the running app through a quote's detail screen, checking the screen against the stub
 * market's data. The detail is opened from a list row and from a drawer row, and the test reads
 * the values it shows. It flips the detail's panel carousel, counts the chart host requests behind
 * the chart carousel, and reads the text that the share action sends. The awaitDetail and fling
 * helpers are also used by the favourites and info tests.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentDetail;
import es.velvirex.stub.Market;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void rowAndMenuOpenTheDetailWithPanelsChartsAndShare() {
        final AppRun run = new AppRun();
        // The stub server's moving flag is cleared for this run and set back to true just before
        // finish.
        run.server.moving = false;
        run.startToMarkets();
        final VelvirexMainActivity main = (VelvirexMainActivity) run.activity();
        // The chart request count is taken before the detail opens, so the later difference counts
        // only the requests the detail itself makes.
        int charts = run.count("getchart.dll");

        // a tap on a list row opens the detail of its quote
        run.click("SANTANDER");
        awaitDetail(run, main, "Banco Santander, S.A.");
        final Market.Instrument santander = run.server.market().instrument("MCSAN");
        // The expected price comes from the stub market's SANTANDER instrument under the key
        // "420", not from a literal, so it matches whatever the server serves.
        run.until("the detail's values", 10000, () -> run.texts().containsAll(Arrays.asList(santander.value("420"), "18,250,300", "Contratando")));
        List<String> texts = run.texts();

        // the panels' carousel moves one panel a fling, with its navigator and title
        List<Gallery> galleries = AppRun.views(main.getWindow().getDecorView(), Gallery.class);
        // Both carousels are told apart by the order views returns them in: the panels first, the
        // charts second.
        assertEquals(2, galleries.size());
        final Gallery panels = galleries.get(0);
        assertEquals(3, panels.getCount());
        assertEquals(0, panels.getSelectedItemPosition());
        assertTrue(run.screen(), texts.contains("Quote"));
        // A negative dx flings leftwards, so the gallery should move from panel 0 to panel 1,
        // whose title is Volume.
        fling(panels, -300);
        run.until("the next panel", 10000, () -> panels.getSelectedItemPosition() == 1 && run.texts().contains("Volume"));

        // the charts' carousel holds one image a frequency, from the chart host
        final Gallery chartGallery = galleries.get(1);
        assertEquals(4, chartGallery.getCount());
        // Only the first chart's drawable is awaited; then exactly four new chart host requests
        // must have been made, one for each of the four gallery items.
        run.until("the charts", 10000, () -> ((ImageView) chartGallery.getAdapter().getItem(0)).getDrawable() != null);
        assertEquals(4, run.count("getchart.dll") - charts);
        assertTrue(run.screen(), run.texts().contains("1 day"));

        // share sends the quote's values
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Robolectric records the share intent instead of starting it, and this call takes that
        // intent off its queue.
        Intent shared = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#SANTANDER rises 1.06% to 4.560"));

        // a menu row opens the detail of its instrument, whose share sends the values it shows
        run.menu("IBEX 35");
        awaitDetail(run, main, "IBEX 35 index");
        // The mv field is trimmed before comparing because stored MVs can carry trailing padding,
        // as the saved "MCSAN  " in the favourites test shows.
        assertEquals("I IB", ((FragmentInstrumentDetail) main.getCurrentFragment()).quoteRequired.mv.trim());
        run.until("the index's values", 10000, () -> run.texts().contains("11,912.75"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        text = shadowOf(run.app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#IBEX35 rises 0.53% to 11,912.75"));
        run.server.moving = true;
        run.finish();
    }

    /**
     * Holds only when the current fragment is the detail and the name is also on screen, so an
     * older screen that shows the same name does not count; the limit is 20 seconds.
     */
    static void awaitDetail(final AppRun run, final VelvirexMainActivity main, final String name) {
        run.until("the detail of " + name, 20000, new AppRun.Condition() {
            public boolean holds() {
                return main.getCurrentFragment() instanceof FragmentInstrumentDetail && run.texts().contains(name);
            }
        });
    }

    /**
     * Builds a down event at the view's centre and an up event dx pixels along 50 ms later, then
     * calls Gallery.onFling directly with a horizontal velocity of dx * 20, e.g. -300 gives -6000,
     * so no touch dispatch is involved and the view must be a Gallery.
     */
    static void fling(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y, 0);
        ((Gallery) view).onFling(down, up, dx * 20, 0);
    }
}
