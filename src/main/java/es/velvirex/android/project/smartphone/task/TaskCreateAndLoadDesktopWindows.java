/*
 * Loads a Desktop for the fragment off the UI thread through ResourcesEngine.getDesktop. Back on
 * the UI thread, it copies the desktop's window maps and list into the fragment, initializes the
 * fragment's components, builds the window views under the fragment's root view and starts their
 * load. It then hides the progress bar.
 */
package es.velvirex.android.project.smartphone.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import es.velvirex.android.R;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.model.Desktop;
import es.velvirex.android.project.smartphone.fragment.FragmentBaseVelvirex;

public class TaskCreateAndLoadDesktopWindows extends AsyncTask<String, Float, Desktop> {
	private FragmentBaseVelvirex fragment;
	private boolean allowLoadingErrors;

	public TaskCreateAndLoadDesktopWindows(final FragmentBaseVelvirex fragment, final boolean allowLoadingErrors) {
		super();
		this.fragment = fragment;
		this.allowLoadingErrors = allowLoadingErrors;
	}

	@Override
	protected Desktop doInBackground(final String... params) {
		Desktop desktop = null;

		if (fragment != null) {

			desktop = ResourcesEngine.getDesktop(fragment);
		}

		return desktop;
	}

	@Override
	protected void onPostExecute(final Desktop desktop) {

		if (desktop != null) {
			fragment.componentWindows = desktop.componentWindowsMap;
			fragment.windowsMap = desktop.windowsMap;
			fragment.componentWindowsList = desktop.componentWindowsList;
		}

		// This runs even when no desktop was loaded, so the fragment is initialized with whatever
		// window fields it already held.
		fragment.initializeComponents();

		if ((desktop != null) && (desktop.parentWindowsList != null)) {
			fragment.createWindowViews((ViewGroup) fragment.viewRoot, desktop.parentWindowsList);
			fragment.applyAllWindowsActionLoad(allowLoadingErrors);
		}

		// The progress bar is hidden whether or not any windows were created.
		ProgressBar pb = (ProgressBar) fragment.viewRoot.findViewById(R.id.fragment_base_desktop_container_progressBar);
		if (pb != null) {
			pb.setVisibility(View.GONE);
		}
	}
}
