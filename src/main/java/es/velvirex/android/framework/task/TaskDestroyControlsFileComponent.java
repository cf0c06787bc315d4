package es.velvirex.android.framework.task;

import android.os.AsyncTask;

import es.velvirex.android.framework.control.ControlComponent;
import es.velvirex.android.framework.control.ControlsFileComponent;

/**
 * Destroys a ControlsFileComponent's controls off the UI thread, handing each control to
 * onProgressUpdate for its view teardown.
 */
public class TaskDestroyControlsFileComponent extends AsyncTask<String, ControlComponent, Integer> {

	// Controles de un desktop
	private ControlsFileComponent controlsFileComponent;

	public TaskDestroyControlsFileComponent(ControlsFileComponent controlsFileDesktop) {
		this.controlsFileComponent = controlsFileDesktop;
	}

	/**
	 * Metodo de destruccion de una ventana.
	 * 1. Destruyo las ventanas contenedoras de las ventanas.
	 * 2. Destuyo las ventanas del desktop.
	 * 3. Llamadas a destruir los objetos Handler de las ventanas contenedora y ventanas del desktop.
	 */	
	@Override
	protected Integer doInBackground(String... params) {
		// The parent is destroyed before any of its child controls.
		if (controlsFileComponent.controlParent != null) {
			//Destruyo las ventanas contenedoras de las ventanas
			controlsFileComponent.controlParent.destroy();
		}

		if (controlsFileComponent.controls != null) {
			//Recorro los controles del dataContainerWindow
			for (ControlComponent control : controlsFileComponent.controls) {
				//Destruccion de las ventanas del dashBoard.
				if (control != null) {
					// destroy() runs on the worker thread. publishProgress makes destroyView() run
					// on the UI thread, after destroy() for that control.
					control.destroy();
					//Llamadas a destruir los objetos Handler de las ventanas contenedora y ventanas del dashboard.
					publishProgress(control);
				}
			}
		}

		// The result is always 0, and onPostExecute ignores it.
		return new Integer(0);
	}

	@Override 
	protected void onProgressUpdate(ControlComponent... controls) { 
		for (ControlComponent control : controls) {
			if (control != null) {
				control.destroyView();
			}
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		
	}
}
