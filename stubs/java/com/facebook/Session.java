/*
 * Stand-in for the Facebook SDK sign-in (a sign-in service, not rebuilt). A session opens only for
 * the account that the run supplies in the system property "stub.facebook.account" as
 * "id:username"; with none it fails to open. Callbacks come on the main thread.
 */
package com.facebook;

import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) { }

        /**
         * The permission list is ignored in this stub, while the Facebook SDK's OpenRequest keeps
         * it for its login request.
         */
        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session active;
    private SessionState state = SessionState.CREATED;
    String accountId;
    String accountName;

    public static Session getActiveSession() {
        return active;
    }

    public static void setActiveSession(Session session) {
        active = session;
    }

    /**
     * The activity and allowLoginUI are ignored here: no login screen appears, and the account
     * comes only from the system property. The Facebook SDK instead goes through its own login.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        active = session;
        session.open(callback);
        return session;
    }

    public void openForRead(OpenRequest request) {
        open(request.callback);
    }

    private void open(final StatusCallback callback) {
        String account = System.getProperty("stub.facebook.account", "");
        int colon = account.indexOf(':');
        final Exception error;
        if (colon > 0) {
            accountId = account.substring(0, colon);
            accountName = account.substring(colon + 1);
            state = SessionState.OPENED;
            error = null;
        } else {
            state = SessionState.CLOSED_LOGIN_FAILED;
            error = new Exception("no account");
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.call(Session.this, state, error);
                }
            });
        }
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public void close() {
        state = SessionState.CLOSED;
    }

    public void closeAndClearTokenInformation() {
        close();
        accountId = null;
        accountName = null;
    }
}
