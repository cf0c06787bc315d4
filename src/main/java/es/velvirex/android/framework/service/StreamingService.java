/*
 * Runs as an IntentService. Each start opens one long-lived HTTP GET to the real-time server and
 * reads the body in chunks of up to 4096 characters. Each chunk goes to
 * StreamingServiceManager.startSplit, which parses it on its thread pool. The request carries the
 * session id and fixed streaming settings, and reuses those cookies from HttpServiceBase's store
 * whose names contain BIGipServerp_. If no response arrives or reading fails, a local
 * no-connection broadcast is sent. The Apache client is kept in a field so the finally block can
 * shut down its connections when the stream ends.
 */
package es.velvirex.android.framework.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import es.velvirex.android.framework.config.Configuration;
import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.helper.CurrentDateUtils;
import es.velvirex.android.framework.helper.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.nio.CharBuffer;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * IntentStreaming to handle streaming messages. This service (IntentService) obtains the
 * connection to the real-time server and consumes its data to supply real-time data to the application.
 * 
 * When a message arrives, it queues a splitting task to 
 * the {@link StreamingServiceManager}, which controls a ThreadPool.
 * 
 *'startService' to trigger IntentService execution.
 */
public class StreamingService extends IntentService 
{
	/**
	 * Holds the task created for the latest chunk. It is overwritten on every chunk and is not
	 * read in this class.
	 */
	private StreamingServiceTask mStreamingTask;  
	/**
	 * Set by getResponseGetConnection before the request runs, and cleared in onHandleIntent's
	 * finally block after shutdown.
	 */
	private DefaultHttpClient mHttpClient;
	public static final String STREAMINGSERVICE_MESSAGE_DATA="STREAMINGSERVICE_MESSAGE_DATA";
	/**
	 * Action string of the failure broadcast; receivers must register for exactly this value.
	 */
	public static final String STREAMINGSERVICE_MESSAGE_CONNECTION_NOAVAILABLE = "STREAMINGSERVICE_MESSAGE_CONNECTION_NOAVAILABLE";

	public StreamingService() {
		// The IntentService uses this name for its worker thread.
		super("StreamingService");
	}

	/**
	 *
	 * Obtain the real-time connection
	 */
	@Override
	protected void onHandleIntent(final Intent intentReceive){
		// One buffer is reused for every read. Chunks are cut by buffer size, not by message
		// boundaries, so a 5000-character burst can arrive as 4096 characters and then the
		// remaining 904.
		CharBuffer responseBuffer = CharBuffer.allocate(4096);
		try
		{
			HttpResponse responseConnection = getResponseGetConnection();
			if(responseConnection != null)
			{
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseConnection.getEntity().getContent(), "UTF8"));
				// read returns -1 at the end of the stream, which ends the loop and the service's
				// work for this intent.
				while(bufferedReader.read(responseBuffer) > 0)
				{
					// flip limits the buffer to the characters just read, so toString returns only
					// those. clear then resets the buffer for the next read.
					responseBuffer.flip();
					String responseLine = responseBuffer.toString();
					responseBuffer.clear();
					publishMessage(responseLine);
				}
			}else
			 {	
				 sendNoConnectionAvailableMessage();
			 }
		} catch (Exception e) {
			// Any exception, including a read timeout partway through the stream, ends in the same
			// no-connection broadcast.
			sendNoConnectionAvailableMessage();
		} finally {
			// Shutting down the connection manager releases the socket. Clearing the field stops a
			// later intent from seeing a client that has already been shut down.
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
				mHttpClient = null;
			}
		}
	}
	
	/**
	 * Send message when there is no connection
	 */
	private void sendNoConnectionAvailableMessage()
	{
		// The bundle is empty, so receivers can rely only on the action.
		Bundle intentBundle = new Bundle();
		
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(STREAMINGSERVICE_MESSAGE_CONNECTION_NOAVAILABLE);
		broadcastIntent.putExtras(intentBundle);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
	}
	
	/**
	 * Create task and initialize 
	 * @param values
	 */
	protected void publishMessage(String... values) {
		
		// Joins all arguments into one string. A null or empty array creates no task.
		StringBuffer responseLine=new StringBuffer();
		if (values != null && values.length > 0) 
		{
			for( String strRecMessage : values)
			{
				responseLine.append(strRecMessage);
			}
			
			createTask(responseLine.toString());
		}
	}
	
	/**
	 * Make a task to be executed in the thread pool 
	 */
	private void createTask(String responseLine){
		mStreamingTask = StreamingServiceManager.startSplit(this, responseLine);
	}
	
	/**
	 * Make the connection to the server and retrieves the response (HttpResponse) 
	 */
	private HttpResponse getResponseGetConnection()
	{
		HttpResponse response = null;
		CurrentDateUtils currentDateUtils = new CurrentDateUtils(); 
	    HttpParams httpParameters = new BasicHttpParams();
	    // Allows 10 seconds to connect and 30 seconds of silence between reads. If the server
	    // sends nothing for 30 seconds, the read throws and onHandleIntent sends the no-connection
	    // broadcast.
	    int timeoutConnection = 10000;
	    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	    int timeoutSocket = 30000;
	    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		try
		{
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			// Stored before execute so the finally block in onHandleIntent can shut the client
			// down even if the request throws.
			mHttpClient = httpClient;
			addCookiesFromService(httpClient);
	    	StringBuilder strDirection = new StringBuilder(); 
	    	HttpGet request = null;
	    	// The server address is joined directly to SetConnection.srf, so it must end with a
	    	// separator. The timestamp comes from the current date and time on each connection.
	    	strDirection.append(ConfigurationEngine.getInstance().getServerRealTime()).append("SetConnection.srf?sesion=").append(ConfigurationEngine.getInstance().getSessionId());
	    	strDirection.append("&idconnection=").append(Configuration.STREAMING_CONNECTION_IDCONNECTION).append("&formatType=").append(Configuration.STREAMING_CONNECTION_FORMATTYPE);
	    	strDirection.append("&amortiguacion=").append(Configuration.STREAMING_CONNECTION_NETTING).append("&timestamp=").append(String.valueOf(currentDateUtils.getCurrentDateTime()));
	    	 	
	    	request = new HttpGet(strDirection.toString());
	    	printCurrentCookies(httpClient,"afterGetCookiesStore");
	    	
			response  = httpClient.execute(request);
		} catch (Exception e) {
			// The error is only logged, and null is returned; the caller treats null as no
			// connection.
			Logger.error(e.getMessage());
		}
		
		return response;
	}
	
	/**
	 * Transform the JavaNetCookie in ApacheCookie
	 */
	private org.apache.http.impl.cookie.BasicClientCookie convertToBasicClientCookie(HttpCookie cookieJavaNet) 
	{
		// Only the name, value and domain are copied. Path, expiry and the secure flag keep the
		// Apache defaults.
		BasicClientCookie basicCookieApache = new BasicClientCookie(cookieJavaNet.getName(),cookieJavaNet.getValue());
		basicCookieApache.setDomain(cookieJavaNet.getDomain());
		return basicCookieApache;

	}
	
	/**
	 * Add cookies from the cookiestore of JavaNet
	 */
	private void addCookiesFromService(DefaultHttpClient httpClient)
	{
		CookieStore cookieStoreApache = httpClient.getCookieStore();
		java.net.CookieStore cookieStoreJavaNet = HttpServiceBase.getCookiesStore();
		
		if(cookieStoreJavaNet != null)
		{
			if(cookieStoreJavaNet.getCookies() != null)
			{
				List<HttpCookie> listBasicClientJavaNet = cookieStoreJavaNet.getCookies();	
				for (HttpCookie cookieJavaNet : listBasicClientJavaNet) 
				{
					// Only cookies whose names contain BIGipServerp_ are copied. All other cookies
					// in the shared store are left out of the streaming request.
					if (cookieJavaNet.getName().indexOf("BIGipServerp_") != -1)
					{
						cookieStoreApache.addCookie(convertToBasicClientCookie(cookieJavaNet));
					}
				}
			}
		}
		
		//Modify the cookies of the client with the new added
		httpClient.setCookieStore(cookieStoreApache);
	}
	
	/**
	 * Show in the log the current cookies
	 */
	private void printCurrentCookies(DefaultHttpClient httpClient, String label)
	{
		// Logs only cookie names, with the label showing when the dump was taken.
		if(httpClient!=null)
		{
			CookieStore cookieStoreApache = httpClient.getCookieStore();
			if(cookieStoreApache != null)
			{
				List<Cookie> listBasicClientJavaNet = cookieStoreApache.getCookies();
				for (Cookie cookieJavaNet : listBasicClientJavaNet) 
				{
					Logger.debug("StreamingService - printCurrentCookies (" + label + "): " + cookieJavaNet.getName());
				}
			}
		}
	}

}
