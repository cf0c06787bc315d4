/*
 * Hosts the sliding menu and the user area at its top. onCreate reads the initial action and menu
 * file from the arguments and passes layout and analytics settings to the base class through the
 * state bundle. Once the base view exists, loadFragment starts TaskCreateSlidingMenuComponent to
 * build the menu into its container. settingLoginProfile finds and wires the login button and
 * premium container, then refreshSettingUserInfoSlidingMenu shows one of the two depending on
 * whether user data is empty. selectItemMenu forwards row highlighting to the menu component held
 * in menuWindowComponent, which must be assigned before it has any effect.
 */
package es.velvirex.android.project.smartphone.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.velvirex.android.R;
import es.velvirex.android.framework.component.other.ComponentOtherMenu;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.view.ControlViewButton;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.model.ActionName;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.helper.SystemUtils;
import es.velvirex.android.project.smartphone.task.TaskCreateSlidingMenuComponent;

import java.util.Hashtable;

public class FragmentMenu extends FragmentBaseVelvirex {
	
	private static final long serialVersionUID = 804537914528381873L;
	
	public static String JSON_FILE_NAME = "sms0005";
	
	/**
	 * These default to empty, so the menu task gets "" when the fragment has no arguments. If
	 * arguments exist but lack a key, getString returns null and that value replaces the default.
	 */
	String initialPositionAction = "";
	String jsonFileName = "";
	private ControlViewButton buttonRTAccess;
	private RelativeLayout userPremiumContainer;
	/**
	 * Stays null until assigned from outside. selectItemMenu does nothing while it is null or
	 * while its component type is not the menu type.
	 */
	public WindowComponent menuWindowComponent;
	
	public FragmentMenu() {
		super();
	}
	
	/**
	 * The bundle keys "initialPositionAction" and "jsonFile" must match the keys that onCreate
	 * reads back.
	 */
	public static FragmentMenu newInstance(String initialActionMenu, String jsonFileName) {
		FragmentMenu myFragment = new FragmentMenu();
		
		Bundle args = new Bundle();
		args.putString("initialPositionAction", initialActionMenu);
		args.putString("jsonFile", jsonFileName);
		myFragment.setArguments(args);
		return myFragment;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getArguments();
		if (extras!=null) {
			initialPositionAction = extras.getString("initialPositionAction");
			jsonFileName = extras.getString("jsonFile");
        }
        // The base onCreate reads the layout, tracker and message from this bundle, so they are
        // put in before super.onCreate. A new bundle is made when nothing was restored.
        if (savedInstanceState == null) {
        	savedInstanceState = new Bundle();
        }
    	savedInstanceState.putInt("layoutResId", R.layout.fragment_menu);
    	savedInstanceState.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
    	savedInstanceState.putString("googleMessage", getGoogleMessage());
    	
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {       
    	View result = super.onCreateView(inflater, container, savedInstanceState);
    	
    	// loadFragment looks up the menu container in viewRoot, so it runs only after the base
    	// class has created the view.
    	loadFragment();
    	
    	return result;
    }
	
	/**
	 * Builds the menu off the UI thread. THREAD_POOL_EXECUTOR lets this task run alongside other
	 * AsyncTasks rather than queue behind them. If the layout has no menu container, no task is
	 * started.
	 */
	private void loadFragment() {
		LinearLayout linearLayoutMenu = (LinearLayout)viewRoot.findViewById(R.id.slidingmenu_menu_component);
        if (linearLayoutMenu!=null) {
        	String[] paramTask = {};
	        final TaskCreateSlidingMenuComponent task = new TaskCreateSlidingMenuComponent(FragmentMenu.this, linearLayoutMenu, initialPositionAction, jsonFileName);
	        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramTask);
        }
	}
	
	@Override
	public ViewGroup getParentView() {
		ViewGroup result = null;
		// Returns null before the view exists.
		if (viewRoot!=null) result = (ViewGroup)viewRoot.findViewById(R.id.fragment_slidingmenu);
		return result;
	}

	@Override
	public String getDesktopFileName() {
		return "";
	}
	
	@Override
	protected String getGoogleMessage() {
		return "";
	}
	
	@Override
	protected void onLoadedComponentWindows() { }
	
	@Override
	public String getFragmentTitle() {
		return "";
	}
	
	/**
	 * Keeps the button in a field so refreshSettingUserInfoSlidingMenu can toggle it later. A
	 * click opens the login screen and highlights the login row.
	 */
	public void settingRTButton(){
		if (viewRoot!=null) {
	    	buttonRTAccess = (ControlViewButton)viewRoot.findViewById(R.id.fragment_menu_userinformation_loginRT);
	        if (buttonRTAccess!=null) {
	        	buttonRTAccess.setText(ResourcesEngine.getString("LABEL_ACCESSRT_NOUSER_BUTTON", ""));
	        	
	        	buttonRTAccess.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Hashtable<String, Object> actionParams = new Hashtable<String, Object>();
						actionParams.put("title", "menu_login");
    					RootViewControllerVelvirex.getInstance().showFragmentLogin(actionParams);
    					// Highlights the row whose action is "showLogin", so the drawer matches
    					// the screen just opened. Nothing is highlighted if that lookup yields -1.
    					selectItemMenu(ResourcesEngine.getPositionMenuItemsByActionName("showLogin"),  ResourcesEngine.getMenuItemsByActionName("showLogin"));
					}
				});
	        }
		}
	}
	
	/**
	 * Finds the premium container, fills its icon and label, and gives it the same login action as
	 * the button.
	 */
	private void settingUserPremium(){
		
		if (viewRoot!=null) {
			userPremiumContainer = (RelativeLayout)viewRoot.findViewById(R.id.fragment_menu_userinformation_userPremium);
			if (userPremiumContainer!=null) {
				TextView label = (TextView) userPremiumContainer.findViewById(R.id.fragment_menu_userinformation_userPremium_label);
				ImageView icon = (ImageView) userPremiumContainer.findViewById(R.id.fragment_menu_userinformation_userPremium_icon);
				
				// Icon and text are set only when both child views are found. The click listener
				// below is attached even if they are missing.
				if (label!=null && icon!=null) {
					icon.setImageDrawable(ResourcesEngine.getDrawable("icon_menu_userpremium"));
					label.setText(ResourcesEngine.getString("LABEL_ACCESSRT_USER_BUTTON"));
				}
					
				if(userPremiumContainer!=null){
					userPremiumContainer.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Hashtable<String, Object> actionParams = new Hashtable<String, Object>();
							actionParams.put("title", "menu_login");
	    					RootViewControllerVelvirex.getInstance().showFragmentLogin(actionParams);
	    					selectItemMenu(ResourcesEngine.getPositionMenuItemsByActionName("showLogin"), ResourcesEngine.getMenuItemsByActionName("showLogin"));
						}
					});
				}
			}
		}
	}
	
	/**
	 * Highlights a row in the menu component. Example: a position of 3 with a menu-type window
	 * calls selectItem(3, item). A position of -1 does nothing.
	 */
	public void selectItemMenu(int position, MenuItem item) {
		// Component type 4 is the menu component
		if (position != -1 && menuWindowComponent != null && menuWindowComponent.getComponentType()==WindowComponentTypes.WINDOW_COMPONENT_TYPE_MENU) {
			((ComponentOtherMenu) menuWindowComponent.component).selectItem(position, item);
		}
	}
	
	/**
	 * Both setters must run before the refresh, because the refresh needs both view fields to be
	 * non-null.
	 */
	public void settingLoginProfile(){
		settingRTButton();
		settingUserPremium();
    	refreshSettingUserInfoSlidingMenu();
	}
	
	/**
	 * Does nothing until both views have been found. When user data is present, the premium
	 * container shows and the login button is hidden. When it is empty, the reverse applies.
	 */
	public void refreshSettingUserInfoSlidingMenu(){
		if(buttonRTAccess!=null && userPremiumContainer!=null){
			if(!SystemUtils.isEmptyUserData((ActivityBase)getActivity())){
				buttonRTAccess.setVisibility(View.GONE);
				userPremiumContainer.setVisibility(View.VISIBLE);
			}else{
				buttonRTAccess.setVisibility(View.VISIBLE);
				userPremiumContainer.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onResume(){
		// Refreshes before super.onResume, so a login or logout made elsewhere shows as soon as
		// the menu returns.
		refreshSettingUserInfoSlidingMenu();
		super.onResume();
	}
 
	
	/**
	 * The drawer marks the row that starts streaming.
	 */
	public void notifyStreamingServiceStarted() {
		Logger.debug("FragmentMenu - notifyStreamingServiceStarted");
		selectItemMenu(ResourcesEngine.getPositionMenuItemsByActionName(ActionName.ACTION_START_STREAMING), ResourcesEngine.getMenuItemsByActionName(ActionName.ACTION_START_STREAMING));
	}
	
	/**
	 * The drawer marks the row that stops streaming.
	 */
	public void notifyStreamingServiceStopped() {
		Logger.debug("FragmentMenu - notifyStreamingServiceStopped");
		selectItemMenu(ResourcesEngine.getPositionMenuItemsByActionName(ActionName.ACTION_STOP_STREAMING), ResourcesEngine.getMenuItemsByActionName(ActionName.ACTION_STOP_STREAMING));
	}
}
