/*
 * Stand-in for the Facebook SDK sign-in (a sign-in service, not rebuilt). A session opens only for
 * the account that the run supplies in the system property "stub.facebook.account" as
 * "id:username"; with none it fails to open. Callbacks come on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        final GraphUser user = session.isOpened() ? new GraphUser(session.accountId, session.accountName) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onCompleted(user, new Response());
            }
        });
    }
}
