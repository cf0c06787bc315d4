package es.velvirex.android.project.smartphone.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.Utility;
import com.facebook.model.GraphUser;

import es.velvirex.android.R;
import es.velvirex.android.framework.component.other.ComponentOtherLogin;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.helper.SystemUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Fragment del Login.
 */
public class FragmentLogin extends FragmentBaseVelvirex implements Serializable {

	private static final long serialVersionUID = -3304255456095883825L;

	/** El nombre del json a utilizar. */
	private final String DESKTOP_FILE = "sms0001";

	/** El título del fragment */
	private final String FRAGMENT_TITLE = "menu_login";

	/** El polder para buscar con mayor rapidez las window del componente Login. */
	private WindowComponent loginFormWindow;

	/** El progress dialog de Facebook. */
	private ProgressDialog facebookConnectionProgressDialog;

	/** Balance que indica si se está conectado por Facebook. */
	boolean isFacebookConnecting = false;

	/** Balance que indica si se está conectado por Google Plus. */
	boolean isGooglePlusConnecting = false;

	/** Call to return for Facebook connection. */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Logger.debug(getClass().getName() + " onCreate");

		Bundle myBundle = savedInstanceState;
		if (savedInstanceState == null) {
			myBundle = new Bundle();
		}
		myBundle.putInt("layoutResId", R.layout.fragment_base_desktop);
		myBundle.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
		myBundle.putString("googleMessage", getGoogleMessage());
		
		super.onCreate(myBundle);
		
		createDesktop(true);
	}
	
	@Override
	public void onResume() {
		Logger.debug(getClass().getName() + " onResume");	
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_LOGIN;
	}

	@Override
	/**
	 * Inicialización de los componentes del fragment
	 */
	public void initializeComponents() {
		// The progress dialog has to exist before a Facebook login completes, because both login
		// callbacks dismiss it.
		initializeGooglePlusClient();
		initializeFacebookClient();
		initializeComponentLogin();

		super.initializeComponents();
	}

	/**
	 * Cliente de Google Plus: no realiza ninguna acción.
	 */
	private void initializeGooglePlusClient() {
	}

	/**
	 * Inicializa la conexión con Facebook.
	 */
	private void initializeFacebookClient() {
		// This needs an attached activity, so getActivity() must not be null at this point.
		facebookConnectionProgressDialog = new ProgressDialog(getActivity());
		facebookConnectionProgressDialog.setMessage(ResourcesEngine.getString("login_networks_connecting_message"));
	}

	@Override
	/**
	 * Devuelve el nombre del json del escritorio.
	 */
	public String getDesktopFileName() {
		return DESKTOP_FILE;
	}

	@Override
	/**
	 * Devuelve la vista padre con la que se va a trabajar.
	 */
	public ViewGroup getParentView() {
		ViewGroup parent = null;
		if (viewRoot != null) {
			parent = (ViewGroup) this.viewRoot.findViewById(R.id.fragment_base_desktop_container);
		}
		return parent;
	}

	@Override
	/**
	 * Para realizar acciones en la carga de las window components.
	 */
	protected void onLoadedComponentWindows() {
	}

	/**
	 * Inicializa el componente Login. Pasa los valores correspondientes del usuario conectado en caso de que exista
	 * uno conectado.
	 */
	private void initializeComponentLogin() {

		// These defaults, "" and 0, are passed to the component when no stored login data exists.
		String alias = "";
		int type = 0;

		ActivityBase activity = (ActivityBase)getActivity();

		Hashtable<String, Object> values = SystemUtils.getUserPasswordCurrentLoginData(activity);
		if (values != null && values.get("alias") != null) {
			alias = (String) values.get("alias");
		}

		if (values != null && values.get("type") != null) {
			// The stored "type" must be an Integer, or this cast fails.
			type = (Integer) values.get("type");
		}

		// The first window of type 9 is kept in a field so the notify methods can reach the login
		// component later.
		loginFormWindow = getComponentByTypeAndPosition(WindowComponentTypes.WINDOW_COMPONENT_TYPE_LOGINFORM, 0);

		if (loginFormWindow != null) {
			ComponentData data = (ComponentData) loginFormWindow.datasource.rawParams.get("COMPONENTDATA");
			if (data != null) {
				data.addComponentData("COMPONENTDATA_OTHER_LOGIN_ALIAS", alias);
				data.addComponentData("COMPONENTDATA_OTHER_LOGIN_TYPE", type);
			}
		}
	}

	@Override
	public String getFragmentTitle() {
		return ResourcesEngine.getString(FRAGMENT_TITLE);
	}

	/**
	 * Notifica al componente Login que la petición de login ha sido rechazada.
	 */
	public void notifyRequestLoginError() {

		// If the window or its component is missing, the notification is dropped and the sliding
		// menu is not refreshed.
		if (loginFormWindow != null && loginFormWindow.component != null) {
			ComponentOtherLogin loginComponent = (ComponentOtherLogin)loginFormWindow.component;
			loginComponent.notifyLoginRequestRejected();
			
			//Notificamos a la MainActivity para refrescar los datos del usuario en el slidingMenu
			refreshUserInformation();
		}
	}

	/**
	 * Notifica al componente Login que la petición de login ha sido aceptada.
	 * @param alias El alias de conexión.
	 * @param type El tipo de conexión.
	 */
	public void notifyRequestLoginDone(final String alias, final int type) {

		if (loginFormWindow != null && loginFormWindow.component != null) {
			ComponentOtherLogin loginComponent = (ComponentOtherLogin)loginFormWindow.component;
			loginComponent.notifyLoginRequestAccepted(alias, type);
			
			//Notificamos a la MainActivity para refrescar los datos del usuario en el slidingMenu
			refreshUserInformation();
		}
	}

	/**
	 * Notifica al componente Login que la petición de desconexión ha sido aceptada.
	 */
	public void notifyRequestDisconnectLoginDone() {

		if (loginFormWindow != null && loginFormWindow.component != null) {
			ComponentOtherLogin loginComponent = (ComponentOtherLogin)loginFormWindow.component;
			loginComponent.notifyDisconnectRequestAccepted();
			
			//Notificamos a la MainActivity para refrescar los datos del usuario en el slidingMenu
			refreshUserInformation();
		}
	}
	
	/**
	 * Only an VelvirexMainActivity host has its sliding menu refreshed. Other hosts are ignored.
	 */
	private void refreshUserInformation() {
		Activity myActivity = getActivity();
		if (myActivity instanceof VelvirexMainActivity) {
			((VelvirexMainActivity) myActivity).refreshSettingUserInfomationSlidingMenu();
		}
	}

	/**
	 * Formulario de Google Plus: no realiza ninguna acción.
	 */
	public void showGooglePlusForm() {
	}

	/**
	 * Actualiza el tipo de conexión establecida para operar.
	 * @param isFacebook Balance que indica si el tipo de conexión es Facebook.
	 * @param isGooglePlus Balance que indica si el tipo de conexión es Google Plus.
	 */
	private void updateTypeConnecting(final boolean isFacebook, final boolean isGooglePlus) {
		// When both flags are false, the current state is kept. When both are true, Facebook wins.
		if (isFacebook) {
			isFacebookConnecting = true;
			isGooglePlusConnecting = false;
		}
		else if (isGooglePlus) {
			isFacebookConnecting = false;
			isGooglePlusConnecting = true;
		}
	}

	/**
	 * Inicializa Facebook.
	 */
	public void showFacebookForm() {
		updateTypeConnecting(true, false);

		// Any earlier session is closed first, so each login attempt starts from a new session.
		closeFacebookSession();

		Session session = Session.getActiveSession();
		// Right after closeFacebookSession() the active session is normally null, so the first
		// branch opens a new active session. The else branch requests "publish_actions".
		if (session == null || session.isOpened() || session.isClosed()) {
			Session.openActiveSession(getActivity(), true, statusCallback);
		} else {
			session.openForRead(new Session.OpenRequest(getActivity()).setPermissions(Arrays.asList("publish_actions")).setCallback(statusCallback));
		}
	}
	
	/**
	 * Registra la desconexión del cliente.
	 */
	public void onDisconnected() {
		Logger.error("Workspace Login - disconnected");
	}

	/**
	 * Finaliza el login en Facebook.
	 */
	private void closeFacebookSession() {
		closeFacebookSession(getActivity());
	}

	/**
	 * Closes the active Facebook session, clearing its token and cookies. A logout uses it too.
	 */
	public static void closeFacebookSession(Context context) {
		Session session = Session.getActiveSession();
        if (session != null) {
            // Clear the token information from the session and the cache.
            session.close();
            // Tokens and cookies are cleared, and the active session is reset to null, so the next
            // getActiveSession() starts with nothing cached.
            session.closeAndClearTokenInformation();

            Utility.clearFacebookCookies(context);

            Session.setActiveSession(null);
        }
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(final Session session, final SessionState state, final Exception exception) {
			// Only opened sessions trigger the user request. Other states and the exception
			// argument are ignored.
			if (session.isOpened()) {
				Request.newMeRequest(session, new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user != null) {
							String userId = user.getId();
							String alias = user.getUsername();

							// The login request carries the Facebook user id and alias, with type
							// 2 for this flow.
							final Hashtable<String, Object> loginData = new Hashtable<String, Object>();
							loginData.put("userId", userId);
							loginData.put("password", "<FACEBOOK_LOGIN_PASSWORD>");
							loginData.put("alias", alias);
							loginData.put("type", 2);

							// The session is closed and the dialog dismissed on both success and
							// failure.
							RootViewControllerVelvirex.getInstance().launchLoginRequest(loginData, new CallbackObject() {
								
								@Override
								public void onSuccess(Object response) {
									closeFacebookSession();
									facebookConnectionProgressDialog.dismiss();
								}
								
								@Override
								public void onFailure(Object error) {
									closeFacebookSession();
									facebookConnectionProgressDialog.dismiss();
								}
							});
							// The session is closed right after the request is launched, without
							// waiting for its result. The callbacks close it again.
							closeFacebookSession();
						}
					}
				}).executeAsync();
			}
		}
	}
}
