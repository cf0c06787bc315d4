package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.Quote;
import org.robolectric.util.ReflectionHelpers;
import es.velvirex.android.framework.smoothie.AsyncListView;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentsList;

@RunWith(RobolectricTestRunner.class)
public class InstrumentsListTest {

    @Test
    public void listsShowTheServerRowsInTheirOrder() {
        final AppRun run = new AppRun();
        run.server.moving = false;
        run.startToMarkets();
        final VelvirexMainActivity main = (VelvirexMainActivity) run.activity();

        // markets: the indices by continent, with the continuous market the app inserts, and a
        // plain list of the stocks sorted by name
        List<AsyncListView> lists = AppRun.views(main.getWindow().getDecorView(), AsyncListView.class);
        assertEquals(Arrays.asList("I IB", "I MCONT", "I MIB", "I 5E", "I NY", "I QQ", "I HK", "I TK"), mvs(lists.get(0).getAdapter()));
        assertTrue(run.screen(), run.texts().contains("Europe"));
        assertEquals(Arrays.asList("MCBBVA", "MCITX", "MCREP", "MCSAN", "MCTEF"), mvs(lists.get(1).getAdapter()));

        // a menu row: the grouping by the user's profile, in sections of a descriptor, and the
        // grouping's top and flop lists
        run.menu("Spanish stocks");
        // the top and flop windows sit in tabs (Robolectric's TabHost attaches no tab content),
        // so their rows are read from their components
        final List<WindowComponent> topFlop = new ArrayList<WindowComponent>();
        run.until("the instruments list", 20000, new AppRun.Condition() {
            public boolean holds() {
                if (!(main.getCurrentFragment() instanceof FragmentInstrumentsList) || !run.texts().contains("Banks")) return false;
                topFlop.clear();
                topFlop.addAll(ReflectionHelpers.<List<WindowComponent>>callInstanceMethod(main.getCurrentFragment(), "getAllComponentByType",
                    ReflectionHelpers.ClassParameter.from(int.class, 6)));
                for (WindowComponent window : topFlop) if (((DataSourceQuote) window.component.datasource).symbolIds == null) return false;
                return topFlop.size() == 4;
            }
        });
        List<String> texts = run.texts();
        assertTrue(run.screen(), texts.indexOf("Banks") < texts.indexOf("Energy") && texts.indexOf("Energy") < texts.indexOf("Retail"));
        // within a section the rows keep the order asked for (by name)
        lists = AppRun.views(main.getWindow().getDecorView(), AsyncListView.class);
        assertEquals(Arrays.asList("MCBBVA", "MCSAN", "MCREP", "MCITX", "MCTEF"), mvs(lists.get(0).getAdapter()));
        assertEquals(Arrays.asList("MCITX", "MCSAN", "MCTEF", "MCBBVA", "MCREP"), rows(topFlop.get(0)));
        assertEquals(Arrays.asList("MCREP", "MCBBVA", "MCTEF", "MCSAN", "MCITX"), rows(topFlop.get(1)));
        assertEquals(Arrays.asList("MCSAN", "MCBBVA", "MCTEF", "MCREP", "MCITX"), rows(topFlop.get(2)));
        assertEquals(Arrays.asList("MCITX", "MCBBVA", "MCSAN", "MCREP", "MCTEF"), rows(topFlop.get(3)));

        // on resume the list is reset (its header asked again, its quotes from the cache)
        final int headers = run.count("Header");
        main.getCurrentFragment().onResume();
        run.until("the list reset", 10000, () -> run.count("Header") > headers);
        assertEquals(headers + 1, run.count("Header"));
        run.server.moving = true;
        run.finish();
    }

    static List<String> rows(WindowComponent window) {
        List<String> result = new ArrayList<String>();
        for (String mv : ((DataSourceQuote) window.component.datasource).symbolIds) result.add(mv.trim());
        return result;
    }

    /** The MVs of a quote list's rows, in order. */
    static List<String> mvs(ListAdapter adapter) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) result.add(((Quote) adapter.getItem(i)).mv.trim());
        return result;
    }
}
