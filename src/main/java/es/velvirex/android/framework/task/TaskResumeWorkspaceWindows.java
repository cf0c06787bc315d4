/*
 * Resumes every window of a fragment. The background step does nothing. The resume calls are made
 * in onPostExecute, which AsyncTask runs on the UI thread. A null fragment or a null window table
 * skips all work.
 */
package es.velvirex.android.framework.task;

import android.os.AsyncTask;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.util.Enumeration;

public class TaskResumeWorkspaceWindows extends AsyncTask<String, Float, Integer> {
	
	private FragmentBase fragment;

	public TaskResumeWorkspaceWindows(FragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		return new Integer(0);
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		if (fragment != null && fragment.componentWindows != null) {
			Enumeration<WindowComponent> elements = fragment.componentWindows.elements();
			if (elements != null && elements.hasMoreElements()) {
				while (elements.hasMoreElements()) {
					WindowComponent window = elements.nextElement();
					if (window != null) {
						window.resume();
					}
				}
			}
		}
		
	}
}
