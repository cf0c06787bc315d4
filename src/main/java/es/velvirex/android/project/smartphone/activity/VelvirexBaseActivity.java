package es.velvirex.android.project.smartphone.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.comscore.analytics.comScore;

import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentDetail;
import es.velvirex.android.project.smartphone.helper.SystemUtils;

public abstract class VelvirexBaseActivity  extends ActivityBase {

	private final int ACTIONBAR_TITLE_SIZE = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Registers this activity with the shared controller before super.onCreate, so the
		// framework base already finds this instance as the current activity during its own
		// creation.
		RootViewControllerVelvirex.getInstance().setActivity(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Re-registers on every resume, since each activity built on this class replaces the
	 * controller's reference when it is created or resumed.
	 */
	@Override
	protected void onResume() {
		
		// we set Activity new reference
		RootViewControllerVelvirex.getInstance().setActivity(this);		
		
		super.onResume();
		// we pass onResume event to comScore
		comScore.onEnterForeground();
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		// we pass onPause event to comScore
		comScore.onExitForeground();		
	}

	/**
	 * Always returns false; the main activity's search item gets its own expand listener instead.
	 */
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Not implemented here
		return false;
	}


	
	/* ******************************************************
	 * 
	 * Compose Share Message
	 * 
	 * *****************************************************/
	protected void composeShareMessage() {
		
		// We get Current Fragment
		FragmentBase currentFragment = this.getCurrentFragment();
		//We proceed only if we have Fragment
		if (currentFragment != null) {
			// We cast Fragment
			FragmentInstrumentDetail fragmentInstrument = (FragmentInstrumentDetail) currentFragment;
			// We get instrument, as the detail shows it
			Quote quote = fragmentInstrument.getQuoteShown();
		    SystemUtils.shareMessage(quote, currentFragment);

		}
	    
	}
	
	/*
	 * *****************************************************
	 * 
	 * Set TypeFace for title in Actionbar
	 * 
	 * *****************************************************
	 */
	protected void setTypeFaceActionBar() {
		// Set title text size in ActionBar
		TextView actionBarTitle = null;
		// The title view is found by the platform's internal id name; getIdentifier gives 0 and
		// findViewById may give null, and either case leaves the title untouched.
		int actionBarTitleID = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		if (actionBarTitleID != 0) {
			actionBarTitle = (TextView) findViewById(actionBarTitleID);
		}
		if (actionBarTitle != null) {
			// setTextSize(float) takes scaled pixels, so this is 20sp.
			actionBarTitle.setTextSize(ACTIONBAR_TITLE_SIZE);
		}

	}	
	
}
