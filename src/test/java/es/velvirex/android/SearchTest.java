/*
 * Exercises search from the action bar's SearchView through the results activity. The checks cover
 * the request sent, the title and filtering, the saved query offered back as a suggestion, a
 * result's detail with sharing, up navigation, a repeated search, a query with no results, and a
 * new search intent sent to a searcher that is already showing. The search helper submits a query
 * from the current options menu and waits until the searcher is in front with an expected text.
 * Every later step acts on the activity that helper returns.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.activity.VelvirexSearcherActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentDetail;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchesResultsSuggestionsDetailUpAndNoResults() {
        final AppRun run = new AppRun();
        run.server.moving = false;
        run.startToMarkets();

        // a query from the action bar's search view: the results screen, titled with it
        final VelvirexSearcherActivity searcher = search(run, "ban", "SANTANDER");
        // The server gets the query and the type joined as query|type in param, and the same type
        // on its own in type.
        assertEquals("ban|2", run.server.lastParams.get("LoadDataLV").get("param"));
        assertEquals("2", run.server.lastParams.get("LoadDataLV").get("type"));
        assertTrue(searcher.getActionBar().getTitle().toString().contains("ban"));
        // BBVA comes before SANTANDER, and INDITEX, which doesn't match "ban", is absent from the
        // results.
        assertTrue(run.texts().indexOf("BBVA") < run.texts().indexOf("SANTANDER"));
        assertTrue(run.screen(), !run.texts().contains("INDITEX"));

        // the query comes back as a suggestion
        SearchManager searchManager = (SearchManager) run.app.getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo searchable = searchManager.getSearchableInfo(searcher.getComponentName());
        // getSuggestions is a hidden SearchManager method, so it is called by reflection with the
        // searcher's SearchableInfo and the prefix "ba". A first row exists only if the earlier
        // query "ban" was saved as a recent suggestion.
        Cursor suggestions = ReflectionHelpers.callInstanceMethod(searchManager, "getSuggestions",
            ClassParameter.from(SearchableInfo.class, searchable), ClassParameter.from(String.class, "ba"));
        assertTrue(suggestions.moveToFirst());
        assertEquals("ban", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));

        // a result opens its detail in the search activity, where share works; up goes to the main activity
        run.click("SANTANDER");
        run.until("the detail", 20000, () -> searcher.getCurrentFragment() instanceof FragmentInstrumentDetail
            && run.texts().contains("Banco Santander, S.A."));
        // Menu choices go straight to onOptionsItemSelected through a RoboMenuItem. The share
        // intent is then taken from the shadow application's queue of started activities.
        searcher.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent shared = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text carries the instrument's symbol as a hashtag.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("#SANTANDER"));
        searcher.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up finishes the searcher and leaves the main activity in front.
        run.until("up to the markets", 10000, () -> searcher.isFinishing() && run.activity() instanceof VelvirexMainActivity);

        // a person searches again: its results, under the search title
        VelvirexSearcherActivity again = search(run, "iber", "IBERDROLA");
        // The title has this exact form, with the query in quotes and a trailing colon.
        assertEquals("Results for \"iber\":", again.getActionBar().getTitle().toString());

        // a query that finds nothing shows the no-data text; back from the results closes the search
        again.onBackPressed();
        run.until("the markets", 10000, () -> run.activity() instanceof VelvirexMainActivity);
        // For a query with no results, the text that search waits on is the no-data message
        // itself.
        final VelvirexSearcherActivity empty = search(run, "zzz", "No data available");
        empty.onBackPressed();
        run.until("the search closed", 10000, () -> empty.isFinishing() && run.activity() instanceof VelvirexMainActivity);

        // a new search while results show: the searcher shows its results, under its title
        final VelvirexSearcherActivity shown = search(run, "ban", "SANTANDER");
        // The wait requires run.activity() to remain the same searcher instance. So the new query
        // must be shown by that activity, replacing the old results, rather than by a second
        // searcher.
        shown.startActivity(new Intent(Intent.ACTION_SEARCH).setClass(shown, VelvirexSearcherActivity.class).putExtra(SearchManager.QUERY, "iber"));
        run.until("the new search's results", 20000, () -> run.activity() == shown && run.texts().contains("IBERDROLA") && !run.texts().contains("SANTANDER"));
        assertEquals("Results for \"iber\":", shown.getActionBar().getTitle().toString());

        run.server.moving = true;
        run.finish();
    }

    /**
     * Takes the search item's action view from the options menu that is currently showing and
     * submits the query (the true argument). It then waits until a VelvirexSearcherActivity is in
     * front and shows the expected text, and returns that activity.
     */
    static VelvirexSearcherActivity search(final AppRun run, String query, final String shown) {
        SearchView view = (SearchView) run.optionsMenu().findItem(R.id.action_search).getActionView();
        view.setQuery(query, true);
        run.until("the results of " + query, 20000, () -> run.activity() instanceof VelvirexSearcherActivity && run.texts().contains(shown));
        return (VelvirexSearcherActivity) run.activity();
    }
}
