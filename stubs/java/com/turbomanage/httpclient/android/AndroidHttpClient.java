/*
 * Replacement, written for this project, of the Android module of basic-http-client (not served):
 * the served AsyncHttpClient with requests run on a background thread and their results handed
 * back on the app's main thread.
 */
package com.turbomanage.httpclient.android;

import android.os.AsyncTask;
import android.util.Log;
import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.AsyncRequestExecutor;
import com.turbomanage.httpclient.AsyncRequestExecutorFactory;
import com.turbomanage.httpclient.BasicRequestHandler;
import com.turbomanage.httpclient.ConsoleRequestLogger;
import com.turbomanage.httpclient.HttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

public class AndroidHttpClient extends AsyncHttpClient {

    public AndroidHttpClient() {
        this("");
    }

    public AndroidHttpClient(String baseUrl) {
        super(new MainThreadExecutorFactory(), baseUrl, new BasicRequestHandler(LOGCAT) { });
        setRequestLogger(LOGCAT);
        ensureCookieManager();
    }

    /** Logs requests and responses to logcat. */
    private static final RequestLogger LOGCAT = new ConsoleRequestLogger() {
        @Override
        public void log(String message) {
            Log.d("AndroidHttpClient", message);
        }
    };

    private static class MainThreadExecutorFactory implements AsyncRequestExecutorFactory {
        @Override
        public AsyncRequestExecutor getAsyncRequestExecutor(final AsyncHttpClient client, final AsyncCallback callback) {
            return new AsyncRequestExecutor() {
                @Override
                public void execute(final HttpRequest request) {
                    new AsyncTask<Void, Void, Object>() {
                        @Override
                        protected Object doInBackground(Void... params) {
                            try {
                                return client.tryMany(request);
                            } catch (Exception e) {
                                return e;
                            }
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            if (result instanceof HttpResponse) {
                                callback.onComplete((HttpResponse) result);
                            } else {
                                callback.onError((Exception) result);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            };
        }
    }
}
