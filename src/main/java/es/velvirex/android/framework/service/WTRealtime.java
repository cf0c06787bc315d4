/*
 * Sends registration and session requests to the real-time server set in ConfigurationEngine
 * through the inherited postRealTime, appending each .srf endpoint name to the configured server
 * string. The register and unregister calls wrap the caller's CallbackObject with readResponse,
 * which accepts only a body equal to <OK/>. sessionEndRT and disconnect pass the caller's
 * AsyncCallback straight through, so the caller reads the response itself.
 */
package es.velvirex.android.framework.service;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;

public class WTRealtime extends HttpServiceBase
{

	/**
	 * Compared with equals, so the body must match exactly; surrounding whitespace or any other
	 * content counts as failure.
	 */
	private static final String RESPONSE_XML_OK = "<OK/>";

	private static WTRealtime INSTANCE = null;

	private WTRealtime()
	{
		// Exists only to defeat instantiation.
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	private synchronized static void createInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new WTRealtime();
		}
	}

	public static WTRealtime getInstance()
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
		String serverRealTime = ConfigurationEngine.getInstance().getServerRealTime();
		return serverRealTime + relativeUrl;
	}

	/**
	 * Unlike the register calls, the raw AsyncCallback is passed through and the response is not
	 * checked here.
	 */
	public static void sessionEndRT(ParameterMap pm, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("SessionEndRT.srf");
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	public static void disconnect(ParameterMap pm, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("Disconnect.srf");
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	public static void register(ParameterMap pm, final CallbackObject callback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("RegisterRT.srf");
		AsyncCallback asyncCallback = readResponse(callback);
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	public static void unregister(ParameterMap pm, final CallbackObject callback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("UnregisterRT.srf");
		AsyncCallback asyncCallback = readResponse(callback);
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	public static void unregisterAll(ParameterMap pm, final CallbackObject callback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("UnregisterAll.srf");
		AsyncCallback asyncCallback = readResponse(callback);
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	public static void registerNot(ParameterMap pm, CallbackObject callback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("RegisterNot.srf");
		AsyncCallback asyncCallback = readResponse(callback);
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	public static void unregisterNot(ParameterMap pm, CallbackObject callback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("UnregisterNot.srf");
		AsyncCallback asyncCallback = readResponse(callback);
		getInstance().postRealTime(absoluteUrl, pm, asyncCallback);
	}

	/**
	 * Adapts an HTTP callback to a CallbackObject, so each outcome ends in one call to either
	 * onSuccess or onFailure.
	 */
	private static AsyncCallback readResponse(final CallbackObject callback)
	{
		return new AsyncCallback()
		{
			@Override
			public void onComplete(HttpResponse httpResponse)
			{
				String response = httpResponse.getBodyAsString();
				// A null body also takes the failure branch, with the same fixed message as a
				// wrong body.
				if ((response != null) && response.equals(RESPONSE_XML_OK))
				{
					callback.onSuccess(response);
				}
				else
				{
					callback.onFailure("HTTP response is incorrect");
				}
			}

			@Override
			public void onError(Exception e)
			{
				// The exception message is both logged and passed on, so the caller receives the
				// error text instead of the fixed message used for a wrong body.
				Logger.error(e.getMessage());
				callback.onFailure(e.getMessage());
			}
		};
	}

}
