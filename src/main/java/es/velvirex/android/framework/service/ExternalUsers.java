/*
 * Sends GET requests for three external-user pages through the shared HTTP client. Each static
 * entry point gets the lazily created singleton and prefixes the page path with the external-user
 * server address from ConfigurationEngine. It then hands the parameters and callback to the
 * inherited get method.
 */
package es.velvirex.android.framework.service;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.ParameterMap;

import es.velvirex.android.framework.engine.ConfigurationEngine;

public class ExternalUsers extends HttpServiceBase
{
	
    private static ExternalUsers INSTANCE = null;
	
	private ExternalUsers()
	{ 
	}

	/**
	 * Synchronized so that two threads calling getInstance at the same moment cannot both see null
	 * and build two instances. getInstance calls this on every access, so every call takes the
	 * lock.
	 */
	synchronized private static void createInstance() 
	{
        if (INSTANCE == null) 
            INSTANCE = new ExternalUsers();
    }

    public static ExternalUsers getInstance() 
    {
    	createInstance();
        return INSTANCE;
    }

   @Override
    public Object clone() throws CloneNotSupportedException 
   {
	   // Refusing to clone keeps the singleton the only instance.
	   throw new CloneNotSupportedException(); 
    } 
     
   @Override
   String getAbsoluteUrl(String relativeUrl) 
   {
	   // Plain concatenation adds no separator, so the configured address must end with one for
	   // paths such as Si3/ClickOnDocuments.aspx to form a valid URL.
	   return ConfigurationEngine.getInstance().getServerExternalUser()+relativeUrl;
   }
   
   public static void autoLogin(ParameterMap params, AsyncCallback asyncCallback) 
   {
	   getInstance().get(getInstance().getAbsoluteUrl("AutoLogin.aspx"), params, asyncCallback);
   }
   
   public static void AccesoWeb(ParameterMap params, AsyncCallback asyncCallback) 
   {
	   getInstance().get(getInstance().getAbsoluteUrl("AccesoWeb.aspx"), params, asyncCallback);
   }
   
   public static void clickOnDocuments(ParameterMap params, AsyncCallback asyncCallback) 
   {
	   getInstance().get(getInstance().getAbsoluteUrl("Si3/ClickOnDocuments.aspx"), params, asyncCallback);
   }
   

}
