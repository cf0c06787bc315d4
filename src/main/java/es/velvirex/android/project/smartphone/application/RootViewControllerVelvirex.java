package es.velvirex.android.project.smartphone.application;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import es.velvirex.android.R;
import es.velvirex.android.framework.engine.CommunicationEngine;
import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.engine.ProductConfigEngine;
import es.velvirex.android.framework.engine.RealtimeEngine;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.engine.RootViewController;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.LanguagesMap;
import es.velvirex.android.framework.model.LoginData;
import es.velvirex.android.framework.model.LoginDataSI3;
import es.velvirex.android.framework.model.MessageWorkspaceEvent;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.RealtimeMessage;
import es.velvirex.android.framework.model.ActionName;
import es.velvirex.android.framework.service.StreamingService;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.activity.VelvirexBaseActivity;
import es.velvirex.android.project.smartphone.activity.VelvirexInitialActivity;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.engine.AdsEngine;
import es.velvirex.android.project.smartphone.engine.ProfileEngine;
import es.velvirex.android.project.smartphone.fragment.FragmentAbout;
import es.velvirex.android.project.smartphone.fragment.FragmentBaseVelvirex;
import es.velvirex.android.project.smartphone.fragment.FragmentFavorites;
import es.velvirex.android.project.smartphone.fragment.FragmentHelp;
import es.velvirex.android.project.smartphone.fragment.FragmentImprovements;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentDetail;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentsList;
import es.velvirex.android.project.smartphone.fragment.FragmentLogin;
import es.velvirex.android.project.smartphone.fragment.FragmentMarkets;
import es.velvirex.android.project.smartphone.fragment.FragmentNewsList;
import es.velvirex.android.project.smartphone.fragment.dialog.DialogFragmentNewsDetail;
import es.velvirex.android.project.smartphone.helper.MessageHelper;
import es.velvirex.android.project.smartphone.helper.SystemUtils;

import java.util.HashMap;
import java.util.Hashtable;

import org.codechimp.apprater.AppRater;

public class RootViewControllerVelvirex extends RootViewController {

	// ----------------------------------------------------------------
	// Attributes
	// ----------------------------------------------------------------
	
	/**
	 * Instancia de {@link RootViewControllerVelvirex}.
	 */
	private static RootViewControllerVelvirex INSTANCE = null;
	
	/**
	 * Flag que indica si los botones de cerrar de los anuncios estan habilitados o no.
	 */
	public boolean enabledAllCloseButtonAds = true;
	
	/**
	 * Flag que indica si hay una petición encolada al abrir streaming o no.
	 */
	private boolean pendingStartStreamingRequest = false;
	
	// ----------------------------------------------------------------
	// Constructor
	// ----------------------------------------------------------------
	
	private RootViewControllerVelvirex() {
		super();
	}
	
	/**
	 * The method is synchronized, so two threads calling getInstance at the same time cannot each
	 * create an instance.
	 */
	private static synchronized void createInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RootViewControllerVelvirex();
		}
	}
	
	/**
	 * Devuelve la instancia de {@link RootViewControllerVelvirex}.
	 * @return Instancia de la clase.
	 */
	public static RootViewControllerVelvirex getInstance() {
		createInstance();
		return INSTANCE;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// Cloning is refused so that the single instance cannot be copied.
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Inicializa los motores.
	 * @param applicationContext contexto de la aplicacion.
	 */
	public void initializeEngines(Context applicationContext, ActivityBase activity, String productConfigFileName, String stylesFileName) {
		
		// The languages map only covers "es" and "en" (see getLanguagesMap).
		super.initializeEngines(applicationContext, activity, productConfigFileName, getInstance().getLanguagesMap(), stylesFileName);
		
		//Inicializar el perfil utilizado
		ProfileEngine.getInstance().initialize(getInstance().context);
		
        // Inicializar datos para ADS Engine.
		AdsEngine.getInstance().initialize(getInstance().context);
		// Every engine initialization re-enables the ad close buttons. Only the "hideAdView"
		// workspace message clears the flag.
		getInstance().enabledAllCloseButtonAds = true;
		 
	 }
	
	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.engine.RootViewController#getLogindataSI3()
	 */
	@Override
	protected LoginDataSI3 getLogindataSI3() {
		// Every field is fixed except the language, which is read from ResourcesEngine on each
		// call.
		LoginDataSI3 result = new LoginDataSI3();
		String language = ResourcesEngine.getLanguageIfb();
		result.securityAuthtoken = "TEMPORARYTOKEN";
		result.securityHashkey = "YOUR_SECURITY_HASHKEY";
		result.securityLanguageId = language;
		result.securityPartner = "IFB";
		result.securityProductId = "ANDRETAIL";
		result.securityProfessionalFlag = "N";
		result.securityProfileId = "1372";
		result.securityRolId = "UN";
		result.securityFormat = "json";
		result.securityLoginType = "LOGINAPP";
		return result;
	}
	
	/**
	 * Mostrar mensaje para cerrar aplicacion.
	 */
	public void showExitMessage() {
		MessageHelper.showExitApplicationMessage(true, getInstance().activity);
	}
	
	/**
	 * Abre el menu de opciones.
	 */
	private void openSettingsMenu() {
		getInstance().activity.openOptionsMenu();
	}
	
	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.engine.RootViewController#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A start of streaming still waiting for its connect ends with the app.
		getInstance().pendingStartStreamingRequest = false;
	}
	
	@Override
	public void launchApp() {
		
		// Registrar el receptor de mensajes en streaming.
		IntentFilter intentFilterMessageRT = new IntentFilter("REALTIMEENGINE_MESSAGE_STATECHANGE");
		intentFilterMessageRT.addAction(StreamingService.STREAMINGSERVICE_MESSAGE_CONNECTION_NOAVAILABLE);
        // The realtime and workspace messages are app-internal, so LocalBroadcastManager carries
        // them within this process.
        LocalBroadcastManager.getInstance(getInstance().context).registerReceiver(onMessageReceivedRealTimeEngine, intentFilterMessageRT);
        
        // Registrar el receptor de mensajes del workspace.
        IntentFilter intentFilterMessageWS = new IntentFilter(MessageWorkspaceEvent.MESSAGE_TYPE);
        LocalBroadcastManager.getInstance(getInstance().context).registerReceiver(onMessageReceivedWorkspaceEvent, intentFilterMessageWS);
		
        // Registrar el receptor de mensajes de conectividad.
        IntentFilter intentFilterMessageConnectivityChange = new IntentFilter();
        intentFilterMessageConnectivityChange.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a system broadcast and is never delivered through
        // LocalBroadcastManager, so this receiver is registered on the context instead.
        getInstance().context.registerReceiver(onMessageReceivedConnectivityChange, intentFilterMessageConnectivityChange);
        
		// Lanzar el proceso de login.
		if (SystemHelper.isConnectedNetwork(getInstance().context)) {
			getInstance().launchLoginProcess();
		} else {
			MessageHelper.showNoNetworksAvailableErrorMessage(getInstance().activity);
		}
	}
	
	/**
	 * Lanza el proceso de login de usuario.
	 * Antes es necesario comprobar si hay o no datos previos de usuario.
	 * En caso de que si haya, se lanza el login del usuario; si falla, se lanza el login anonimo.
	 * En caso contrario se lanza el login anonimo.
	 */
	private void launchLoginProcess() {
		
		Hashtable<String, Object> loginData = SystemUtils.getUserPasswordCurrentLoginData(getInstance().activity);
		
		if (!SystemUtils.isEmptyUserData(getInstance().activity)) {
        	launchLoginRequest(loginData, new CallbackObject() {
				// Success needs no action here. onLoginDone and the steps after it finish the
				// login.
				public void onSuccess(Object response) { }
				public void onFailure(Object failure) {
					// Autologin anonimo.
					SystemUtils.setUserNameCurrentLoginData(getInstance().activity, "", "", "", 0);
					launchMGAutoLogin(onAutoLoginDone(getEmptyCallback()));
				}
        	});
        } else {
        	launchMGAutoLogin(onAutoLoginDone(getEmptyCallback()));
        }
	}
	
	/**
	 * Lanza peticion de autenticacion IFB.
	 * @param callback Callback a ejecutar la respuesta es OK o KO.
	 */
	private void launchMGAutoLogin(CallbackObject callback) {
		CommunicationEngine.mgAutoLogin(getInstance().context, callback);
	}
	
	/**
	 * Ejecutada cuando termina el autologin.
	 * Es una peticion MGLogin IFB. Si termina correctamente, se asigna el sesionId y se inicializan
	 * Strings y Estilos. A continuacion se reinician los perfiles de configuracion del producto.
	 * En caso de arrancar el streaming, se inicia Streaming y en ese momento se lanza la MainActivity.
	 * @param callback Se ejecuta cuando termina.
	 * @return CallbackObject.
	 */
	private CallbackObject onAutoLoginDone(final CallbackObject callback) {
		return new CallbackObject() {
			
			public void onSuccess(Object response) {
				
				// This must be read before the new LoginData is stored. Afterwards getSessionId
				// would report the new session, and stopService would target the wrong one.
				final String oldSessionId = ConfigurationEngine.getInstance().getSessionId();
				
				// A null response also fails the instanceof test. Either way the error is shown,
				// stored user data is blanked, and failure is reported.
				if (response == null || !(response instanceof LoginData)) {
					MessageHelper.showErrorLoginRequest(getInstance().activity, "");
					SystemUtils.setUserNameCurrentLoginData(getInstance().activity, "", "", "", 0);
					callback.onFailure("");
				} else {
					// The stream being stopped is the previous session's. Whether the stop succeeds
					// or fails, its callback stores the login data and starts the strings/styles
					// load.
					RealtimeEngine.getInstance().stopService(oldSessionId, false, onStopStreamingServiceAutoLoginDone((LoginData)response, callback));
				}
				
			}
			
			// An autologin failure logs, shows the error and blanks the stored user data before
			// propagating.
			public void onFailure(Object failure) {
				Logger.info("Session ID no valido");
				MessageHelper.showErrorLoginRequest(getInstance().activity, Formatter.convertToString(failure));
				SystemUtils.setUserNameCurrentLoginData(getInstance().activity, "", "", "", 0);
				callback.onFailure("");
			}
			
		};
	}
	
	
	/**
	 * Ejecutada cuando termina el streamingService del login.
	 * Asigna los datos de login recibidos.
	 * @param loginDataResponse objeto response completo.
	 * @param callback Se ejecuta cuando termina.
	 * @return CallbackObject.
	 */
	private CallbackObject onStopStreamingServiceAutoLoginDone(final LoginData loginDataResponse, final CallbackObject callback) {
		return new CallbackObject() {
			
			public void onSuccess(Object response) {
				// Success and failure run identical steps, so a failed stream stop never blocks
				// the login from completing.
				ConfigurationEngine.getInstance().setCurrentLoginData(loginDataResponse);
				SystemUtils.setUserNameCurrentLoginData(getInstance().activity, "", "", "", 0);
				//Lanzar la peticion para recuperar el nuevo idioma de la cuenta.
				ResourcesEngine.getInstance().initializeStringsStyles(getInstance().onStringsStylesInitializedAutoLogin(callback));
			}
			
			public void onFailure(Object failure) {
				ConfigurationEngine.getInstance().setCurrentLoginData(loginDataResponse);
				SystemUtils.setUserNameCurrentLoginData(getInstance().activity, "", "", "", 0);
				//Lanzar la peticion para recuperar el nuevo idioma de la cuenta.
				ResourcesEngine.getInstance().initializeStringsStyles(getInstance().onStringsStylesInitializedAutoLogin(callback));
			}
			
		};
	}
	
	/**
	 * Se ejecuta cuando estan inicializados Strings y Estilos.
	 * Se reinician el producto configuracion.
	 * Si el streaming esta activado, se inicia; en caso contrario se lanza de forma explicita la MainActivity.
	 * @param callback se ejecuta cuando termina.
	 * @return CallbackObject.
	 */
	private CallbackObject onStringsStylesInitializedAutoLogin(final CallbackObject callback) {
		return new CallbackObject() {
			
			public void onSuccess(Object response) {
				
				// Reinicio los perfiles que deben refrescarse si realizo un openSession:
				ProductConfigEngine.refreshProductConfig(new CallbackObject() {
					
					public void onSuccess(Object response) {
						
						// Inicializar datos de usuarios
						SystemUtils.initializeUserSettings(callback);
						
						// Inicio streaming siempre.
						RealtimeEngine.getInstance().initialize(getInstance().context);
						
						// iniciar peticion streaming.
						if (SystemUtils.getStreamingStatus(getInstance().context)) {
							RealtimeEngine.getInstance().startService();
						} else {
							getInstance().launchMainActivity();
						}
					}
					
					// On a config refresh failure, streaming is not initialized and the main
					// activity is not launched. The failure is only forwarded.
					public void onFailure(Object failure) {
						callback.onFailure(failure);
					}
				});
			}
			
			public void onFailure(Object failure) {
				callback.onFailure(failure);
			}
		};
	}
	
	// ----------------------------------------------------------------
	// Login and disconnect request.
	// ----------------------------------------------------------------
	
	public void launchLoginRequest(Hashtable<String, Object> params, CallbackObject callback) {
		
		if (params != null) {
			
			String user = (String)params.get("userId");
			String password = (String)params.get("password");
			String alias = (String)params.get("alias");
			// Unboxing the "type" value throws NullPointerException if the key is missing. Types
			// other than 1, 2 or 3 fall through the switch, and the callback is never called.
			int type = (Integer)params.get("type");
			
			switch (type) {
			
				// Usuario y password.
				case 1:
				{
					launchLoginRequestByUserPassword(user, password, alias, type, callback);
					break;
				}
				// Redes sociales.
				case 2:
				case 3:
				{
					// Types 2 and 3 ignore the stored password and always send this fixed value.
					launchLoginRequestByMailSocialNetworks(user, "YOUR_SOCIAL_NETWORKS_PASSWORD", alias, type, callback);
					break;
				}
			
			}
			
		}
		
	}
	
	/**
	 * Lanza la peticion de login de usuario-pass.
	 * @param user Usuario.
	 * @param password Password.
	 * @param alias Alias identificador.
	 * @param type Tipo de Login.
	 * @param callback   
	 */
	private void launchLoginRequestByUserPassword(String user, String password, String alias, int type, CallbackObject callback) {
		
		// For a null or empty user nothing is sent, and the callback is never invoked.
		if (user != null && user.length() > 0) {
			
			// Mail-style ids are lower-cased and go through the mail/social request. Any other id
			// goes to the IFB request, with the id itself passed as the alias and the stored alias
			// dropped.
			if (SystemUtils.isMailUserId(user)) {
				
				String userFormatted = user.toLowerCase();
				launchLoginRequestByMailSocialNetworks(userFormatted, password, alias, type, callback);
				
			} else {
				
				String LoginIFB = user;
				launchLoginRequestByIFBUserPassword(LoginIFB, password, user, type, callback);
				
			}
			
		}
		
	}
	
	/**
	 * Muestra el formulario de Facebook. 
	 */
	private void onShowFacebookForm() {
		
		FragmentBase fragment = getInstance().activity.getCurrentFragment();
		
		if (fragment != null && fragment instanceof FragmentLogin) {
			((FragmentLogin)fragment).showFacebookForm();
		}
		
	}
	
	private void launchLoginRequestByMailSocialNetworks(String user, String password, String alias, int type, CallbackObject callback) {
		
		// Both user and password must be non-empty. Otherwise no request is made and the callback
		// is never called.
		if (user != null && user.length() > 0 && password != null && password.length() > 0) {
			
			CommunicationEngine.mgLoginMailSocialNetworks(user, password, getInstance().context,
					getInstance().onLoginDone(user, password, alias, type, callback));
			
		}
		
	}
	
	private void launchLoginRequestByIFBUserPassword(String user, String password, String alias, int type, CallbackObject callback) {
		
		if (user != null && user.length() > 0) {
			
			CommunicationEngine.mgLoginUserIFB(user, password,
					getInstance().onLoginDone(user, password, alias, type, callback));
			
		}
		
	}
	
	/**
	 * Ejecutada cuando termina el login.
	 * Es una peticion MGLogin IFB. Si termina correctamente, se asigna el sesionId y se inicializan
	 * Strings y Estilos. A continuacion se reinician los perfiles de configuracion del producto.
	 * @param callback Se ejecuta cuando termina. 
	 * @return CallbackObject.
	 */
	private CallbackObject onLoginDone(final String user, final String password, final String alias, final int type, final CallbackObject callback) {
		return new CallbackObject() {
			
			public void onSuccess(Object response) {
				
				final String oldSessionId = ConfigurationEngine.getInstance().getSessionId();
				
				if (response == null || !(response instanceof LoginData)) {
					callback.onFailure("");
				} else {
					// This is the same stop-then-reinitialize pattern as the autologin path,
					// carrying the user fields forward. Here a null or non-LoginData response only
					// reports failure to the callback. No message is shown and stored user data is
					// not blanked.
					RealtimeEngine.getInstance().stopService(oldSessionId, false, onStopStreamingServiceLoginDone(user, password, alias, type, (LoginData)response, callback));
				}
				
			}
			
			// A failed user login also tells the login fragment, if one is showing.
			public void onFailure(Object failure) {
				Logger.info("LOGIN REQUEST [" + user + "] - KO");
                MessageHelper.showErrorLoginRequest(getInstance().activity, Formatter.convertToString(failure));
                notifyErrorLoginComponents();
				callback.onFailure("");
			}
			
		};
	}
	
	
	/**
	 * Ejecutada cuando termina el streamingService del login.
	 * Asigna los datos de login recibidos.
	 * @param loginDataResponse objeto response completo.
	 * @param callback Se ejecuta cuando termina.
	 * @return CallbackObject.
	 */
	private CallbackObject onStopStreamingServiceLoginDone(final String login, final String password, final String alias, final int type, final LoginData loginDataResponse, final CallbackObject callback) {
		return new CallbackObject() {
			
			public void onSuccess(Object response) {
				ConfigurationEngine.getInstance().setCurrentLoginData(loginDataResponse);
				//Lanzar la peticion para recuperar el nuevo idioma de la cuenta.
				ResourcesEngine.getInstance().initializeStringsStyles(getInstance().onStringsStylesInitializedLogin(login, password, alias, type, callback));
			}
			
			public void onFailure(Object failure) {
				ConfigurationEngine.getInstance().setCurrentLoginData(loginDataResponse);
				//Lanzar la peticion para recuperar el nuevo idioma de la cuenta.
				ResourcesEngine.getInstance().initializeStringsStyles(getInstance().onStringsStylesInitializedLogin(login, password, alias, type, callback));
			}
			
		};
	}
	
	/**
	 * Se ejecuta cuando estan inicializados Strings y Estilos.
	 * Se reinician el producto configuracion.
	 * Si el streaming esta activado, se inicia; en caso contrario se lanza de forma explicita la MainActivity.
	 * Despues se guardan los datos del usuario y se notifica el login.
	 * @param callback se ejecuta cuando termina.
	 * @return CallbackObject.
	 */
	private CallbackObject onStringsStylesInitializedLogin(final String user, final String password, final String alias, final int type, final CallbackObject callback) {
		return new CallbackObject() {
			
			public void onSuccess(Object response) {
				
				//Reinicio los perfiles que deben refrescarse si realizo un openSession:
				ProductConfigEngine.refreshProductConfig(new CallbackObject() {
					
					public void onSuccess(Object response) {
						
						// Inicializar datos de usuarios
						SystemUtils.initializeUserSettings(callback);
						
						// Inicio streaming.
						RealtimeEngine.getInstance().initialize(getInstance().context);
						
						// iniciar peticion streaming.
						if (SystemUtils.getStreamingStatus(getInstance().context)) {
							RealtimeEngine.getInstance().startService();
						} else {
							getInstance().launchMainActivity();
						}
						
						// Incluir valor login diferente de anonimo.
						SystemUtils.setUserNameCurrentLoginData(getInstance().activity, user, password, alias, type);
						
						// Notificar cambios.
						notifyLoginDoneComponents(alias, type);
					}
					
					public void onFailure(Object failure) {
						callback.onFailure(failure);
					}
				});
			}
			
			public void onFailure(Object failure) {
				callback.onFailure(failure);
			}
			
		};
	}
	
	/**
	 * Método al que se llama cuando se recibe el mensaje Connect.
	 * Se ejecuta el envio de la peticion de streaming que quedó pendiente encolada o en caso de no haber encolada ninguna,
	 * se abre el workspace.
	 */
	private void onConnectedReceived() {
		// A pending request means streaming was started from inside the app. Otherwise the connect
		// belongs to the login flow, and the main activity is launched now. launchMainActivity
		// does nothing unless the current activity is VelvirexInitialActivity.
		if (getInstance().pendingStartStreamingRequest) {
			getInstance().pendingStartStreamingRequest = false;
			getInstance().getCurrentFragment().onResume();
			getInstance().notifyStreamingServiceStarted();
		} else {
			launchMainActivity();
		}
	}
	
	/**
	 * Lanza la MainActivity.
	 */
	private void launchMainActivity() {
		// The switch happens only from the initial activity. Finishing it takes it out of the back
		// stack.
		if (getInstance().activity != null && getInstance().activity instanceof VelvirexInitialActivity) {
			Activity oldActivity = getInstance().activity;
			Intent myIntent = new Intent(getInstance().activity, VelvirexMainActivity.class);
			oldActivity.startActivity(myIntent);
			oldActivity.finish();
		}
	}
	
	/**
	 * Gestiona la seleccion de un item del menu de configuracion.
	 */
	public boolean optionsItemSelected(FragmentBase fragment, MenuItem item) {
		// Unhandled items return false, so the caller can fall back to its own handling.
		boolean result = false;
		
		switch (item.getItemId()) {
		
			case R.id.menu_login:
			{
				Hashtable<String, Object> actionParams = new Hashtable<String, Object>();
	    		actionParams.put("title", "menu_login");
				showFragmentLogin(actionParams);
				result = true;
        		break;
			}
			case R.id.menu_mail:
			{
				sendEmailSuggestions();
				result = true;
				break;
			}
			case R.id.menu_review:
			{
				writeReview();
				result = true;
				break;
			}
		
		}
		
		return result;
	}
	
	/**
	 * Envio de email con las sugerencias.
	 */
	private void sendEmailSuggestions() {
		
		Intent intent = new Intent(Intent.ACTION_SEND);
    	intent.setType("message/rfc822");
		// Setting the type to message/rfc822 limits the chooser to mail apps. The subject reads:
		// configured subject, " (v", manifest versionName, ", ", label, OS release, ")".
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ResourcesEngine.getString("mail_address_velvirex")});
		intent.putExtra(Intent.EXTRA_SUBJECT, ResourcesEngine.getString("mail_subject_velvirex") + " (v" + SystemHelper.getAndroidManifestVersionName(getInstance().context)
                + ", " + ResourcesEngine.getString("mail_android_version") + Build.VERSION.RELEASE + ")");
		// NEW_TASK lets the intent start even when the stored activity is not in the foreground
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getInstance().activity.startActivity(intent);
		
	}
	
	/**
	 * Abre el market para la escritura de la revisión.
	 */
	private void writeReview() {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.stocks"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getInstance().activity.startActivity(intent);

	}

	/**
	 * Abre el market en tablets para descargar la app de tablets
	 */
	public void downloadTabletApp() {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.stocks.tablet"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getInstance().activity.startActivity(intent);
		
	}
	
	/**
	 * Crea el menu de configuracion.
	 */
	public boolean createSettingsMenu(FragmentBase fragment, Menu menu) {
		
		fragment.getActivity().getMenuInflater().inflate(R.menu.menusettings, menu);
		// Titles come from ResourcesEngine and override the XML titles, so they follow the loaded
		// language. Items missing from the inflated menu are skipped.
		settingMenuItems(menu);
		return true;
	}
	
	/**
	 * Setea los items del menu de configuracion.
	 */
	private void settingMenuItems(Menu menu) {
		
		MenuItem menuitem_login = menu.findItem(R.id.menu_login);
		if (menuitem_login != null) {
			menuitem_login.setTitle(ResourcesEngine.getString("menu_settings_login"));
		}
		
		MenuItem menuitem_improve = menu.findItem(R.id.menu_mail);
		if (menuitem_improve != null) {
			menuitem_improve.setTitle(ResourcesEngine.getString("menu_settings_mail"));
		}
		
		MenuItem menuitem_review = menu.findItem(R.id.menu_review);
		if (menuitem_review != null) {
			menuitem_review.setTitle(ResourcesEngine.getString("menu_settings_review"));
		}
		
	}
	
	
	/**
	 * Se ejecuta cuando llega un mensaje por logout.
	 */
	private void onMessageLogoutReceived() {
		
		// The logout message is shown only when stored user data exists, not for anonymous
		// sessions.
		if (!SystemUtils.isEmptyUserData(getInstance().activity)) {
			MessageHelper.showLogoutMessage(getInstance().activity);
		}
		
	}
	
	// ----------------------------------------------------------------
	// Workspace methods and attributes
	// ----------------------------------------------------------------
	
	/**
	 * Crear objeto {@link BroadcastReceiver} de streaming que realiza todas las
	 * operaciones una vez recibido el mensaje.
	 * 
	 * @return Instancia a la nueva clase {@link BroadcastReceiver}.
	 */
	protected BroadcastReceiver createBroadcastReceiverRealTimeEvent() {
		
		return new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				
				RealtimeMessage msg = (RealtimeMessage)intent.getSerializableExtra("msg");
				// A lost or refused stream comes as the streaming service's own action, without a
				// message: it is the no-connection state, code 10.
				if (msg == null && StreamingService.STREAMINGSERVICE_MESSAGE_CONNECTION_NOAVAILABLE.equals(intent.getAction())) {
					msg = new RealtimeMessage(10, "");
				}
				
				if (msg != null) {
					// Only codes 8, 10, 3 and 4 are handled, and any other code is ignored. Code
					// 10 passes the engine's isConnectionedRead() flag to the message, while code
					// 3 always passes true.
					switch(msg.code) {
						
						case 8: {
							
							onConnectedReceived();
							
							break;
						}
						
						case 10: {
							
							MessageHelper.showNoRealtimeConnectionAvailableErrorMessage(
									RealtimeEngine.getInstance().isConnectionedRead(), getInstance().activity);
							
							break;
						}
						
						case 3:
						{
							MessageHelper.showNoRealtimeConnectionAvailableErrorMessage(true, getInstance().activity);
							
							break;
						}
						
						case 4: {
							
							onMessageLogoutReceived();
							
							break;
						}
					}
				}
			}
		};
	}
	
	/**
	 * Crear objeto {@link BroadcastReceiver} de workspace que realiza todas las
	 * operaciones una vez recibido el mensaje.
	 * 
	 * @return Instancia a la nueva clase {@link BroadcastReceiver}.
	 */
	protected BroadcastReceiver createBroadcastReceiverWorkspaceEvent() {
		
		return new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				
				MessageWorkspaceEvent msg = (MessageWorkspaceEvent)intent.getSerializableExtra("msg");
				
				if (msg != null) {
					
					// A message name not listed below reaches the final branch and is logged as an
					// error.
					if (msg.actionName.equals("noLoadedComponent_ShowMessage_CloseApp")) {
						// Cerrar aplicacion con el workspaceDialog.
						MessageHelper.showNoLoadedComponentErrorMessageCloseApp(getInstance().activity);
					} else if(msg.actionName.equals("noLoadedComponent_ShowMessage")) {
						// Muestra error en fragment
						MessageHelper.showNoLoadedComponentErrorMessageWorkspaceDialogFragment(getInstance().activity);
					} else if (msg.actionName.equals("openSettingMenu")) {
						// Abrir menu de ajustes.
						openSettingsMenu();
					} else if (msg.actionName.equals("showFavorites")) {
						// Abre la pagina de favoritos.
						showFragmentFavorites(msg.actionParams);
					} else if (msg.actionName.equals("showHome")) {
						// Abre la pagina de mercados
						showFragmentMarkets();
					} else if (msg.actionName.equals("showInstrumentDetail")) {
						// Abre la pagina del detalle de ficha.
						showFragmentInstrumentDetail(msg.actionParams);
					} else if (msg.actionName.equals("showInstrumentsList")) {
						// Abre la pagina de portada, mio o mercado.
						showFragmentInstrumentsList(msg.actionParams);
					} else if (msg.actionName.equals("writeReview")) {
						// Abre el market
						writeReview();
					} else if (msg.actionName.equals("sendMailSuggestions")) {
						// Envia un correo para recoger sugerencias, preguntas,...
						sendEmailSuggestions();
					} else if (msg.actionName.equals("showNewsList")) {
						// Abre la pagina de lista de noticias.
						showFragmentNewsList(msg.actionParams);
					} else if (msg.actionName.equals("showNewsDetail")) {
						// Abre el dialog de una noticia.
						showFragmentNewsDetail(msg.actionParams);
					} else if (msg.actionName.equals("showLogin")) {
						// Abre la página de Login.
						showFragmentLogin(msg.actionParams);
					} else if (msg.actionName.equals("requestFacebookLogin")) {
						// This does nothing unless the current fragment is FragmentLogin.
						onShowFacebookForm();
					} else if (msg.actionName.equals("requestLogin")) {
						// Lanza peticion de login.
						launchLoginRequest(msg.actionParams, getEmptyCallback());
					} else if (msg.actionName.equals("requestDisconnect")) {
						// Lanza peticion de disconnect.
						launchDisconnectRequest();
					} else if (msg.actionName.equals("showAboutInformation")) {
						showFragmentAboutInformation();
					} else if (msg.actionName.equals("showHelp")) {
						showFragmentHelp();
					} else if (msg.actionName.equals("showChangeLog")) {
						showChangeLog();
					} else if (msg.actionName.equals("saveFavoritesError")) {
						// Mostrar Error en guardado de favoritos.
						MessageHelper.showNoSaveFavoritesErrorMessage(getInstance().activity);
					} else if (msg.actionName.equals("hideAdView")) {
						// Desabilitar los botones de cerrar de los anuncios.
						onCloseAllAdWithCloseButton();
					} else if (msg.actionName.equals("InterstitialTimeOut")) {
						onInterstitialTimeOut(msg.actionParams);
					} else if (msg.actionName.equals("InterstitialOpened")) {
						onInterstitialOpened(msg.actionParams);
					} else if (msg.actionName.equals(ActionName.ACTION_START_STREAMING)) {
						// The choice is kept for the next start.
						SystemUtils.setStreamingStatus(getInstance().activity, true);
						onStartStreamingRequest();
					} else if (msg.actionName.equals(ActionName.ACTION_STOP_STREAMING)) {
						SystemUtils.setStreamingStatus(getInstance().activity, false);
						onStopStreamingRequest();
					} else {
						Logger.error("RVC mensaje recibido   *" + msg.actionName + "*");
					}
				}
			}
		};
	}
	
	/**
	 * Método llamado cuando se recibe un mensaje de timeOut de interstitial.
	 * @param actionParams Parametros del mensaje.
	 */
	protected void onInterstitialTimeOut(Hashtable<String, Object> actionParams) {
		
		// A missing "idWindow" throws NullPointerException on unboxing. The timeout is forwarded
		// only when the current fragment's identifier is non-empty and equals "idWorkspace". The
		// cast assumes that fragment is a FragmentBaseVelvirex.
		int idWindow = (Integer)actionParams.get("idWindow");
		String idWorkspace = (String)actionParams.get("idWorkspace");
		String identifier = getCurrentFragment() != null ? getCurrentFragment().identifier : "";
		
		if (!identifier.equals("") && identifier.equals(idWorkspace)) {
			((FragmentBaseVelvirex)getCurrentFragment()).onInterstitialTimeOut(idWindow);
		}
		
	}
	
	/**
	 * Método llamado cuando se recibe un mensaje de que se ha abierto un interstitial.
	 * @param actionParams Parametros del mensaje.
	 */
	protected void onInterstitialOpened(Hashtable<String, Object> actionParams) {
		AdsEngine.enableInterstitialOpened();
	}
	
	/**
	 * Desabilitar todos los botones de cerrar de los ad.
	 */
	private void onCloseAllAdWithCloseButton() {
		getInstance().enabledAllCloseButtonAds = false;
	}
	
	/**
	 * Lanza la peticion de disconnect.
	 */
	private void launchDisconnectRequest() {
		
        // Disconnect applies only when stored user data exists. It reuses the anonymous autologin,
        // and the login fragment is notified only when that succeeds.
        if (!SystemUtils.isEmptyUserData(getInstance().activity)) {
			
        	disconnectFromSocialNetworks(getInstance().activity);
        	
        	launchMGAutoLogin(onAutoLoginDone(new CallbackObject() {
        		
        		public void onSuccess(Object response) {
        			
        			notifyDisconnectDoneComponents();
        			
        		}
        		
        		public void onFailure(Object failure) {
        			MessageHelper.showErrorLoginRequest(getInstance().activity, Formatter.convertToString(failure));
        		}
        		
        	}));
        	
		}
		
	}
	
	private void disconnectFromSocialNetworks(ActivityBase activity) {
		FragmentLogin.closeFacebookSession(activity);
	}
	
	/**
	 * Crear objeto {@link BroadcastReceiver} de connectivityChange que realiza todas las
	 * operaciones una vez recibido el mensaje.
	 * 
	 * @return Instancia a la nueva clase {@link BroadcastReceiver}.
	 */
	protected BroadcastReceiver createBroadcastReceiverConnectivityChangeEvent() {
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Logger.warning("** onMessageReceivedConnectivityChange **" + intent.getAction());
				NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (netInfo != null) {
					NetworkInfo.State state = netInfo.getState();
					// Only DISCONNECTED, DISCONNECTING and SUSPENDED show the error. CONNECTING,
					// CONNECTED and UNKNOWN are ignored. compareTo(...) == 0 is an enum equality
					// check.
					if ((state.compareTo(NetworkInfo.State.DISCONNECTED) == 0) ||
						(state.compareTo(NetworkInfo.State.DISCONNECTING) == 0) ||
						(state.compareTo(NetworkInfo.State.SUSPENDED) == 0)) {
						// No network
						MessageHelper.showNoNetworksAvailableErrorMessage(getInstance().activity);
					}
				}
			}
			
		};
	}
	
	
	@Override
	public void showInitialFragmentContent() {
		showFragmentMarkets();
		checkIfFirstAccessVersion();
	}
	
	
	/**
	 * Muestra el cuadro de dialogo con los cambios de la version instalada.
	 */
	private void checkIfFirstAccessVersion() {
		
		Activity activity = getActivity();
		
		//Comprobar si es la primera vez que accede con esta version:
    	if (SystemUtils.isFirstAccessVersion(getInstance().activity)) {
    		
    		SystemUtils.setFirstAccessVersionDone(getInstance().activity);
    		
    		MessageHelper.showChangeLog(getActivity());
    		
    		if (SystemUtils.isTablet(getActivity())) {
    			
    			MessageHelper.showTabletVersionMessage((ActivityBase)activity);
    			
    		}
    		
    	}
    	
    	//Llamar a AppRater para comprobar si ya se debe mostrar la alerta para calificar la app.
    	AppRater.app_launched(getActivity());
	}
	
	public void setActivity(ActivityBase newActivity) {
		// A null activity is ignored, and the previous reference is kept.
		if (newActivity != null) {
			activity = newActivity;
		}
	}
	
	/**
	 * Muestra el fragmento de mercados.
	 */
	public void showFragmentMarkets() {
		
		// This cast requires the stored activity to be VelvirexMainActivity and throws
		// ClassCastException otherwise. The same holds for the other fragment methods that cast to
		// it.
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		FragmentBase currentFragment = mainActivity.getCurrentFragment();
		
		// The markets fragment is re-added only if it is not already showing. Clearing the back
		// stack first makes it the only entry. The drawer is closed in every case.
		if (!(currentFragment instanceof FragmentMarkets)) {
			
			getInstance().activity.clearBackStack();
			FragmentBase newFragment = new FragmentMarkets();
			activity.addNewFragment(newFragment,
									newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
			
		}
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Muestra el fragmento de detalle de ficha.
	 * @param actionParams: Map con los parámetros:
	 * 					- "quote":Quote. Obligatorio
	 */
	private void showFragmentInstrumentDetail(Hashtable<String, Object> actionParams) {
		
		VelvirexBaseActivity baseActivity = (VelvirexBaseActivity)getInstance().activity;
		FragmentBase currentFragment = baseActivity.getCurrentFragment();
		
		if (actionParams != null && currentFragment != null) {
			
			Quote quoteRequired = (Quote)actionParams.get("quote");
			
			if (quoteRequired != null && !quoteRequired.mv.isEmpty()) {
				
				// Nothing opens unless the product config returns 1 for the trimmed, upper-cased
				// mv. An mv that is empty or does not return 1 is skipped without a message.
				int productConfigAvailabilityInstrumentDetail = ProductConfigEngine.getProductConfigAvailabilityInstrumentDetailByMV(quoteRequired.mv.trim().toUpperCase());
				if (productConfigAvailabilityInstrumentDetail == 1) {
		                    
					// A new detail page is added only for a different mv. The tag uses the trimmed
					// mv, but the comparison uses the untrimmed one. The back stack is not
					// cleared, so detail pages stack on top of the list.
					if (!(currentFragment instanceof FragmentInstrumentDetail) || (currentFragment instanceof FragmentInstrumentDetail && !((FragmentInstrumentDetail)currentFragment).quoteRequired.mv.equals(quoteRequired.mv))) {
						
						FragmentInstrumentDetail newFragment = new FragmentInstrumentDetail();
						
						Bundle bundle = new Bundle();
						bundle.putSerializable("quote", quoteRequired);
						newFragment.setArguments(bundle);
						
						activity.addNewFragment(newFragment,
								newFragment.toString() + quoteRequired.mv.trim(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
						activity.setTitle(quoteRequired.mv);
						
					}
					
				}
				
			}
			
		}
		
		// This method accepts any VelvirexBaseActivity, so the drawer is closed only when the
		// activity is the main one.
		if (baseActivity instanceof VelvirexMainActivity) {
			((VelvirexMainActivity)baseActivity).mDrawerLayout.closeDrawer(((VelvirexMainActivity)baseActivity).mDrawerLayoutSlidingMenu);
		}
		
	}
	
	/**
	 * Muestra el fragmento para el listado de instrumentos de portada, mi mercado o un mercado.
	 * @param actionParams: Map con los parámetros:
	 * 					- "groupingCode":String. Obligatorio
	 * 					- "groupingType":String. Obligatorio
	 * 					- "orderBy":String. Obligatorio
	 * 					- "orderAsc":String. Obligatorio
	 * 					- "title":String.
	 */
	private void showFragmentInstrumentsList(Hashtable<String, Object> actionParams) {
		
		FragmentBase currentFragment = getInstance().activity.getCurrentFragment();
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		String oldGrouping = "";
		if(actionParams != null) {
			
			Bundle bundle = new Bundle();
			String grouping = (String)actionParams.get("groupingCode");
			String groupingType = (String)actionParams.get("groupingType");
			String orderBy = (String)actionParams.get("orderBy");
			String orderAsc = (String)actionParams.get("orderAsc");
			String title = (String)actionParams.get("title");
			
			if(currentFragment instanceof FragmentInstrumentsList) {
      			oldGrouping = ((FragmentInstrumentsList)currentFragment).grouping;
      		}
			
			// The profile mapping runs before the comparison, so the check compares mapped
			// groupings. The mapped value is also what goes into the bundle and the title.
			grouping = SystemUtils.getGroupingByProfile(grouping);
		
			// Unlike the other show methods, a null current fragment still creates the list.
			if(currentFragment == null || (currentFragment != null && !(currentFragment instanceof FragmentInstrumentsList)) 
      				|| (currentFragment instanceof FragmentInstrumentsList && !oldGrouping.equals(grouping))){
	         	     
				bundle.putString("groupingCode", grouping);
				bundle.putString("groupingType", groupingType);
				bundle.putString("orderBy", orderBy);
				// Boolean.valueOf(String) returns true only for "true" in any case. Null or any
				// other text gives false.
				bundle.putBoolean("orderAsc", Boolean.valueOf(orderAsc));
				bundle.putString("title", title);
				getInstance().activity.clearBackStack();
	
				FragmentInstrumentsList newFragment = new FragmentInstrumentsList();
				newFragment.setArguments(bundle);
	        
				// Cambiar de fragment
				activity.addNewFragment(newFragment,
						newFragment.toString() + grouping.trim(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
				// The title shown is the grouping code, not the "title" parameter.
				activity.setTitle(grouping);
	         
			}
			
		}
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Muestra el fragmento para el listado de noticias.
	 * @param actionParams: Map con los parámetros:
	 * 					- "sources":String. Obligatorio
	 * 					- "numItems":String. Obligatorio
	 * 					- "title":String.
	 */
	private void showFragmentNewsList(Hashtable<String, Object> actionParams) {
		
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		String oldSources = "";
		
		if (actionParams != null) {
			
			FragmentBase currentFragment = activity.getCurrentFragment();
			Bundle bundle = new Bundle();
			String sources = (String)actionParams.get("sources");
			String numItems = (String)actionParams.get("numItems");
			String title = (String)actionParams.get("title");
			
			if (currentFragment != null) {
				
				if(currentFragment instanceof FragmentNewsList) {
	      			oldSources = ((FragmentNewsList)currentFragment).sources;
	      		}
				
      			// The list is replaced when a different fragment is showing, or when the news
      			// list's sources differ. A news list with null sources is kept, and a null current
      			// fragment adds nothing.
      			if(!(currentFragment instanceof FragmentNewsList) || (currentFragment instanceof FragmentNewsList && (oldSources != null && !oldSources.equals(sources)))) {
					getInstance().activity.clearBackStack();
					FragmentNewsList newFragment = new FragmentNewsList();
					bundle.putString("sources", sources);
					bundle.putString("numItems", numItems);
					bundle.putString("title", title);
					newFragment.setArguments(bundle);
					mainActivity.addNewFragment(newFragment, newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
      			}
				
			}
			
		}
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Muestra el fragmento de ayuda
	 */
	public void showFragmentHelp() {
		
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		FragmentBase currentFragment = activity.getCurrentFragment();
		
		if (currentFragment != null && !(currentFragment instanceof FragmentHelp)) {
			
			getInstance().activity.clearBackStack();
			FragmentHelp newFragment = new FragmentHelp();
			mainActivity.addNewFragment(newFragment, newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
			
		}
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Muestra el fragmento para mostrar las mejoras. 
	 */
	public void showFragmentImprovements() {
		
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		FragmentBase currentFragment = activity.getCurrentFragment();

		// Unlike most pages, improvements is stacked without clearing the back stack.
		if (currentFragment != null && !(currentFragment instanceof FragmentImprovements)) {
			
			FragmentImprovements newFragment = new FragmentImprovements();
			mainActivity.addNewFragment(newFragment, newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
			
		}

		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
				
	}
	
	/**
	 * Muestra el fragmento de favoritos /portfolios.
	 * @param actionParams: Map con los parámetros:
	 * 					- "favoriteList":String.
	 * 					- "title":String.
	 */
	private void showFragmentFavorites(Hashtable<String, Object> actionParams) {
		
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		FragmentBase fragment = getInstance().activity.getCurrentFragment();
		
		if (fragment != null && !(fragment instanceof FragmentFavorites)) {
			
			getInstance().activity.clearBackStack();
			FragmentFavorites newFragment = new FragmentFavorites();
			
			// Without params, the favorites fragment gets no arguments.
			if (actionParams != null) {
				Bundle bundle = new Bundle();
				String favoriteListRequired = (String)actionParams.get("favoriteList");
				String title = (String)actionParams.get("title");
				
				bundle.putString("favoriteList", favoriteListRequired);
				bundle.putString("title", title);
				newFragment.setArguments(bundle);
			}
			
			activity.addNewFragment(newFragment, newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
		}
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Muestra el changeLog.
	 */
	public void showChangeLog() {
		MessageHelper.showChangeLog(getActivity());
	}
	
	/**
	 * Muestra el fragmento de Login.
	 */
	public void showFragmentLogin(Hashtable<String, Object> actionParams) {
		
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)getInstance().activity;
		FragmentBase fragment = getInstance().activity.getCurrentFragment();
		
		// The login page needs non-null params, and only "title" is taken from them.
		if (fragment != null && !(fragment instanceof FragmentLogin) && actionParams != null) {
			
			getInstance().activity.clearBackStack();
			FragmentLogin newFragment = new FragmentLogin();
			Bundle bundle = new Bundle();
			String title = (String)actionParams.get("title");
			bundle.putString("title", title);
			newFragment.setArguments(bundle);
			activity.addNewFragment(newFragment, newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
		} 
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Llama a RequestLoginError en el fragmento actual.
	 */
	private void notifyErrorLoginComponents() {
		
		FragmentBase currentFragment = getCurrentFragment();
		
		if (currentFragment != null && currentFragment instanceof FragmentLogin) {
			((FragmentLogin)currentFragment).notifyRequestLoginError();
		}
		
	}
	
	/**
	 * Llama a RequestLoginDone en el fragmento actual.
	 */
	private void notifyLoginDoneComponents(String alias, int type) {
		
		FragmentBase currentFragment = getCurrentFragment();
		
		if (currentFragment != null && currentFragment instanceof FragmentLogin) {
			((FragmentLogin)currentFragment).notifyRequestLoginDone(alias, type);
		}
		
	}
	
	/**
	 * Llama a RequestDisconnectLoginDone en el fragmento actual.
	 */
	private void notifyDisconnectDoneComponents() {
		
		FragmentBase currentFragment = getCurrentFragment();
		
		if (currentFragment != null && currentFragment instanceof FragmentLogin) {
			((FragmentLogin)currentFragment).notifyRequestDisconnectLoginDone();
		}
		
	}
	
	/**
	 * Muestra el fragmento about.
	 */
	private void showFragmentAboutInformation() {
		
		FragmentBase currentFragment = activity.getCurrentFragment();
		VelvirexMainActivity mainActivity = (VelvirexMainActivity)activity;
		
		if (currentFragment != null && !(currentFragment instanceof FragmentAbout)) {
			
			getInstance().activity.clearBackStack();
			FragmentAbout newFragment = new FragmentAbout();
			mainActivity.addNewFragment(newFragment, newFragment.toString(), R.id.activity_velvirex_main_drawer_layout_main_content_frame, true);
			
		}
		
		mainActivity.mDrawerLayout.closeDrawer(mainActivity.mDrawerLayoutSlidingMenu);
		
	}
	
	/**
	 * Muestra el dialog del detalle de noticia.
	 */
	private void showFragmentNewsDetail(Hashtable<String, Object> actionParams) {
		
		if (actionParams != null) {
			
			String sources = (String)actionParams.get("sources");
			String code = (String)actionParams.get("code");
			FragmentBase currentFragment = activity.getCurrentFragment();
			
			if (currentFragment != null) {
				
				FragmentTransaction ft = currentFragment.getFragmentManager().beginTransaction();
				// The dialog is built before any previous one is removed, and it is shown only if
				// newInstance returned non-null.
				Fragment prev = currentFragment.getFragmentManager().findFragmentByTag("dialog");
				currentFragment.dialogFragment = DialogFragmentNewsDetail.newInstance(currentFragment, code, sources);
				
				// Any previous "dialog" fragment is removed in the same transaction the new one is
				// shown with, so only one news dialog is tagged "dialog".
				if (prev != null) {
					ft.remove(prev);
				}
				
				if (currentFragment.dialogFragment != null) {
					currentFragment.dialogFragment.show(ft, "dialog");
				}
				
			}
			
		}
		
	}
	
	private LanguagesMap getLanguagesMap() {
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("es", "SP");
		hashMap.put("en", "EN");
		
		// Two entries only: "es" maps to "SP" and "en" maps to "EN". "en" is also passed on its
		// own as the first argument.
		return new LanguagesMap("en", hashMap);
	}
	
	// ----------------------------------------------------------------
	// Streaming methods.
	// ----------------------------------------------------------------
	
	/**
	 * Cierra el streaming.
	 */
	private void onStopStreamingRequest() {
		
		// The menu is told streaming stopped on success and on failure alike.
		RealtimeEngine.getInstance().stopService(ConfigurationEngine.getInstance().getSessionId(), false, new CallbackObject() {
			
			public void onSuccess(Object response) {
				notifyStreamingServiceStopped();
			}
			
			public void onFailure(Object failure) {
				notifyStreamingServiceStopped();
			}
			
		});
		
	}
	
	/**
	 * Inicia el streaming.
	 */
	private void onStartStreamingRequest() {
		// The flag must be set before startService. When the connect message (code 8) arrives,
		// onConnectedReceived then refreshes the current fragment and notifies the menu instead of
		// trying to launch the main activity.
		getInstance().pendingStartStreamingRequest = true;
		RealtimeEngine.getInstance().initialize(context);
		RealtimeEngine.getInstance().startService();
	}
	
	/**
	 * Notifica al FragmentMenu que se ha iniciado el streaming.
	 */
	private void notifyStreamingServiceStarted() {
		
		ActivityBase currentActivity = getInstance().getActivity();
		
		if (currentActivity != null && currentActivity instanceof VelvirexMainActivity) {
			
			if (((VelvirexMainActivity)currentActivity).fragmentMenu != null) {
				((VelvirexMainActivity)currentActivity).fragmentMenu.notifyStreamingServiceStarted();
			}
			
		}
		
	}
	
	/**
	 * Notifica al FragmentMenu que se ha parado el streaming.
	 */
	private void notifyStreamingServiceStopped() {
		
		ActivityBase currentActivity = getInstance().getActivity();
		
		if (currentActivity != null && currentActivity instanceof VelvirexMainActivity) {
			
			if (((VelvirexMainActivity)currentActivity).fragmentMenu != null) {
				((VelvirexMainActivity)currentActivity).fragmentMenu.notifyStreamingServiceStopped();
			}
			
		}
		
	}
	
}
