/*
 * Shows search results for a query that arrives in a search intent. handleIntent trims and escapes
 * the query and records it as a recent suggestion. The query then becomes the action bar title and
 * is passed to a new results fragment in the main layout's content frame. The same path runs on
 * creation and on each new intent. Share is offered only while the current fragment is an
 * instrument detail whose quote's mv, trimmed, is not "I MCONT", and search is always hidden here.
 */
package es.velvirex.android.project.smartphone.activity;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

import es.velvirex.android.R;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentDetail;
import es.velvirex.android.project.smartphone.fragment.FragmentSearchResults;

public class VelvirexSearcherActivity extends VelvirexBaseActivity {

	private FragmentSearchResults fragment;
	/**
	 * Starts empty, so an intent that is not ACTION_SEARCH gives an empty title and an empty query
	 * to the results fragment.
	 */
	private String query = "";

	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Set layout
		setContentView(R.layout.activity_velvirex_main);
		
		configureActionBar();
		
		// handleIntent must run before setTitle and createFragmentSearcher, because both read
		// query and handleIntent is what sets it.
		handleIntent(getIntent());
		setTitle(query);
				
		createFragmentSearcher();

	}

	
	/*
	 * *****************************************************
	 * 
	 * CONFIG ACTIONBAR 
	 * 
	 * *****************************************************/
	private void configureActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Set Typeface in ActionBar
		setTypeFaceActionBar();
		
		// set background color with special drawable
		actionBar.setBackgroundDrawable( getResources().getDrawable(R.drawable.activity_velvirex_header_bar));
	}

	

	
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		switch (item.getItemId()) {
		// Pressing the home arrow, enabled in configureActionBar, returns to this activity's
		// parent within the same task.
		case android.R.id.home:
		
			// We navigate to same task
			NavUtils.navigateUpFromSameTask(this);
			break;
		
		case R.id.action_share:
			composeShareMessage();
			break;
		
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		getMenuInflater().inflate(R.menu.menu_action_searcher, menu);
		return true;

	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// We get Current Fragment
		FragmentBase currentFragment = this.getCurrentFragment();

		MenuItem ShareMenu = menu.findItem(R.id.action_share);
		MenuItem searchMenu = menu.findItem(R.id.action_search);

		// The mv value is trimmed before comparing, so "I MCONT " with a trailing space also hides
		// the share item.
		boolean isCurrentFragmentInstrumentDetail = ((currentFragment != null) && (currentFragment instanceof  FragmentInstrumentDetail)
				&& (!((FragmentInstrumentDetail)currentFragment).quoteRequired.mv.trim().equals("I MCONT")));

		
		if (ShareMenu != null) {
			// ShareButton only visible on instrument detail
			ShareMenu.setVisible( isCurrentFragmentInstrumentDetail);
		}
		
		if (searchMenu != null) {
			// Searching we don't show SearchButton
			searchMenu.setVisible(false);
		}
		

		return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	protected void onNewIntent(final Intent intent) {
		// setIntent makes later getIntent calls return this newest search rather than the intent
		// that first started the activity.
		setIntent(intent);
		handleIntent(intent);
		setTitle(query);
		createFragmentSearcher();
	}

	private void handleIntent(final Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
			
			query = query.trim();
			query = Formatter.escapeSpecialCharacters(query);
			
			// The authority string and mode argument must match how the suggestion provider is
			// declared; the escaped query, not the raw input, is what gets saved.
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
					"es.velvirex.android.project.smartphone.component.SearcherSuggestionProvider",
					1);
			suggestions.saveRecentQuery(query, null);
		}
		
	}
	
	/*
	 * *****************************************************
	 * 
	 * Create Fragment Search
	 * 
	 * *****************************************************/
	public void createFragmentSearcher() {

		// Instance new Fragment
		fragment = FragmentSearchResults.newInstance(query);
		// Uses the same content frame id as the main activity, since both inflate
		// activity_velvirex_main.
		addNewFragment(fragment, fragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
		
		
	}
	

	@Override
	public void onBackPressedNoFragment() {
		// when we press 'back' button without fragment's we close this activity
		finish();
	}	

}
