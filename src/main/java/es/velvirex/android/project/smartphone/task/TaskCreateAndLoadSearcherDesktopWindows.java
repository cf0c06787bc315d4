package es.velvirex.android.project.smartphone.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import es.velvirex.android.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Desktop;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.project.smartphone.fragment.FragmentSearchResults;

import java.util.Enumeration;

/**
 * Like the plain desktop task, except windows go into the fragment's parent view and load failures
 * are always tolerated.
 */
public class TaskCreateAndLoadSearcherDesktopWindows extends AsyncTask<String, Float, Desktop> {
	private FragmentSearchResults fragment;

	public TaskCreateAndLoadSearcherDesktopWindows(final FragmentSearchResults fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Desktop doInBackground(final String... params) {
		Desktop desktop = null;

		if (fragment != null) {

			desktop = ResourcesEngine.getDesktop(fragment);
			if (desktop != null) {
				fragment.componentWindows = desktop.componentWindowsMap;
				fragment.windowsMap = desktop.windowsMap;
				fragment.componentWindowsList = desktop.componentWindowsList;
			}
		}

		return desktop;
	}

	@Override
	protected void onPostExecute(final Desktop desktop) {

		fragment.initializeComponents();

		// Here the progress bar is hidden before the window views are built, not after.
		ProgressBar pb = (ProgressBar) fragment.viewRoot.findViewById(R.id.fragment_base_desktop_container_progressBar);
		if (pb != null) {
			pb.setVisibility(View.GONE);
		}

		if ((desktop != null) && (desktop.parentWindowsList != null)) {
			// The parent view is read here, on the UI thread, where the fragment's view root is set.
			fragment.createWindowViews(fragment.getParentView(), desktop.parentWindowsList);
			applyAllWindowsActionLoadAllowError();
		}
	}

	/**
	 * Starts a load for every window except those of component type 1, which are recorded at once.
	 * Each result, success or failure, is recorded in loadedComponentWindowsMap under the window id.
	 */
	private void applyAllWindowsActionLoadAllowError() {
		if (fragment.componentWindows != null) {
			Enumeration<WindowComponent> windowsComponenteEnum = fragment.componentWindows.elements();
			if ((windowsComponenteEnum != null) && windowsComponenteEnum.hasMoreElements()) {
				while (windowsComponenteEnum.hasMoreElements()) {

					final WindowComponent window = windowsComponenteEnum.nextElement();

					if (window != null) {
						Logger.debug(window.getIdWindow() + " - Window loading ... " + window.getClass().getName());
						// Windows of component type 1 are not loaded
						if (window.getComponentType() != WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST) {
							window.load(new CallbackObject() {
								@Override
								public void onSuccess(final Object response) {
									Logger.info(window.getIdWindow() + " - Window loaded OK " + window.getClass().getName());

									onWindowLoaded(window);
								}

								@Override
								public void onFailure(final Object error) {
									Logger.info(window.getIdWindow() + " - Component loaded KO " + window.getClass().getName());

									// A failed window is recorded just like a loaded one, so one
									// failure does not hold back the completion check.
									onWindowLoaded(window);
								}
							});
						} else {
							onWindowLoaded(window);
						}
					}
				}
			}
		}
	}

	/**
	 * Records the window in loadedComponentWindowsMap. onLoadedComponentWindows is called once the
	 * loaded map holds as many entries as componentWindows.
	 */
	private void onWindowLoaded(WindowComponent window) {
		fragment.loadedComponentWindowsMap.put(window.getIdWindow(), window);
		if (fragment.loadedComponentWindowsMap.size() == fragment.componentWindows.size()) {
			fragment.onLoadedComponentWindows();
		}
	}
}
