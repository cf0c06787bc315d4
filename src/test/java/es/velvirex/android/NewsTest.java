/*
 * Drives the app through its news screens: a menu row opens a news list, a headline opens a detail
 * dialog, and a news item pushed on the realtime stream is added to the list. Each check first
 * waits through run.until, which steps the app until its condition holds, so the screen is read
 * only after the response it depends on has arrived. openNews opens a row and waits for its list.
 * takesNews reads, by reflection, whether the current fragment holds a registration for a news
 * source, and the test waits on it before publishing on the stream.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.model.RealtimeRegisterMap;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentNewsList;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsListRealtimeNewsAndDetail() throws Exception {
        final AppRun run = new AppRun().startToMarkets();
        final VelvirexMainActivity main = (VelvirexMainActivity) run.activity();

        // the menu row's sources and count reach the request; headlines under date headers
        openNews(run, main, "Latest news", "Repsol falls as crude slides");
        // The param ends in the row's source code and a count, so the menu row, not the screen,
        // decides both. The markets row below sends EI_MERCADOS with 10 where this row sends
        // EI_ULTIMAS with 20.
        assertEquals("0;41;EI_ULTIMAS,,,,,,,20", run.server.lastParams.get("NoticiasCriterios").get("param"));
        List<String> texts = run.texts();
        // indexOf gives the first position on screen, so these three checks chain header,
        // headline, header, headline and place each headline under the date header above it.
        assertTrue(run.screen(), texts.indexOf("16/12/2026") < texts.indexOf("Repsol falls as crude slides"));
        assertTrue(run.screen(), texts.indexOf("Repsol falls as crude slides") < texts.indexOf("15/12/2026"));
        assertTrue(run.screen(), texts.indexOf("15/12/2026") < texts.indexOf("Inditex beats sales forecasts"));
        // A headline of the other row's source is absent, which shows that the list holds only its
        // own sources.
        assertFalse(run.screen(), texts.contains("Nikkei closes lower on exporters"));

        // a headline opens its detail in a dialog, which its button closes
        run.click("Repsol falls as crude slides");
        // Both conditions are needed because the body loads into the dialog's WebView after the
        // dialog shows. Reading webData of that view too early gives no data.
        run.until("the news detail", 10000, () -> run.dialogTexts().contains("Velvirex News")
            && AppRun.webData(AppRun.views(run.dialog().getWindow().getDecorView(), WebView.class).get(0)) != null);
        List<String> detail = run.dialogTexts();
        assertTrue(run.screen(), detail.contains("16/12/2026"));
        // The detail shows the title upper-cased, while the list shows it as sent.
        assertTrue(run.screen(), detail.contains("REPSOL FALLS AS CRUDE SLIDES"));
        assertTrue(run.screen(), detail.contains("Velvirex News"));
        WebView body = AppRun.views(run.dialog().getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(AppRun.webData(body), AppRun.webData(body).contains("Repsol shares fell"));
        run.click("Close");
        // The Close button dismisses the dialog, so no dialog remains.
        assertNull(run.dialog());

        // another row shows other sources
        openNews(run, main, "Markets news", "Nikkei closes lower on exporters");
        assertEquals("0;41;EI_MERCADOS,,,,,,,10", run.server.lastParams.get("NoticiasCriterios").get("param"));
        assertFalse(run.screen(), run.texts().contains("Repsol falls as crude slides"));

        // news that the stream sends for the list's source goes on top, once the app holds the
        // list's registration (the stream hands news to the screen's fragment)
        run.until("the list registered for its news", 10000, () -> takesNews("EI_MERCADOS"));
        JSONObject published = run.server.publishNews("EI_MERCADOS");
        final String headline = published.getString("@Titular");
        run.until("the streamed headline", 10000, new AppRun.Condition() {
            public boolean holds() {
                return run.texts().contains(headline);
            }
        });
        texts = run.texts();
        // The streamed item must come before the list's existing first headline, not after it.
        assertTrue(run.screen(), texts.indexOf(headline) < texts.indexOf("Nikkei closes lower on exporters"));

        // a detail that the server can't give ends in the no-data text
        run.click("Nikkei closes lower on exporters");
        // The server has no detail for this headline, so the dialog ends in the no-data text
        // instead of a body.
        run.until("the no-data detail", 10000, () -> run.dialogTexts().contains("No data available"));
        run.finish();
    }

    /**
     * Reads the private rtRegisterMap of DataEngine's current fragment, then its newsMap keyed by
     * source. It returns true once that source has at least one entry. A source with no key gives
     * null and so false, as does an empty list.
     */
    static boolean takesNews(String source) {
        RealtimeRegisterMap registrations = ReflectionHelpers.getField(DataEngine.getInstance().currentFragment, "rtRegisterMap");
        Map<String, List<?>> news = ReflectionHelpers.getField(registrations, "newsMap");
        List<?> windows = news.get(source);
        return windows != null && !windows.isEmpty();
    }

    /**
     * Chooses the menu row, then waits until the main activity's current fragment is a
     * FragmentNewsList that shows the given headline. Checking the fragment type alone could pass
     * on the previous list before the new response arrives.
     */
    static void openNews(final AppRun run, final VelvirexMainActivity main, String row, final String headline) {
        run.menu(row);
        run.until("the news list", 20000, new AppRun.Condition() {
            public boolean holds() {
                return main.getCurrentFragment() instanceof FragmentNewsList && run.texts().contains(headline);
            }
        });
    }
}
