/*
 * Runs a pause or destroy action over every window held by a fragment, off the UI thread.
 * doInBackground walks the fragment's componentWindows table and picks the action from the code
 * given at construction. Pause is called directly on the worker thread. Destroy first removes the
 * window from the fragment's maps, then posts the window's destroy to its view.
 */
package es.velvirex.android.framework.task;

import android.os.AsyncTask;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.util.Enumeration;

/**
 * Tarea asincrona para ejecutar acciones nouUI sobre todas las ventanas
 * del workspace.
 *
 */
public class TaskNoUIWorkspaceWindows extends AsyncTask<String, Float, Integer> {
	
	private FragmentBase fragment;
	private int actionNoUI;

	public TaskNoUIWorkspaceWindows(FragmentBase fragment, int actionNoUI) {
		this.fragment = fragment;
		this.actionNoUI = actionNoUI;
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		if (fragment != null && fragment.componentWindows != null) {
			Enumeration<WindowComponent> elements = fragment.componentWindows.elements();
			if (elements != null && elements.hasMoreElements()) {
				while (elements.hasMoreElements()) {
					final WindowComponent window = elements.nextElement();
					if (window != null) {
						
						// Codes other than ACTION_NO_UI_ON_PAUSE (0) and ACTION_NO_UI_ON_DESTROY
						// (2) match no case, so windows are visited but left untouched.
						switch (actionNoUI) {
						case FragmentBase.ACTION_NO_UI_ON_PAUSE:
							window.pause();
							break;
							
						case FragmentBase.ACTION_NO_UI_ON_DESTROY:
							fragment.removeComponentWindowsMap(window.getIdWindow());
							if (window.getView() != null) {
								// Posting to the view runs destroy on the view's UI thread. A
								// window whose view is null is removed from the maps without
								// destroy being called.
								window.getView().post(new Runnable() {
									
									@Override
									public void run() {
										window.destroy();
									}
								});
							}
							break;
						}
					}
				}
			}
		}

		return new Integer(0);
	}

	@Override
	protected void onPostExecute(Integer result) {
		
	}
}
