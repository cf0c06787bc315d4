package es.velvirex.android;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.project.smartphone.activity.VelvirexSearcherActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchNoResultsTest {

    @Test
    public void noResultsAndBack() {
        final AppRun run = new AppRun().startToMarkets();
        // a query that finds nothing shows the no-data text; back from the results closes the search
        final VelvirexSearcherActivity empty = SearchTest.search(run, "zzz", "No data available");
        empty.onBackPressed();
        run.run(300);
        assertTrue(empty.isFinishing());
        run.finish();
    }
}
