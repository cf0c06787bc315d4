/*
 * Base for the app's root controller. initializeEngines stores the context and activity, asks the
 * subclass for its three broadcast receivers, then initializes the engines in a fixed order
 * starting with resources and product config. onDestroy undoes this by stopping the realtime
 * service and unregistering those receivers. Subclasses supply the receivers, login data, launch
 * logic and initial content.
 */
package es.velvirex.android.framework.engine;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.LanguagesMap;
import es.velvirex.android.framework.model.LoginDataSI3;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.framework.workspace.FragmentBase;

public abstract class RootViewController  {

	protected Context context = null;
	protected ActivityBase activity = null;
	protected BroadcastReceiver onMessageReceivedRealTimeEngine ;
	protected BroadcastReceiver onMessageReceivedWorkspaceEvent ;
	protected BroadcastReceiver onMessageReceivedConnectivityChange;


	/**
	 * Receivers are created here but not registered. ConfigurationEngine receives the subclass's
	 * login data, so getLogindataSI3 must already work when this runs.
	 */
	public void initializeEngines(Context contextP, ActivityBase activityP, String productConfigFilename, LanguagesMap languageMap, String styleJsonFileName) {

		context = contextP;
		activity = activityP;



		onMessageReceivedRealTimeEngine = createBroadcastReceiverRealTimeEvent();
		onMessageReceivedWorkspaceEvent = createBroadcastReceiverWorkspaceEvent();
		onMessageReceivedConnectivityChange = createBroadcastReceiverConnectivityChangeEvent();

		ResourcesEngine.initialize(context, languageMap, styleJsonFileName);
		ProductConfigEngine.initialize(context, productConfigFilename);
		ConfigurationEngine.getInstance().initialize(getLogindataSI3());
		DataEngine.getInstance().initialize();
		RealtimeEngine.getInstance().initialize(context);
		FavoritesEngine.getInstance().initialize(context);
		FragmentEngine.getInstance().initialize();



	}

	public ActivityBase getActivity() {
		return  activity;
	}

	/**
	 * Static, and writes the fragment into DataEngine. It is separate from getCurrentFragment,
	 * which finds the fragment by the activity's top tag.
	 */
	public static void setCurrentFragment(FragmentBase f){
		DataEngine.getInstance().currentFragment = f;
	}

	/**
	 * Looks up the fragment whose tag is the name the activity reports on top. Returns null
	 * without an activity, a tag or a matching fragment.
	 */
	public FragmentBase getCurrentFragment() {

		FragmentBase currentFragment = null;

		if (activity != null) {
			String currentFragmentName = activity.peekFragmentName();
			if (currentFragmentName != null && !currentFragmentName.isEmpty()) {
				Fragment auxFragment = activity.getFragmentManager().findFragmentByTag(currentFragmentName);
				if (auxFragment != null) currentFragment = (FragmentBase) auxFragment;
			}
		}
		return currentFragment;
	}

	public void stopFragments() {

		Logger.warning("RVC - stopActivities");
		if (activity != null ){
			activity.closeAllActivities();
		}
	}

	protected void onDestroy() {
		Logger.debug("RootViewController - onDestroy");

		// Stops the realtime service for the current session with a callback that ignores the
		// outcome.
		RealtimeEngine.getInstance().stopService(ConfigurationEngine.getInstance().getSessionId(), true, getEmptyCallback());
		if (onMessageReceivedRealTimeEngine != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(onMessageReceivedRealTimeEngine);
		if (onMessageReceivedWorkspaceEvent != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(onMessageReceivedWorkspaceEvent);
		// This receiver goes through the context rather than the local broadcast manager, so it
		// must have been registered the same way.
		if (onMessageReceivedConnectivityChange != null)
			context.unregisterReceiver(onMessageReceivedConnectivityChange);
	}

	/**
	 * Callback for calls whose result is not needed.
	 */
	protected CallbackObject getEmptyCallback() {
		return new CallbackObject() {
			@Override
			public void onSuccess(Object object) {
			}
			@Override
			public void onFailure(Object errorObject) {
			}
		};
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	protected abstract LoginDataSI3 getLogindataSI3();

	protected abstract void launchApp();

	protected abstract BroadcastReceiver createBroadcastReceiverRealTimeEvent();

	protected abstract BroadcastReceiver createBroadcastReceiverWorkspaceEvent();

	protected abstract BroadcastReceiver createBroadcastReceiverConnectivityChangeEvent();

	public abstract void showInitialFragmentContent();

}
