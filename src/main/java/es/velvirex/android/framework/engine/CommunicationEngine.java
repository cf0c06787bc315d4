/*
 * Turns app-level requests into parameter maps and passes them to the WTManagement, WTDataBase,
 * WTRealtime and ExternalUsers services, mostly asynchronously. Most requests attach the session
 * id held by ConfigurationEngine, sending "" when it holds no login data. Asynchronous results
 * reach the caller's CallbackObject through one of two adapters. The default adapter forwards the
 * raw response body, and the login adapter parses the JSON reply into LoginData or an error
 * string. Realtime register and unregister calls hand the CallbackObject straight to WTRealtime,
 * and the two synchronous variants return the body text, or "" when there is no response.
 */
package es.velvirex.android.framework.engine;

import android.content.Context;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.LoginData;
import es.velvirex.android.framework.service.ExternalUsers;
import es.velvirex.android.framework.service.WTDataBase;
import es.velvirex.android.framework.service.WTManagement;
import es.velvirex.android.framework.service.WTRealtime;

import org.json.JSONObject;

public class CommunicationEngine {
	/**
	 * Sent as the format parameter of the document click request.
	 */
	private static final String CLICKON_PARAMETER_FORMAT = "json"; //$NON-NLS-1$

	/**
	 * Forwards the body string on completion, and the exception message, which can be null, on
	 * error. No parsing is done, so callers receive the raw reply text.
	 */
	private static AsyncCallback getDefaultAsyncCallback(final CallbackObject callback) {
		return new AsyncCallback() {			
			public void onComplete(HttpResponse httpResponse) {
				callback.onSuccess(httpResponse.getBodyAsString());
			}
			
			public void onError(Exception e) {				
				Logger.debug(e.getMessage());
				callback.onFailure(e.getMessage());
			}
		};
	}

	/**
	 * Adapter for the three login calls: it digs the REQUEST_LOGIN object out of the JSON reply
	 * and reports success only when its error field equals "0".
	 */
	private static AsyncCallback getLoginAsyncCallback(final CallbackObject callback) {
		return new AsyncCallback() {
			
			// Arguments are positional, so their order must match setDataFromLogin's parameters;
			// any missing key becomes "". Returns null only for a null object, which onComplete
			// never passes in.
			private LoginData createLoginData(JSONObject jsonMessageRequestLogin) {
				LoginData result = null;
				
				if (jsonMessageRequestLogin != null) {
					result = new LoginData();
					result.setDataFromLogin(
						jsonMessageRequestLogin.optString("mg", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("db", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("rt", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("idSesion", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("usr", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("error", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("producto", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("productoAdminFinal", ""), //$NON-NLS-1$ //$NON-NLS-2$
						jsonMessageRequestLogin.optString("diferenciaGMT", "")); //$NON-NLS-1$ //$NON-NLS-2$
				}

				return result;
			}

			// Error code "3" gives "errorCode:3"; a missing error field gives "errorCode:".
			private String getErrorResponse(String errorCode) {
				return "errorCode:" + errorCode; //$NON-NLS-1$
			}
			
			public void onComplete(HttpResponse httpResponse) {
				JSONObject jsonMessage = JSONUtils.convertToJson(httpResponse);
				JSONObject jsonMessageRequestLogin = null;
				
				// A null conversion result skips both lookups and ends in the "HTTP response is
				// incorrect" failure below.
				if (jsonMessage != null) {										
					// retrieve data
					jsonMessageRequestLogin = jsonMessage.optJSONObject("REQUEST_LOGIN"); //$NON-NLS-1$
					// if not exist direct REQUEST_LOGIN --> try with "answer"
					if (jsonMessageRequestLogin == null) {
						// The object is accepted either at the top level or nested as
						// answer.REQUEST_LOGIN; the top-level form wins when both exist.
						jsonMessageRequestLogin = jsonMessage.optJSONObject("answer"); //$NON-NLS-1$
						if (jsonMessageRequestLogin != null) { 
							jsonMessageRequestLogin = jsonMessageRequestLogin.optJSONObject("REQUEST_LOGIN"); //$NON-NLS-1$
						} 
					} 
				}
				
				if (jsonMessageRequestLogin != null) {
					// optString with a default turns a missing error field into "", which is not
					// "0" and so is reported as a failure.
					String jsonMessageRequestLoginError = jsonMessageRequestLogin.optString("error", ""); //$NON-NLS-1$ //$NON-NLS-2$
											
					// control json parsed info
					if (jsonMessageRequestLoginError != null) {
						// Only the exact string "0" counts as success, so "00" or " 0" are treated
						// as error codes.
						if (jsonMessageRequestLoginError.equals("0")) { //$NON-NLS-1$
							callback.onSuccess(this.createLoginData(jsonMessageRequestLogin));
						
						} else {
							callback.onFailure(this.getErrorResponse(jsonMessageRequestLoginError));
						}
					
					} else {
						// error json server response
						Logger.error("**********************getLoginAsyncCallback - HTTP response is incorrect ****************************"); //$NON-NLS-1$
						callback.onFailure("HTTP response is incorrect"); //$NON-NLS-1$
					}
				} else {
					// Reached when the reply converts to no JSON or holds REQUEST_LOGIN in neither
					// place.
					callback.onFailure("HTTP response is incorrect"); //$NON-NLS-1$
				}
			}

			// Unlike onComplete, a transport failure passes the raw exception message rather than
			// an errorCode string.
			public void onError(Exception e) {
				Logger.error("**********************getLoginAsyncCallback - KO ****************************"); //$NON-NLS-1$
				callback.onFailure(e.getMessage());
			}
		};
	}
		
	/* ---------------------------------------------
	 * WTManagement
	 * ---------------------------------------------- */
	/**
	 * Use the stored session to login and return the associated data (session data...)
	 * */
	public static void mgAutoLogin(Context context, final CallbackObject callback) {
		// The reply is parsed by the same login adapter as the other login calls, so callers get
		// LoginData on success or an errorCode string on failure.
		WTManagement.autoLogin(context, getLoginAsyncCallback(callback));
	}
	
	/**
	 * Login with the VelviRex user and password, return the session data (sessionID, URL servers...)
	 * */
	public static void mgLoginUserIFB(String user, String password, final CallbackObject callback) {
		// No session id is sent here. Language and product id come from ConfigurationEngine, and
		// the product id is "" when no SI3 data or no product id is stored.
		ParameterMap in = new ParameterMap();
		in.add("usr", user); //$NON-NLS-1$
		in.add("pwd", password); //$NON-NLS-1$
		// add language
		in.add("lang", ConfigurationEngine.getInstance().getLanguage()); //$NON-NLS-1$
		// add product id
		in.add("product", ConfigurationEngine.getInstance().getVelvirexProductId()); //$NON-NLS-1$
		
		// Success delivers a LoginData object to the callback rather than text.
		WTManagement.login(in, getLoginAsyncCallback(callback));
	}
	
	
	/**
	 * Login with a social network user id and password
	 * Return the session data (sessionID, URL servers...)
	 * */
	public static void mgLoginMailSocialNetworks(String userId, String password, Context context, final CallbackObject callback) {
		// Credentials and context are passed through unchanged; the reply goes through the login
		// adapter.
		WTManagement.loginMailSocialNetworks(userId, password, context, getLoginAsyncCallback(callback));
	}
	
	/**
	 * 'type' --> xml / json 
	 * */
	public static void mgLoadFile(String file, String type, final CallbackObject callback) {
		// The session id goes under the key "sesion", the spelling used by every session-bearing
		// request in this class.
		ParameterMap in = new ParameterMap();
		in.add("file", file); //$NON-NLS-1$
		in.add("type", type); //$NON-NLS-1$
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		
		WTManagement.loadFile(in, getDefaultAsyncCallback(callback));
	}

	/**
	 * 'type' --> xml / json 
	 * */
	public static void mgSaveFile(String file, String type, String replace, String content, final CallbackObject callback) {
		// replace and content are passed through as given, and the reply body comes back raw
		// through the default adapter.
		ParameterMap in = new ParameterMap();
		in.add("file", file); //$NON-NLS-1$
		in.add("type", type); //$NON-NLS-1$
		in.add("replace", replace); //$NON-NLS-1$
		in.add("content", content); //$NON-NLS-1$
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$

		WTManagement.saveFile(in, getDefaultAsyncCallback(callback));
	}

	public static void mgProfile(String channelssubchannels, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		// The channel list is sent under "canalessubcanales" without reformatting.
		in.add("canalessubcanales", channelssubchannels); //$NON-NLS-1$
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		
		WTManagement.profile(in, getDefaultAsyncCallback(callback));
	}
	
	public static void mgValueWindow(String fileName, String versionProduct, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("MV", fileName); //$NON-NLS-1$
		in.add("versionProducto", versionProduct); //$NON-NLS-1$
		// fichero and versionFichero are always sent empty and filtrar is fixed at "0".
		// mgValueWindowSynchronous builds the same map, so any change must be made in both.
		in.add("fichero", ""); //$NON-NLS-1$ //$NON-NLS-2$
		in.add("versionFichero", ""); //$NON-NLS-1$ //$NON-NLS-2$
		in.add("filtrar", "0"); //$NON-NLS-1$ //$NON-NLS-2$
	
		WTManagement.valuewnd(in, getDefaultAsyncCallback(callback));
	}

	public static String mgValueWindowSynchronous(String fileName, String versionProduct) {
		ParameterMap in = new ParameterMap();
		String result = ""; //$NON-NLS-1$
		
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("MV", fileName); //$NON-NLS-1$
		in.add("versionProducto", versionProduct); //$NON-NLS-1$
		in.add("fichero", ""); //$NON-NLS-1$ //$NON-NLS-2$
		in.add("versionFichero", ""); //$NON-NLS-1$ //$NON-NLS-2$
		in.add("filtrar", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Runs on the calling thread and returns the response directly; a null response leaves the
		// result as "".
		HttpResponse httpResponse = WTManagement.valuewndSynchronous(in);
		if (httpResponse != null) {
			result = httpResponse.getBodyAsString();
		}

		return result;
	}
	
	/* ---------------------------------------------
	 * WTDataBase
	 * ---------------------------------------------- */
	
	private static String getSort(String orderByDescriptor, boolean orderAsc) {
		// Prefixes "-" for descending order: ("name", false) gives "-name" and ("name", true)
		// gives "name". A null descriptor with descending order becomes "-null" through string
		// concatenation.
		String result = orderByDescriptor;
		if (!orderAsc) {
			result = "-" + result; //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * @param param             List of pulled securities
	 * @param type              Type of data you want to pull
	 * @param header
	 * @param rt                Real time or not
	 * @param orderByDescriptor Order result due this parameter (like name)
	 * @param orderAsc          Sort ascending (true) or descending (false)
	 * @param callback          Call back of data loaded
	 *
	 * */
	// --> dbLoadDataLV
	public static void dbLoadDataLV(String param, String type, String header, String rt, String orderByDescriptor, boolean orderAsc, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("param", param); //$NON-NLS-1$
		in.add("type", type); //$NON-NLS-1$
		in.add("header", header); //$NON-NLS-1$
		in.add("rt", rt); //$NON-NLS-1$
		// Sort direction is encoded in the sort string by getSort rather than sent as a separate
		// parameter.
		in.add("sort", getSort(orderByDescriptor, orderAsc)); //$NON-NLS-1$
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		
		WTDataBase.loadDataLV(in, getDefaultAsyncCallback(callback));
	}
		
	// --> dbLoadTopFlop
	public static void dbLoadTopFlop(String param, String type, String header, String rt, int numVals, int inStrictMode, final CallbackObject callback) {
		// No sort is sent here; the two integers below travel as decimal strings, so numVals 10
		// becomes "10".
		ParameterMap in = new ParameterMap();
		in.add("param", param); //$NON-NLS-1$
		in.add("type", type); //$NON-NLS-1$
		in.add("cumpleCriterio", String.valueOf(inStrictMode)); //$NON-NLS-1$
		in.add("header", header); //$NON-NLS-1$
		in.add("rt", rt); //$NON-NLS-1$
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("numVals", String.valueOf(numVals)); //$NON-NLS-1$

		WTDataBase.loadTopFlop(in, getDefaultAsyncCallback(callback));
	}
	
	// --> dbHeader
	public static void dbHeader(String header, String visible, String type, String longName, final CallbackObject callback) {
		// Asynchronous form; the overload without a callback sends the same five parameters and
		// returns the body synchronously.
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("header", header); //$NON-NLS-1$
		in.add("visible", visible); //$NON-NLS-1$
		in.add("type", type); //$NON-NLS-1$
		in.add("longName", longName); //$NON-NLS-1$

		WTDataBase.header(in, getDefaultAsyncCallback(callback));
	}

	// --> dbHeader
	public static String dbHeader(String header, String visible, String type, String longName) {
		String result = ""; //$NON-NLS-1$
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("header", header); //$NON-NLS-1$
		in.add("visible", visible); //$NON-NLS-1$
		in.add("type", type); //$NON-NLS-1$
		in.add("longName", longName); //$NON-NLS-1$

		// A null response leaves the result as "".
		HttpResponse httpResponse = WTDataBase.header(in);
		if (httpResponse != null) {
			result = httpResponse.getBodyAsString();
		}
		
		return result;
	}

	// --> dbNews
	public static void dbNews(String idNot, String source, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("idNot", idNot); //$NON-NLS-1$
		in.add("source", source); //$NON-NLS-1$

		WTDataBase.news(in, getDefaultAsyncCallback(callback));
	}

	// --> dbSessionNews
	private static String getCriteriaParamSessionNews(String sources, String numMaxNoticias) {
		// Builds the criteria string from a fixed prefix, the sources with commas turned into
		// semicolons, a fixed run of seven commas and the count. For sources "a,b" and count "10",
		// the result is "0;41;a;b,,,,,,,10". If either input is null, the result is "".
		String result = ""; //$NON-NLS-1$
		String resultPart1 = "0;41;"; //$NON-NLS-1$
		String resultPart2 = ",,,,,,,"; //$NON-NLS-1$
		
		if (sources != null && numMaxNoticias != null) {
			String sourcesParam = sources.replace(",", ";"); //$NON-NLS-1$ //$NON-NLS-2$
			result = resultPart1 + sourcesParam + resultPart2 + numMaxNoticias;
		}
		
		return result;
	}
	
	public static void dbSessionNews(String sources, int numberNews, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		// numberNews is converted to a string first, so the count argument is never null here and
		// only a null sources gives "".
		in.add("param", getCriteriaParamSessionNews(sources, String.valueOf(numberNews))); //$NON-NLS-1$

		WTDataBase.noticiasSesion(in, getDefaultAsyncCallback(callback));
	}
	
	/* ---------------------------------------------
	 * WTRealtime
	 * ---------------------------------------------- */
	public static void rtRegister(String lv, String header, String initLoad, String idComponent, final CallbackObject callback) {
		// Register and unregister pass the CallbackObject itself to WTRealtime, so their replies
		// are not routed through either adapter in this class.
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("wnd", idComponent); //$NON-NLS-1$
		in.add("lv", lv); //$NON-NLS-1$
		in.add("header", header); //$NON-NLS-1$
		in.add("initload", initLoad); //$NON-NLS-1$
		
		WTRealtime.register(in, callback);
	}

	public static void rtUnregister(String idComponent, String lv, String header, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("wnd", idComponent); //$NON-NLS-1$
		in.add("lv", lv); //$NON-NLS-1$
		in.add("header", header); //$NON-NLS-1$
		
		WTRealtime.unregister(in, callback);
	}

	public static void rtRegisterNews(String sources, String idComponent, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("wnd", idComponent); //$NON-NLS-1$
		in.add("lf", sources); //$NON-NLS-1$
		
		WTRealtime.registerNot(in, callback);
	}

	public static void rtUnregisterNews(String sources, String idComponent, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", ConfigurationEngine.getInstance().getSessionId()); //$NON-NLS-1$
		in.add("wnd", idComponent); //$NON-NLS-1$
		in.add("lf", sources); //$NON-NLS-1$
		
		WTRealtime.unregisterNot(in, callback);
	}
	
	/**
	 * Takes the session id as an argument rather than reading it from ConfigurationEngine, as do
	 * rtDisconnect and rtUnregisterAll.
	 */
	public static void rtSessionEndRT(String sessionId, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", sessionId); //$NON-NLS-1$
		in.add("extern", "0"); // extern sesion indicator all the time to 0 //$NON-NLS-1$ //$NON-NLS-2$
				
		WTRealtime.sessionEndRT(in, getDefaultAsyncCallback(callback));
	}
	
	/**
	 * Sends only the given session id; the reply body is forwarded raw.
	 */
	public static void rtDisconnect(String sessionId, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", sessionId); //$NON-NLS-1$
		
		WTRealtime.disconnect(in, getDefaultAsyncCallback(callback));
	}
	
	public static void rtUnregisterAll(String sessionId, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		in.add("sesion", sessionId); //$NON-NLS-1$

		// As with rtRegister, the CallbackObject goes to WTRealtime unwrapped.
		WTRealtime.unregisterAll(in, callback);
	}


	/* ---------------------------------------------
	 * ExternalUsers
	 * ---------------------------------------------- */
	
	// Sends a click on a document
	public static void euClickOnDocuments(String idResource, String version, final CallbackObject callback) {
		ParameterMap in = new ParameterMap();
		// Identifies the request by the partner from the SI3 data instead of a session id; the
		// partner is "" when none is stored.
		in.add("partner", ConfigurationEngine.getInstance().getVelvirexPartner()); //$NON-NLS-1$
		in.add("idProd", idResource); //$NON-NLS-1$
		in.add("version", version); //$NON-NLS-1$
		in.add("format", CLICKON_PARAMETER_FORMAT); //$NON-NLS-1$
		
		ExternalUsers.clickOnDocuments(in, getDefaultAsyncCallback(callback));
	}
}
