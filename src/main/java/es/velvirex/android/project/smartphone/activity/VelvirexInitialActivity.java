package es.velvirex.android.project.smartphone.activity;

import android.os.Bundle;

import es.velvirex.android.R;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.helper.MessageHelper;

public class VelvirexInitialActivity extends VelvirexBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Mandatory call to super class
		super.onCreate(savedInstanceState);
		
		// Set Initial Layout
		setContentView(R.layout.activity_velvirex_initial);
		
		// Set TypeFace in ActionBar
		setTypeFaceActionBar();
			
		// We initialize Engines
		initializeEngines(savedInstanceState);

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The app ends here when it is left before the main activity opened: the shared controller
		// is torn down as the main activity does, so a new launch starts as the first one did.
		if (isFinishing() && RootViewControllerVelvirex.getInstance().getActivity() == this) {
			RootViewControllerVelvirex.getInstance().onDestroy();
		}
	}

	/**
	 * Back with no fragment left asks before exiting instead of finishing at once.
	 */
	@Override
	public void onBackPressedNoFragment() {
		// when we press 'back' button without fragment's we exit application
		MessageHelper.showExitApplicationMessage(true, this);
	}		
	

	/*
	 * *****************************************************
	 * 
	 * We Initialize Engines
	 * 
	 * *****************************************************/
	private void initializeEngines(Bundle savedInstanceState) {
	
		// we get controller and calls initialize engine method
		RootViewControllerVelvirex.getInstance().initializeEngines(
				getApplicationContext(), 
				this,
				"sms0000",
				"sms0006");
		
		// Engines are initialised on every creation, but the app is launched only on a fresh
		// start; after recreation the saved state is non-null and launchApp is skipped.
		if (savedInstanceState == null) {		
			// we launch the application
			RootViewControllerVelvirex.getInstance().launchApp();
		}
	}

	
}
