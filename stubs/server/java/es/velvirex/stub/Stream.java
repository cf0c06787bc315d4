/*
 * Part of the local replacement of the vendor backend (stubs/): the realtime stream of one
 * session (SetConnection.srf). It greets, then sends the changed values of the registered
 * instruments, the news of the registered sources, heartbeats, and "Logout" once the session's
 * user has logged in elsewhere.
 */
package es.velvirex.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

class Stream {
    static final long PERIOD = 500;
    static final long HEARTBEAT = 10000;
    static final long NEWS_EVERY = 30000;

    private final StubServer server;
    private final StubServer.Session session;
    private final HttpExchange exchange;
    private volatile boolean closed;

    Stream(StubServer server, StubServer.Session session, HttpExchange exchange) {
        this.server = server;
        this.session = session;
        this.exchange = exchange;
    }

    /** Ends the stream: the loop stops and the response ends as a complete one. */
    void close() {
        closed = true;
    }


    void run() throws IOException {
        Stream previous = session.stream;
        if (previous != null) previous.close();
        session.stream = this;
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        int newsSeen = server.newsCount();
        long lastBeat = System.currentTimeMillis(), lastNews = lastBeat;
        try {
            send(out, "Connected()");
            Thread.sleep(300);
            while (!closed) {
                if (session.loggedOut) {
                    send(out, "Logout()");
                    break;
                }
                sendQuotes(out);
                List<JSONObject> fresh = server.newsSince(newsSeen);
                newsSeen += fresh.size();
                for (JSONObject item : fresh) {
                    if (registered(item.optString("@Fuente"))) send(out, "NT:000000" + StubServer.headline(item) + ";");
                }
                long now = System.currentTimeMillis();
                if (now - lastBeat >= HEARTBEAT) {
                    send(out, "HB()");
                    lastBeat = now;
                }
                if (now - lastNews >= NEWS_EVERY) {
                    for (String[] sources : session.newsSources.values()) {
                        if (sources.length > 0) {
                            server.publishNews(sources[0]);
                            break;
                        }
                    }
                    lastNews = now;
                }
                Thread.sleep(PERIOD);
            }
        } catch (Exception e) {
            // the client went away, or the stream was closed
        } finally {
            if (session.stream == this) session.stream = null;
            try {
                out.close();
            } catch (IOException e) {
                // already broken
            }
            exchange.close();
        }
    }

    private boolean registered(String source) {
        for (String[] sources : session.newsSources.values()) {
            for (String registered : sources) if (registered.equals(source)) return true;
        }
        return false;
    }

    private void sendQuotes(OutputStream out) throws Exception {
        for (String[][] registration : session.realtime.values()) {
            for (String mv : registration[0]) {
                Market.Instrument instrument = server.market.instrument(mv);
                if (instrument == null) continue;
                JSONArray changes = new JSONArray();
                Map<String, String> values;
                synchronized (server.market) {
                    values = server.snapshot(instrument, registration[1]);
                }
                for (Map.Entry<String, String> value : values.entrySet()) {
                    String key = instrument.mv + "/" + value.getKey();
                    String before = session.sent.put(key, value.getValue());
                    if (!value.getValue().equals(before)) {
                        changes.put(new JSONObject().put("D", "D" + value.getKey()).put("V", value.getValue()));
                    }
                }
                if (changes.length() > 0) {
                    send(out, "RT:" + new JSONObject().put("MV", instrument.mv.trim()).put("V", changes) + ";");
                }
            }
        }
    }

    private void send(OutputStream out, String message) throws IOException, InterruptedException {
        out.write(("<script>" + message + "</script>").getBytes(StandardCharsets.UTF_8));
        out.flush();
        // one message a read on the client's side
        Thread.sleep(20);
    }
}
