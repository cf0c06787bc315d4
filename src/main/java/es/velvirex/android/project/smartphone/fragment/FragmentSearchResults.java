/*
 * Shows search results for a query passed in the arguments, on a desktop built from layout file
 * "sms1004". onCreate reads the query, puts the layout and analytics data into the state bundle,
 * and calls createDesktop(true). Desktop loading is replaced by
 * TaskCreateAndLoadSearcherDesktopWindows, which is kept in a field so onDestroy can cancel it.
 * initializeComponents first writes the query into the searcher component's data, then lets the
 * base class set up the components. The query also appears in the analytics message and the
 * fragment title.
 */
package es.velvirex.android.project.smartphone.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.task.TaskCreateAndLoadSearcherDesktopWindows;

public class FragmentSearchResults extends FragmentBaseVelvirex {
	
	private static final long serialVersionUID = 1512532986698156084L;
	
	public String query;
	/**
	 * Assigned in initializeComponentSearcher. Until then it is null, and
	 * refreshSearcherComponents ignores calls.
	 */
	private WindowComponent instrumentsSearcher;
	private final String DESKTOP_FILE = "sms1004";
	private final String TITLE_SEARCH_KEY = "fragment_searcher_title";
	/**
	 * Kept so onDestroy can cancel a load that is still running.
	 */
	private TaskCreateAndLoadSearcherDesktopWindows task;
	
	public static FragmentSearchResults newInstance(String query) {
		FragmentSearchResults result = new FragmentSearchResults();
		Bundle args = new Bundle();
		args.putString("query", query);
		result.setArguments(args);
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(getClass().getName() + " onCreate");
		Bundle extras = getArguments();
		if (extras!=null) {
			query = extras.getString("query");
        }
		if (savedInstanceState == null) {
        	savedInstanceState = new Bundle();
        }
		savedInstanceState.putInt("layoutResId", R.layout.fragment_base_desktop);
		savedInstanceState.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
		// The query is read above, so the message includes it. With no query, "null" is appended.
		savedInstanceState.putString("googleMessage", getGoogleMessage());
		
		super.onCreate(savedInstanceState);
		
		createDesktop(true);
	}
	
	@Override
	protected void lauchAsyncTaskCreateLoadDesktop(boolean allowLoadingErrors) {
		String[] paramTask = {};
		task = new TaskCreateAndLoadSearcherDesktopWindows(FragmentSearchResults.this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramTask);
	}
	
	
	@Override
	public void onDestroy(){
		Logger.debug("WorkspaceSearchResults - onDestroy " + getClass().getName());
		super.onDestroy();
		// cancel(true) may interrupt the running task. The field is then cleared so the fragment
		// no longer holds the task.
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}

	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_SEARCHRESULT + " " + query;
	}
	
	@Override
	public void onResume() {
		Logger.debug(getClass().getName() + " onResume");
		super.onResume();
	}
	
	@Override
	public String getDesktopFileName() {
		return DESKTOP_FILE;
	}
	
	@Override
	public ViewGroup getParentView() {
		ViewGroup result = null;
		if (viewRoot!=null) result = (ViewGroup)viewRoot.findViewById(R.id.fragment_base_desktop_container);
		return result;
	}
	
	@Override
	public void onLoadedComponentWindows() {}
	
	@Override
	public void initializeComponents(){
		// The query must be in the searcher's data before super.initializeComponents sets the
		// components up.
		initializeComponentSearcher();
		super.initializeComponents();
	}
	
	private void initializeComponentSearcher(){
		// Component type 10 is the search header component
		instrumentsSearcher = getComponentByTypeAndPosition(WindowComponentTypes.WINDOW_COMPONENT_TYPE_SEARCHER, 0);
		if (instrumentsSearcher!=null && instrumentsSearcher.datasource!=null && instrumentsSearcher.datasource.rawParams!=null) {
			ComponentData componentData = (ComponentData)instrumentsSearcher.datasource.rawParams.get("COMPONENTDATA");
			if (componentData!=null) {
				componentData.addComponentData("COMPONENTDATA_OTHER_SEARCHER_QUERY", query);
			}
		}
	}
	
    public void refreshSearcherComponents(String query) {
    	// Only the query field changes, and only once the searcher component exists. The data
    	// written earlier in initializeComponentSearcher is not rewritten here.
    	if (query!=null && instrumentsSearcher!=null && instrumentsSearcher.component!=null) {
	    	this.query = query;
    	}
    }
    
    @Override
	public String getFragmentTitle() {
		// Example: with the title string T and query gold, the result is T "gold":.
		return ResourcesEngine.getString(TITLE_SEARCH_KEY) + " \"" + query + "\":";
	}
    
}
