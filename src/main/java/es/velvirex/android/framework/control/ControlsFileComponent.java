/*
 * Holds the controls loaded from one file, its root control, and the map from configured to native
 * view ids that each ControlComponent fills in when constructed with this file.
 */
package es.velvirex.android.framework.control;

import android.os.AsyncTask;

import es.velvirex.android.framework.model.ViewsIdentifiersMap;
import es.velvirex.android.framework.task.TaskDestroyControlsFileComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControlsFileComponent implements Serializable {

	private static final long serialVersionUID = 9087918669717408230L;
	
	public ControlParentComponent controlParent;
	
	public List<ControlComponent> controls = new ArrayList<ControlComponent>();
	
	public ViewsIdentifiersMap viewsIdentifiersMap = new ViewsIdentifiersMap();
	
	public void addControl(ControlComponent control){
		if (this.controls != null)
			this.controls.add(control);
	}
	
	/**
	 * Teardown runs in a background task on the shared thread pool with an empty parameter array,
	 * so destroy returns without waiting for it.
	 */
	public void destroy() {
		String[] paramTask = {};
		new TaskDestroyControlsFileComponent(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramTask);
	}
}
