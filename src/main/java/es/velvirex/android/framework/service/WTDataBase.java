/*
 * Sends requests to the database server set in ConfigurationEngine, with one static method per
 * endpoint. Each method gets the single lazily created instance and builds the URL by appending
 * the endpoint name to the configured server string. It then hands that URL and the caller's
 * parameters to the inherited post or postSynchronous. Asynchronous variants report through the
 * given AsyncCallback, and synchronous ones return the HttpResponse to the caller. The server
 * string is read again on every call, so a configuration change applies from the next request.
 */
package es.velvirex.android.framework.service;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import es.velvirex.android.framework.engine.ConfigurationEngine;

public final class WTDataBase extends HttpServiceBase
{
	// Singleton
	private static WTDataBase INSTANCE = null;

	private WTDataBase()
	{
		// Exists only to defeat instantiation.
	}

	/**
	 * Synchronized so that two threads making the first call at once still create only one
	 * instance; getInstance takes this lock on every call, not only the first.
	 */
	private synchronized static void createInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new WTDataBase();
		}
	}

	public static WTDataBase getInstance()
	{
		createInstance();
		return INSTANCE;
	}

	/**
	 * Throwing here keeps the single instance from being copied through clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	@Override
	String getAbsoluteUrl(String relativeUrl)
	{
		// Plain concatenation with no separator added: a server string "S/" with "Header" gives
		// "S/Header", so the configured value must carry any trailing separator itself.
		String serverDataBase = ConfigurationEngine.getInstance().getServerDataBase();
		return serverDataBase + relativeUrl;
	}

	public static void loadDataLV(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("LoadDataLV");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	/**
	 * Synchronous request to LoadDataLV
	 */
	public static HttpResponse loadSearcher(ParameterMap requestParams)
	{
		// Same LoadDataLV endpoint as loadDataLV, but the response comes back as the return value
		// instead of through a callback.
		String absoluteUrl = getInstance().getAbsoluteUrl("LoadDataLV");
		return getInstance().postSynchronous(absoluteUrl, requestParams);
	}

	public static void loadTopFlop(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("LoadDataMasSubenBajanContratan");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void chartIntraday(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("ChartIntraday");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void chartDaily(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("ChartDaily");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void news(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("News");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void noticiasSesion(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("NoticiasCriterios");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	public static void header(ParameterMap requestParams, AsyncCallback asyncCallback)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("Header");
		getInstance().post(absoluteUrl, requestParams, asyncCallback);
	}

	/**
	 * Overload of header that returns the response directly instead of using a callback; both go
	 * to the same Header endpoint.
	 */
	public static HttpResponse header(ParameterMap requestParams)
	{
		String absoluteUrl = getInstance().getAbsoluteUrl("Header");
		return getInstance().postSynchronous(absoluteUrl, requestParams);
	}

}
