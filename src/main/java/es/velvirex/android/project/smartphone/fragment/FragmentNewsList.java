/*
 * Shows a news desktop built from layout file "sms1003", filtered by the sources and item count
 * passed in the arguments. onCreate reads those values and puts the layout and analytics data into
 * the state bundle for the base class. It then calls createDesktop(true). When components are
 * initialized, initializeComponents writes the sources and count into the first news list
 * component's data, before the base class sets the components up. onDestroy clears both values
 * after the base teardown.
 */
package es.velvirex.android.project.smartphone.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;

import java.io.Serializable;

public class FragmentNewsList extends FragmentBaseVelvirex implements Serializable {

	/**
	 * Both are read from the arguments in onCreate. numItems is kept as text and converted to an
	 * int only when it is passed to the component.
	 */
	public String sources;
	public String numItems;
	
	private static final long serialVersionUID = -3304255456095883825L;

	
	private final String FRAGMENT_TITLE = "menu_news";
	private final String DESKTOP_FILE = "sms1003";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(getClass().getName() + " onCreate");
		
		Bundle extras = getArguments();
        if (extras != null) {
        	sources = extras.getString("sources");
        	numItems = extras.getString("numItems");
        }
		
		if (savedInstanceState == null) {
        	savedInstanceState = new Bundle();
        }
		savedInstanceState.putInt("layoutResId", R.layout.fragment_base_desktop);
		savedInstanceState.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
		// The message is built after sources is read, so it includes the sources. With no sources,
		// string concatenation appends "null".
		savedInstanceState.putString("googleMessage", getGoogleMessage());
		
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base setup from the bundle is in place before the
		// desktop is created.
		createDesktop(true);
	}
	
	@Override
	public void onResume(){
		Logger.debug(getClass().getName() + " onResume");
		super.onResume();
	}
	
	@Override
	protected void onLoadedComponentWindows() { }
	
	/**
	 * The news list shows the sources and number of items of the menu row that opened it.
	 */
	@Override
	public void initializeComponents() {
		WindowComponent window = getComponentByTypeAndPosition(WindowComponentTypes.WINDOW_COMPONENT_TYPE_NEWSLIST, 0);
		// When sources is null, nothing is written, not even the item count. The data must be
		// added before super.initializeComponents so the component sees it.
		if (window != null && window.datasource != null && window.datasource.rawParams != null && sources != null) {
			ComponentData componentData = (ComponentData) window.datasource.rawParams.get("COMPONENTDATA");
			if (componentData != null) {
				componentData.addComponentData("COMPONENTDATA_NEWS_SOURCES", sources);
				componentData.addComponentData("COMPONENTDATA_NEWS_LIST_NUMITEMS", Formatter.convertToInt(numItems));
			}
		}
		super.initializeComponents();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cleared after the base teardown, so base-class code still sees the values while
		// onDestroy runs.
		sources = null;
		numItems = null;
	}
	

	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_NEWSLIST + " " + sources;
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
	public String getFragmentTitle() {
		return ResourcesEngine.getString(FRAGMENT_TITLE);
	}
	
}
