package es.velvirex.android.framework.engine;

import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.helper.RealtimeParser;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.service.StreamingService;

/**
 * Binder for all Realtime Streaming activities, all requests and answers are asynchronous and
 * delivered through a CallbackObject.
 */
public class RealtimeEngine {

    /** generic Message */
    public static final String REALTIMEENGINE_MESSAGE_STATECHANGE = "REALTIMEENGINE_MESSAGE_STATECHANGE";
    /** Instance */
    private static RealtimeEngine INSTANCE = null;

    /** Application context */
    private Context context = null;
    /** intent, for start and stop service*/
    private Intent intent = null;

    /**
     * Private so that instances only come from getInstance().
     */
    private RealtimeEngine() {
    }

    /**
     * Create singleton instance.
     */
    private static synchronized void createInstance() {

        if (INSTANCE == null) {
            INSTANCE = new RealtimeEngine();
        }
    }

    /**
     * Get singleton instance.
     *
     * @return singleton instance.
     */
    public static RealtimeEngine getInstance() {

        createInstance();
        return INSTANCE;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {

        // Cloning would produce a second engine, so it is always refused.
        throw new CloneNotSupportedException();
    }

    public boolean isConnectionedRead(){
        return RealtimeParser.getInstance().getConnectionedRead();
    }

    /**
     * Store the context and initialize the realtime parser.
     */
    public void initialize(Context context) {
        // The state lives on the singleton, so the receiver of this call does not matter.
        getInstance().context = context;

        RealtimeParser.getInstance().initialize();
    }

    /**
     * start streaming service, if there is a connection, it is stopped first
     */
    public void startService() {
        // A running service is stopped before a new one is launched.
        if (hasStreamingConnection()) {
            // Passing false disconnects rather than ending the session.
            stopService(ConfigurationEngine.getInstance()
                    .getSessionId(), false, new CallbackObject() {
                @Override
                public void onSuccess(Object s) {
                    getInstance().launchStartService();
                }

                @Override
                public void onFailure(Object s) {
                    // The service is launched even if stopping failed, so a restart always
                    // produces a running service.
                    getInstance().launchStartService();
                }
            });
        } else{
            getInstance().launchStartService();
        }
    }

    /**
     * start streaming service
     */
    private void launchStartService() {
            // Streaming Service
            getInstance().intent = new Intent(getInstance().context, StreamingService.class);
            // A non-null intent is what hasStreamingConnection() checks. Every rt* call and
            // stopService() depend on it being set here.
            getInstance().context.startService(getInstance().intent);
    }

    /**
     * Stop a streaming service, this method, finish the streaming connection nicely sending
     * messages and waiting callbacks
     *
     * @param sessionId  actual session id
     * @param endSession whether the session is ended instead of just disconnected
     * @param callback   result callback
     */
    public void stopService(final String sessionId, final boolean endSession, final CallbackObject callback) {

        // A missing context or an empty session id fails at once with an empty message, and the
        // service is left untouched.
        if (getInstance().context != null && sessionId != null && sessionId.length() > 0) {
            if (hasStreamingConnection()) {
                // Disconnect
                getInstance().unregisterAll(sessionId, endSession, new CallbackObject() {
                    @Override
                    public void onSuccess(Object s) {
                        if (getInstance().context != null) {
                            getInstance().context.stopService(
                                    getInstance().intent);
                        }
                        // Clearing the intent marks the connection as stopped, so later rt* calls
                        // do nothing.
                        getInstance().intent = null;
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onFailure(Object s) {
                        getInstance().context.stopService(
                                getInstance().intent);
                        getInstance().intent = null;
                        callback.onFailure(s);
                    }
                });
            } else {
                // No service was started by this engine, so there is nothing to stop.
                callback.onFailure("");
            }
        } else {
            callback.onFailure("");
        }
    }

    /**
     * Check if the streaming service has been started.
     *
     * @return getInstance().intent != null
     */
    public boolean hasStreamingConnection() {
        // This only shows whether startService() was issued and not yet stopped, not whether the
        // server connection is live.
        return getInstance().intent != null;
    }

    /**
     * Call to Register method, with callback
     *
     * @param lv          lv value
     * @param header      header value
     * @param initLoad    initial load value
     * @param idComponent ID identificador de componente
     * @param callback    result callback
     */
    public void rtRegister(final String lv, final String header, final String initLoad,
            final String idComponent, final CallbackObject callback) {
        // When there is no connection, the request is dropped and the callback is never invoked.
        // The same applies to the other rt* methods.
        if (hasStreamingConnection()) {
            CommunicationEngine.rtRegister(lv, header, initLoad, idComponent, callback);
        }
    }

    /**
     * Call to Unregister method, with callback
     *
     * @param idComponent ID identificador de componente
     * @param lv          lv value
     * @param header      header value
     * @param callback    result callback
     */
    public void rtUnregister(final String idComponent, final String lv, final String header,
            final CallbackObject callback) {
        if (hasStreamingConnection()) {
            CommunicationEngine.rtUnregister(idComponent, lv, header, callback);
        }
    }

    /**
     * Call to register News method, with callback
     *
     * @param sources     news sources
     * @param idComponent ID identificador de componente
     * @param callback    result callback
     */
    public void rtRegisterNews(final String sources, final String idComponent, final CallbackObject callback) {
        if (hasStreamingConnection()) {
            CommunicationEngine.rtRegisterNews(sources, idComponent, callback);
        }
    }

    /**
     * Call to Unregister News method, with callback
     *
     * @param sources     news sources
     * @param idComponent ID identificador de componente
     * @param callback    result callback
     */
    public void rtUnregisterNews(final String sources, final String idComponent, final CallbackObject callback) {
        if (hasStreamingConnection()) {
            CommunicationEngine.rtUnregisterNews(sources, idComponent, callback);
        }
    }

    /**
     * Call to UnregisterAll method, this method unregister all connection at this full session.
     * This method also call to sessionEndRT and Disconnect depending of boolean endSession
     *
     * @param sessionId  actual session Id
     */
    private void unregisterAll(final String sessionId, final boolean endSession, final CallbackObject callback) {
        if (hasStreamingConnection()) {
            // Both outcomes continue the teardown, so a failed unregister still ends or
            // disconnects the session.
            CommunicationEngine.rtUnregisterAll(sessionId, new CallbackObject() {
                @Override
                public void onSuccess(Object s) {
                    if (endSession) {
                        sessionEndRT(sessionId, callback);
                    } else {
                        disconnect(sessionId, callback);
                    }
                }

                @Override
                public void onFailure(Object s) {
                    if (endSession) {
                        sessionEndRT(sessionId, callback);
                    } else {
                        disconnect(sessionId, callback);
                    }
                }
            });
        }
    }

    /**
     * Ends the realtime session on the server.
     *
     * @param sessionId actual session id for close
     */
    private void sessionEndRT(final String sessionId, final CallbackObject callback) {
        // If the intent was cleared in the meantime, there is nothing to close, so success is
        // reported.
        if (hasStreamingConnection()) {
            CommunicationEngine.rtSessionEndRT(sessionId, callback);
        } else {
            callback.onSuccess("");
        }
    }

    /**
     * Disconnects from the realtime server for this session.
     *
     * @param sessionId actual session id for close
     */
    private void disconnect(final String sessionId, final CallbackObject callback) {
        if (hasStreamingConnection()) {
            CommunicationEngine.rtDisconnect(sessionId, callback);
        } else {
            callback.onSuccess("");
        }
    }

}
