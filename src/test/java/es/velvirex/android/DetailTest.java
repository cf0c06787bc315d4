package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        run.server.moving = false;
        run.startToMarkets();
        final VelvirexMainActivity main = (VelvirexMainActivity) run.activity();
        int charts = run.count("getchart.dll");

        // a tap on a list row opens the detail of its quote
        run.click("SANTANDER");
        awaitDetail(run, main, "Banco Santander, S.A.");
        run.run(1000);
        Market.Instrument santander = run.server.market().instrument("MCSAN");
        List<String> texts = run.texts();
        assertTrue(run.screen(), texts.contains(santander.value("420")));
        assertTrue(run.screen(), texts.contains("18,250,300"));
        assertTrue(run.screen(), texts.contains("Contratando"));

        // the panels' carousel moves one panel a fling, with its navigator and title
        List<Gallery> galleries = AppRun.views(main.getWindow().getDecorView(), Gallery.class);
        assertEquals(2, galleries.size());
        Gallery panels = galleries.get(0);
        assertEquals(3, panels.getCount());
        assertEquals(0, panels.getSelectedItemPosition());
        assertTrue(run.screen(), texts.contains("Quote"));
        fling(panels, -300);
        run.run(300);
        assertEquals(1, panels.getSelectedItemPosition());
        assertTrue(run.screen(), run.texts().contains("Volume"));

        // the charts' carousel holds one image a frequency, from the chart host
        Gallery chartGallery = galleries.get(1);
        assertEquals(4, chartGallery.getCount());
        assertEquals(4, run.count("getchart.dll") - charts);
        assertNotNull(((ImageView) chartGallery.getAdapter().getItem(0)).getDrawable());
        assertTrue(run.screen(), run.texts().contains("1 day"));

        // share sends the quote's values
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent shared = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#SANTANDER rises 1.06% to 4.560"));

        // a menu row opens the detail of its instrument
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        run.run(500);
        run.click("IBEX 35");
        awaitDetail(run, main, "IBEX 35 index");
        assertEquals("I IB", ((FragmentInstrumentDetail) main.getCurrentFragment()).quoteRequired.mv.trim());
        run.server.moving = true;
        run.finish();
    }

    static void awaitDetail(final AppRun run, final VelvirexMainActivity main, final String name) {
        run.until("the detail of " + name, 20000, new AppRun.Condition() {
            public boolean holds() {
                return main.getCurrentFragment() instanceof FragmentInstrumentDetail && run.texts().contains(name);
            }
        });
    }

    static void fling(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y, 0);
        ((Gallery) view).onFling(down, up, dx * 20, 0);
    }
}
