/*
 * Wraps one process-wide AndroidHttpClient that every subclass shares. The asynchronous get, post
 * and postRealTime methods each set three retries and a text/plain Content-Type on that client.
 * They then send the request through a callback wrapper, which logs the method, URL and parameters
 * before passing the outcome on to the caller's callback. postSynchronous does the same without
 * the wrapper and returns the response directly. Subclasses supply getAbsoluteUrl, and the
 * client's cookie store is exposed so the streaming service can reuse its cookies.
 */
package es.velvirex.android.framework.service;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.android.AndroidHttpClient;

import es.velvirex.android.framework.helper.Logger;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.List;

import org.json.JSONObject;

public abstract class HttpServiceBase 
{
	/**
	 * The field is static, so headers, retry settings and cookies set through one service apply to
	 * requests made by any other subclass.
	 */
	private static AndroidHttpClient httpClient = null;
	private static synchronized void createInstance()
	{
		if(httpClient == null)
			httpClient = new AndroidHttpClient();
	}
	
	private static AndroidHttpClient getInstance()
	{
		createInstance();
		return httpClient;
	}
	
    public Object clone() throws CloneNotSupportedException 
	{
		throw new CloneNotSupportedException(); 
    }

    /**
     * Only cookie names are logged, never values. The function argument labels which caller asked
     * for the dump.
     */
    public static void printCookies(String function)
    {
        List<HttpCookie> cookies = getInstance().getCookieManager().getCookieStore().getCookies();
		if(cookies.isEmpty())
		{
			Logger.info("None");
		}else
		{
			for (int i = 0; i < cookies.size(); i++) {				
	            Logger.debug("--> HttpServiceBase - " + function + ": " + "*" + cookies.get(i).getName() + "*");
	        }
		}
    }
    
    public static CookieStore getCookiesStore()
    {
    	return getInstance().getCookieManager().getCookieStore();
    }
    
    abstract String getAbsoluteUrl(String relativeUrl);

	protected void post(String url, ParameterMap params,AsyncCallback asyncCallback )
	{
		// These settings are written to the shared client and stay in effect for later requests
		// from any subclass.
		getInstance().setMaxRetries(3);

		getInstance().addHeader("Content-Type", "text/plain");
		getInstance().post(url, params, printRequestResponse("post",url,params,asyncCallback));
	}
	
	private String paramsToString(ParameterMap params)
	{
		// Builds key=value pairs, each followed by a space, in keySet order. For example, {a=1,
		// b=2} gives "a=1 b=2 ". A null map gives an empty string.
		String result="";
		if(params != null)
		{
			for(String key:params.keySet() )
			{
				result+=key+"="+params.get(key)+" ";
			}
			return result;
		}else
			return result;
	}

	private AsyncCallback printRequestResponse(final String typeResquest,final String url,final ParameterMap params,final AsyncCallback asyncCallback)
	{
		// The wrapper logs first and then forwards to asyncCallback, so the caller's callback must
		// not be null.
		AsyncCallback asyncCallBack = new AsyncCallback()
		{
			@Override
			public void  	onComplete(HttpResponse httpResponse)
			{
				Logger.debug("[Peticion OK] "+typeResquest+" "+url+" "+paramsToString(params));
				asyncCallback.onComplete(httpResponse);
			}
			@Override
			public void  	onError(Exception e)
			{
				Logger.error("[Peticion ERROR] "+typeResquest+" "+url+" "+paramsToString(params)+" "+e.getMessage());
				asyncCallback.onError(e);
				super.onError(e);
			}
		};
		return asyncCallBack;
	}

	protected void get(String url, ParameterMap params,AsyncCallback asyncCallback)
	{	
		getInstance().setMaxRetries(3);
		
		getInstance().addHeader("Content-Type", "text/plain");
		getInstance().get(url, params, printRequestResponse("get",url,params,asyncCallback));
	}

	protected void postRealTime(String url, ParameterMap params, AsyncCallback asyncCallback)
	{
		getInstance().addHeader("Content-Type", "text/plain");
		getInstance().setMaxRetries(3);
		getInstance().post(url, params,printRequestResponse("postRealTime",url,params,asyncCallback));
	}

	protected HttpResponse postSynchronous(String url, ParameterMap params)
	{
		getInstance().setMaxRetries(3);
		getInstance().addHeader("Content-Type", "text/plain");
		// Cookies are logged with the URL as their label. The post without a callback returns its
		// response on the calling thread.
		printCookies(url);
		HttpResponse response = getInstance().post(url, params);
		return response;
	}



	
	protected JSONObject readAnswer(HttpResponse httpResponse)
	{
		JSONObject result = new JSONObject();
		return result;
	}

}
