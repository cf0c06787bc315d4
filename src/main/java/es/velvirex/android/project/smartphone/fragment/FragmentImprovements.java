/*
 * Builds the Improvements screen. onCreate puts the layout resource, the analytics tracker and the
 * development analytics message into the bundle and passes it to FragmentBaseVelvirex.onCreate. It
 * then calls createDesktop(true), which starts a background task that creates the windows
 * described by "sms0004". getParentView gives the container view for those windows, and
 * getFragmentTitle gives the "menu_improvements" text that the base onResume sets as the activity
 * title.
 */
package es.velvirex.android.project.smartphone.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.task.TaskCreateAndLoadDesktopWindows;

public class FragmentImprovements extends FragmentBaseVelvirex {

	private static final long serialVersionUID = 1512532986698156084L;
	
	private final String DESKTOP_FILE = "sms0004"; 
	private final String FRAGMENT_TITLE= "menu_improvements";
	private TaskCreateAndLoadDesktopWindows task;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Logger.debug(getClass().getName() + " onCreate");

		// FragmentBaseVelvirex.onCreate reads this bundle without a null check, so a new bundle
		// is made when there is no saved state.
		if (savedInstanceState == null)
			savedInstanceState = new Bundle();
		// These values are written before super.onCreate, which copies googleTracker and
		// googleMessage into fields that onStart sends to analytics.
		savedInstanceState.putInt("layoutResId", R.layout.fragment_base_desktop); // ->
																					// layout
																					// Main
		savedInstanceState.putString("googleTracker",
				VelvirexConfiguration.GOOGLE_ANALYTICS_CODE); // Google
																// analytics
		savedInstanceState.putString("googleMessage", getGoogleMessage());

		super.onCreate(savedInstanceState);

		// With true, the loading task shows errors. The call only launches the task, so onCreate
		// returns before any window exists.
		createDesktop(true); // Crear las windows
	}

	

	@Override
	public void onDestroy() {
		Logger.debug("WorkspaceHelp - onDestroy " + getClass().getName());
		super.onDestroy();
		
		if (task != null){
			task.cancel(true);
			task = null;
		}
		
	}
	
	//return message to the workspace 
	@Override
	protected String getGoogleMessage() {
		// This is read in onCreate before the base has run, so it must stay independent of
		// fragment state.
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_DEVELOPMENT;
	}
	
	@Override
	public void onResume() {
		Logger.debug(getClass().getName() + " onResume");
		// The base onResume sets the title and menu, and refreshes the ads only when this fragment
		// is current.
		super.onResume();
	}

	@Override
	public String getDesktopFileName() {
		return DESKTOP_FILE;
	}

	
	@Override
	public ViewGroup getParentView() {
		// View main for loading desktop windows
		ViewGroup result = null;
		// This returns null before the view is inflated, and createWindowViews then creates no
		// windows.
		if (viewRoot != null)
			result = (ViewGroup) viewRoot.findViewById(R.id.fragment_base_desktop_container);
		return result;
	}

	@Override
	public void onLoadedComponentWindows() {
		
	}

	

	@Override
	public String getFragmentTitle() {
		return ResourcesEngine.getString(FRAGMENT_TITLE);
	}

}
