/*
 * Builds the sliding menu's window component in the background from a hand-built parameter table,
 * then attaches it to the given layout and loads it on the UI thread. The WindowComponent is
 * passed between the two steps through the fragment's menuWindowComponent field, and the Integer
 * result is always 0. After a successful load, the login profile is set and the menu item matching
 * initialPositionAction is selected. On failure, the error is logged and only the login profile is
 * set.
 */
package es.velvirex.android.project.smartphone.task;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import es.velvirex.android.framework.component.other.ComponentOtherMenu;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.Dimensions;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.Position;
import es.velvirex.android.project.smartphone.fragment.FragmentMenu;

import java.util.Hashtable;

public class TaskCreateSlidingMenuComponent extends AsyncTask<String, Float, Integer> {
	private FragmentMenu fragment;
	private LinearLayout parentView;
	private String jsonFileName;
	private String initialPositionAction;

	public TaskCreateSlidingMenuComponent(final FragmentMenu fragmentP, final LinearLayout parentView, final String initialPositionAction, final String jsonFileName) {
		fragment = fragmentP;
		this.parentView = parentView;
		this.initialPositionAction = initialPositionAction;
		this.jsonFileName = jsonFileName;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(final String... params) {

		// The keys are the parameter names the WindowComponent constructor receives; the menu
		// window gets id 500, no linked windows and an empty title.
		Hashtable<String, Object> paramsWindows = new Hashtable<String, Object>();

		ComponentData componentData = new ComponentData();
		Position position = new Position();
		Dimensions dimension = new Dimensions("MATCH_PARENT", "WRAP_CONTENT", 0, "0", "0", "0", "0");
		Frame frame = new Frame(position, dimension);
		paramsWindows.put("IDWINDOW", 500);
		paramsWindows.put("IDSLINKEDWINDOWS", new int[0]);

		paramsWindows.put("TITLE", "");
		paramsWindows.put("FRAME", frame);
		paramsWindows.put("COMPONENT_TYPE", 4);
		paramsWindows.put("WINDOW_TYPE", 0);

		componentData.addComponentData("COMPONENTDATA_REALTIMEREGISTER", false);
		// The item to select is not given here: it is looked up by initialPositionAction after the
		// load, in selectInitialPositionMenu.
		componentData.addComponentData("COMPONENTDATA_OTHER_MENU_INITIALPOSITION", -1);
		componentData.addComponentData("COMPONENTDATA_JSONFILENAME", jsonFileName);

		if (componentData != null) {
			paramsWindows.put("COMPONENTDATA", componentData);
		}

		// Only the component is created here; its view is built later in onPostExecute, on the UI
		// thread.
		fragment.menuWindowComponent = new WindowComponent(fragment, fragment.getActivity(), paramsWindows);
		return 0;
	}

	@Override
	protected void onPostExecute(final Integer id) {

		if (fragment.menuWindowComponent != null) {

			fragment.menuWindowComponent.initializeView(parentView);

			fragment.menuWindowComponent.load(new CallbackObject() {
				@Override
				public void onSuccess(final Object response) {
					fragment.settingLoginProfile();
					selectInitialPositionMenu();
				}

				@Override
				public void onFailure(final Object responseBase) {
					Logger.error("--> TaskCreateSlidingMenuComponent - onPostExecute - onFailure -- ERROR " + responseBase.toString());
					// settingLoginProfile runs on both success and failure, so the profile is set
					// whether or not the menu loaded.
					fragment.settingLoginProfile();
				}

				// Both the position and the item are looked up by the same action name, and the
				// selection is skipped when the component or a matching item is null.
				private void selectInitialPositionMenu() {
					ComponentOtherMenu componentMenu = (ComponentOtherMenu) fragment.menuWindowComponent.component;

					int position = ResourcesEngine.getPositionMenuItemsByActionName(TaskCreateSlidingMenuComponent.this.initialPositionAction);
					MenuItem itemMenu = ResourcesEngine.getMenuItemsByActionName(TaskCreateSlidingMenuComponent.this.initialPositionAction);

					if ((componentMenu != null) && (itemMenu != null)) {
						componentMenu.selectItem(position, itemMenu);
					}
				}
			});
		}
	}
}
