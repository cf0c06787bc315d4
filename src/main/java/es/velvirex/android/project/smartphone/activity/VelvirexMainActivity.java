package es.velvirex.android.project.smartphone.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import es.velvirex.android.R;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentDetail;
import es.velvirex.android.project.smartphone.fragment.FragmentMarkets;
import es.velvirex.android.project.smartphone.fragment.FragmentMenu;
import es.velvirex.android.project.smartphone.helper.MessageHelper;

public class VelvirexMainActivity extends VelvirexBaseActivity {

	private ActionBarDrawerToggle mDrawerToggle;

	public DrawerLayout mDrawerLayout;
	public RelativeLayout  mDrawerLayoutSlidingMenu;
	private CharSequence mTitle;
	public CharSequence mDrawerTitle;
		
	/* current SlidingMenu Fragment */
	public FragmentMenu fragmentMenu;

	/**
	 * On recreation the FragmentManager restores the fragments it had, so the menu and initial
	 * content are added only when there is no saved state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Mandatory call to super
		super.onCreate(savedInstanceState);

		// Set layout
		setContentView(R.layout.activity_velvirex_main);
		
		// We configure ActionBar
		configureActionBar();
		
			
		// Both titles start as the activity title; mDrawerTitle is shown while the drawer is open,
		// mTitle is restored on close and replaced by setTitle.
		mDrawerTitle = getTitle();
		mTitle = getTitle();
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_velvirex_main_drawer_layout);
		mDrawerLayoutSlidingMenu = (RelativeLayout) findViewById(R.id.activity_velvirex_main_drawer_layout_slidingmenu_content);


		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) { 
			// Invalidating the menu reruns onPrepareOptionsMenu, which hides search and share
			// while the drawer is open and shows them again on close.
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};
		// Without this registration the toggle's open and close callbacks above never run.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// creation of Fragment
		if (savedInstanceState == null) {
				
			// Add SlideMenu Fragment
			createFragmentMenu("showHome", FragmentMenu.JSON_FILE_NAME);
		
			// We show initial content Fragment
			RootViewControllerVelvirex.getInstance().showInitialFragmentContent();
		
		}
	}

	
	
	/*
	 * *****************************************************
	 * 
	 * Create Fragment Markets at first level in stack layout
	 * 
	 * *****************************************************/
	public void showFragmentLoadingAppScreen() {
		
		// The title set below goes through the overridden setTitle, so it is also the one restored
		// when the drawer closes.
		FragmentMarkets fragment = new FragmentMarkets();
		addNewFragment(fragment, 
			fragment.toString(), 
			R.id.activity_velvirex_main_drawer_layout_main_content_frame,
			false);
		
		// We set Actionbar title
		setTitle(fragment.getDesktopFileName());
		
		// We close drawer menu
		mDrawerLayout.closeDrawer(mDrawerLayoutSlidingMenu);		
		
	}
	


	/*
	 * *****************************************************
	 * 
	 * CONFIG ACTIONBAR 
	 * 
	 * *****************************************************/
	private void configureActionBar() {
		// Requires a theme with an action bar; getActionBar() returns null otherwise.
		ActionBar actionBar = getActionBar();
		// These two make the app icon tappable so the drawer toggle receives the home item in
		// onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		// Set Typeface in ActionBar
		setTypeFaceActionBar();
		
		// set background color with special drawable
		actionBar.setBackgroundDrawable( getResources().getDrawable(R.drawable.activity_velvirex_header_bar));
	}

	
	
	
	/*
	 * *****************************************************
	 * 
	 * Create Sliding Menu
	 * with the initial position action and the Sliding Menu JSON file
	 * 
	 * *****************************************************/
	public void createFragmentMenu(String initialPositionAction, String jsonFileName) {
				
		// The reference is kept so refreshSettingUserInfomationSlidingMenu can reach the menu
		// later.
		fragmentMenu = FragmentMenu.newInstance(initialPositionAction, jsonFileName);
		addSlidingMenuFragment(fragmentMenu, "", mDrawerLayoutSlidingMenu.getId());

	}

	
	/*
	 * *****************************************************
	 * 
	 * Add Fragment into stack management
	 * 
	 * *****************************************************/
	private void addSlidingMenuFragment(FragmentBase fragment,	String tag, int layoutContainerId) {
	
		// The tag argument is not used; the fragment is added with a null tag and put on the back
		// stack, so back pops it like any other transaction.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (transaction != null) {

			// we add fragment
			transaction.add(layoutContainerId, fragment, null);
		
			// we add fragment to back stack list
			transaction.addToBackStack(null);
			
			// we commit the transaction
			transaction.commit();   
		}
	
	}
	
	
	/*
	 * *****************************************************
	 * 
	 * Create Menú
	 * 
	 * *****************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_action_main, menu);

		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The action view is cast to the framework SearchView, so the menu resource must declare
		// that class for this item.
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		
		// Assumes current activity is the searchable activity
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default

		// we use resource to load correct (localized) texts
		searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + ResourcesEngine.getString("LABEL_SEARCHER_EDITTEXT")+ "</font>"));
		
		
		// Expanding swaps the bar icon for the app logo; returning true from both lets the item
		// actually expand and collapse.
		menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				
        		getActionBar().setIcon( R.drawable.logo_app);
        		
				return true;
			}
			
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				return true;
			}
		});
		
		return true;
	}

	/*
	 * Output:
	 * TRUE = is necessary to create Menú
	 * FALSE = menu don't created
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// We get Current Fragment
		FragmentBase currentFragment = this.getCurrentFragment();
		
		// We get Icon Menu, to be visible or not
		MenuItem searchMenu = menu.findItem(R.id.action_search);
		// Share is shown only for an instrument detail whose quote's mv, trimmed, differs from "I
		// MCONT", and never while the drawer is open.
		MenuItem ShareMenu = menu.findItem(R.id.action_share);
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerLayoutSlidingMenu);
		
		boolean isCurrentFragmentInstrumentDetail = ((currentFragment != null) && (currentFragment instanceof  FragmentInstrumentDetail)
				&& (!((FragmentInstrumentDetail)currentFragment).quoteRequired.mv.trim().equals("I MCONT")));
		
		if (searchMenu != null) {
			searchMenu.setVisible(!drawerOpen);
		}
		
		if (ShareMenu != null) {
			//If Sliding Menu is open then MenuShare icon not visible 
			ShareMenu.setVisible(!drawerOpen && isCurrentFragmentInstrumentDetail);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	
	
	
	
	/**
	 * The toggle consumes the home icon tap to open or close the drawer, so it is asked before the
	 * item ids are checked.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...

		
		switch (item.getItemId()) {
        // Search is consumed with no action; its behaviour lives in the expanded SearchView.
        case R.id.action_search:
        	break;
				
			case R.id.action_share:
				composeShareMessage();
				break;
				
			default:
				return super.onOptionsItemSelected(item);
		}
		
		return true;	
		
	}


	/**
	 * Storing mTitle is what lets the drawer restore this title after closing.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
		
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared controller is torn down when this activity is destroyed, after the
		// framework's own teardown, but not when it is recreated for a configuration change.
		if (!isChangingConfigurations()) {
			RootViewControllerVelvirex.getInstance().onDestroy();
		}
	}

	@Override
	public void onBackPressedNoFragment() {
		// when we press 'back' button without fragment's we exit application
		MessageHelper.showExitApplicationMessage(true, this);
	}
	
	/**
	 * We Refresh in caso that SlidingMenuFragments exists
	 */
	public void refreshSettingUserInfomationSlidingMenu(){
		
		// fragmentMenu is assigned only in createFragmentMenu, so it stays null after a recreation
		// from saved state.
		if (fragmentMenu != null) {
			fragmentMenu.refreshSettingUserInfoSlidingMenu();
		}
	}		
}
