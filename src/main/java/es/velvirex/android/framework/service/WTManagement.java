/*
 * Sends requests to the management server set in ConfigurationEngine and builds the signed
 * parameter sets for automatic login and for mail or social-network login. Plain endpoint methods
 * append a name to the server string and post through the inherited methods. The two login helpers
 * read the current LoginDataSI3 and join its fields with a user id and a time value into a
 * semicolon-separated key, which MD5.hash turns into the h parameter. They send the result through
 * ExternalUsers rather than to this class's own server. Login data must be set in
 * ConfigurationEngine before these calls, or the map sent is empty.
 */
package es.velvirex.android.framework.service;

import android.content.Context;
import android.provider.Settings;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.helper.CurrentDateUtils;
import es.velvirex.android.framework.helper.MD5;
import es.velvirex.android.framework.model.LoginDataSI3;

public final class WTManagement extends HttpServiceBase
{
	// Singlenton
	private static WTManagement INSTANCE = null;

	private WTManagement()
	{
		// Exists only to defeat instantiation.
	}

	private synchronized static void createInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new WTManagement();
		}
	}

	/**
	 * Private, so callers reach this server only through the static methods below.
	 */
	private static WTManagement getInstance()
	{
		createInstance();
		return INSTANCE;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	@Override
	String getAbsoluteUrl(String relativeUrl)
	{
		// Concatenated with no separator, so the configured server string must end with whatever
		// separator the endpoint names need.
		String serverManagement = ConfigurationEngine.getInstance().getServerManagement();
		return serverManagement + relativeUrl;
	}

	private String getUUID(Context context)
	{
		String uuid = null;
		// ANDROID_ID is the device's Android identifier; autoLogin uses it as the user id both
		// inside the hashed key and in the userId parameter.
		uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return uuid;
	}

	private String getRawKey(long time, String userId)
	{
		String rawKey = "";

		LoginDataSI3 dataSI3 = ConfigurationEngine.getInstance().getCurrentLoginDataSI3();
		// With no login data the key stays empty; both callers check the same login data
		// themselves and then add no parameters.
		if (dataSI3 != null)
		{
			// Nine fields in fixed order joined by ';' with the sixth left empty, so userId u and
			// time 1000 give hashkey;u;profile;product;1000;;rol;flag;partner. The hash key
			// appears only inside this string and is never sent as a parameter.
			rawKey = String.format("%s;%s;%s;%s;%s;%s;%s;%s;%s",
					dataSI3.securityHashkey,
					userId,
					dataSI3.securityProfileId,
					dataSI3.securityProductId,
					time,
					"", // IP
					dataSI3.securityRolId,
					dataSI3.securityProfessionalFlag,
					dataSI3.securityPartner);
		}

		return rawKey;
	}

	private ParameterMap getAutoLoginParam(Context context)
	{
		ParameterMap par = new ParameterMap();
		CurrentDateUtils currentDateUtil = new CurrentDateUtils();
		LoginDataSI3 dataSI3 = ConfigurationEngine.getInstance().getCurrentLoginDataSI3();

		String uuid = getInstance().getUUID(context);
		// Read once and reused for both the hashed key and the time parameter; %s and
		// String.valueOf render a long as the same decimal text, so the two match.
		long time = currentDateUtil.getCurrentDateTime();

		String rawKey = getInstance().getRawKey(time, uuid);
		String hash = MD5.hash(rawKey);

		// Without login data no parameter is added and the map is returned empty.
		if (dataSI3 != null && hash != null && rawKey != null)
		{
			par.add("format", dataSI3.securityFormat);
			par.add("partner", dataSI3.securityPartner);
			par.add("userId", uuid);
			par.add("time", String.valueOf(time));
			par.add("idPerfil", dataSI3.securityProfileId);
			par.add("idProd", dataSI3.securityProductId);
			par.add("ipCli", ""); // IP
			par.add("idRol", dataSI3.securityRolId);
			par.add("flagProfesional", dataSI3.securityProfessionalFlag);
			// h is the MD5 of a key built from the values sent alongside it plus the hash key,
			// which is not sent.
			par.add("h", hash);
			par.add("lang", dataSI3.securityLanguageId);
		}
		return par;
	}

	/**
	 * Same key layout as auto-login but with the caller's userId instead of the device id; this
	 * set adds password and loginType and leaves out lang.
	 */
	private ParameterMap getLoginMailSocialNetworksParam(String userId, String password, Context context)
	{
		ParameterMap par = new ParameterMap();
		CurrentDateUtils currentDateUtil = new CurrentDateUtils();
		LoginDataSI3 dataSI3 = ConfigurationEngine.getInstance().getCurrentLoginDataSI3();

		long time = currentDateUtil.getCurrentDateTime();

		String rawKey = getInstance().getRawKey(time, userId);
		String hash = MD5.hash(rawKey);

		if (dataSI3 != null && hash != null && rawKey != null)
		{
			par.add("format", dataSI3.securityFormat);
			par.add("partner", dataSI3.securityPartner);
			par.add("userId", userId);
			par.add("password", password);
			par.add("time", String.valueOf(time));
			par.add("idPerfil", dataSI3.securityProfileId);
			par.add("idProd", dataSI3.securityProductId);
			par.add("ipCli", ""); // IP
			par.add("idRol", dataSI3.securityRolId);
			par.add("flagProfesional", dataSI3.securityProfessionalFlag);
			par.add("loginType", dataSI3.securityLoginType);
			par.add("h", hash);
		}
		return par;
	}

	public static void login(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("Login");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void loadFile(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("LoadFile");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void saveFile(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("SaveFile");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void profile(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("Profile");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	/**
	 * Parameters come from the device id and stored login data, and the request goes through
	 * ExternalUsers, not through this class's server.
	 */
	public static void autoLogin(Context context, AsyncCallback asyncCallback)
	{
		ParameterMap requestParams = getInstance().getAutoLoginParam(context);
		ExternalUsers.autoLogin(requestParams, asyncCallback);
	}

	public static void loginMailSocialNetworks(String userId, String password, Context context, AsyncCallback asyncCallback)
	{
		ParameterMap requestParams = getInstance().getLoginMailSocialNetworksParam(userId, password, context);
		ExternalUsers.AccesoWeb(requestParams, asyncCallback);
	}

	public static void valuewnd(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("ValueWnd");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static HttpResponse valuewndSynchronous(ParameterMap requestParams)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("ValueWnd");
		return getInstance().postSynchronous(absoluteUrl, requestParams);
	}

}
