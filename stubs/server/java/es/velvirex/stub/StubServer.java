/*
 * Local replacement of the vendor backend (ExternalUsers, WTManagement, WTDataBase, WTRealtime
 * with its stream) and of the chart host, written for this project. It answers every request
 * from its own data (stubdata/) and the request, over https on port 443 and http on port 80 of
 * this machine; the hosts file stubs/hosts points the backend's names here.
 */
package es.velvirex.stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {

    private static StubServer instance;

    final Market market;
    final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    /** Each user's favourites file, by user. */
    final Map<String, String> files = new ConcurrentHashMap<String, String>();
    /** Every request path received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The parameters of the last request to each service name. */
    public final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<String, Map<String, String>>();
    private final List<JSONObject> news = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final AtomicInteger counter = new AtomicInteger();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /** Whether saving a file breaks the connection (a transport error), to try the app's error path. */
    public volatile boolean failSaves;
    /** Whether a stream is refused (the connection closes with no answer), to try the app's error path. */
    public volatile boolean refuseStreams;
    /** Whether quote values move while a stream is open. */
    public volatile boolean moving = true;

    /** A login session: its user and what its stream is registered for. */
    static class Session {
        final String id;
        final String user;
        final int profile;
        /** window id -> MVs and descriptor ids */
        final Map<String, String[][]> realtime = new ConcurrentHashMap<String, String[][]>();
        /** "mv/id" -> the value the app was last given, by a load or by the stream */
        final Map<String, String> sent = new ConcurrentHashMap<String, String>();
        /** window id -> news sources */
        final Map<String, String[]> newsSources = new ConcurrentHashMap<String, String[]>();
        volatile Stream stream;
        volatile boolean loggedOut;

        Session(String id, String user, int profile) {
            this.id = id;
            this.user = user;
            this.profile = profile;
        }
    }

    /** The running server of this JVM, started on first use. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer(new Market(readJson("market.json")));
                instance.start();
            } catch (Exception e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
        }
        return instance;
    }

    StubServer(Market market) {
        this.market = market;
        JSONArray items = market.config().optJSONArray("news");
        for (int i = 0; i < items.length(); i++) news.add(items.optJSONObject(i));
    }

    public Market market() {
        return market;
    }

    void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
        HttpHandler handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply(exchange, "text/plain", ("error " + e).getBytes(StandardCharsets.UTF_8));
                }
            }
        };
        for (HttpServer server : new HttpServer[] { https, http }) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
        Thread ticker = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (moving && openStreams() > 0) market.tick();
                }
            }
        }, "stub-market-ticker");
        ticker.setDaemon(true);
        ticker.start();
    }

    int openStreams() {
        int result = 0;
        for (Session session : sessions.values()) if (session.stream != null) result++;
        return result;
    }

    static JSONObject readJson(String name) throws IOException, JSONException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name);
        if (in == null) return null;
        try {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The form fields of the query string and, for a POST, of the body (whatever its content type). */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> result = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            // the chart host's query starts with "GetChart?"
            parseForm(query.startsWith("GetChart?") ? query.substring(9) : query, result);
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), result);
        }
        return result;
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static JSONObject ok(JSONObject answer) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("ok", true)).put("answer", answer);
    }

    /** The envelope of a request that gives nothing. */
    static JSONObject failure() throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("ok", false));
    }

    static JSONObject object(Object... keysAndValues) throws JSONException {
        JSONObject result = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) result.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return result;
    }

    void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = params(exchange);
        lastParams.put(name, p);
        requests.add(path);
        if (failSaves && name.equals("SaveFile")) {
            exchange.close();
            return;
        }
        if (path.startsWith("/graficos/")) {
            reply(exchange, "image/png", Charts.draw(market, p));
            return;
        }
        if (name.equals("SetConnection.srf")) {
            Session session = sessions.get(p.getOrDefault("sesion", ""));
            if (refuseStreams) {
                exchange.close();
            } else if (session == null) {
                reply(exchange, "text/html", "<script>Error()</script>".getBytes(StandardCharsets.UTF_8));
            } else {
                new Stream(this, session, exchange).run();
            }
            return;
        }
        Object answer;
        if (path.startsWith("/ExternalUsers/")) {
            answer = externalUsers(name, p);
        } else if (path.startsWith("/WTMGRest/")) {
            answer = management(name, p);
        } else if (path.startsWith("/WTDBRest/")) {
            answer = database(name, p);
        } else if (path.startsWith("/WTServerRT/")) {
            answer = realtime(name, p);
        } else {
            answer = failure();
        }
        reply(exchange, answer instanceof String ? "text/html" : "application/json",
            answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ExternalUsers

    Object externalUsers(String name, Map<String, String> p) throws Exception {
        if (name.equals("AutoLogin.aspx")) {
            return login("device:" + p.getOrDefault("userId", ""), 0);
        }
        if (name.equals("AccesoWeb.aspx")) {
            String user = p.getOrDefault("userId", "").toLowerCase(Locale.ROOT);
            String password = p.getOrDefault("password", "");
            JSONObject config = market.config();
            if (password.equals(config.optString("socialNetworksPassword")) && !user.isEmpty()) {
                return login("social:" + user, 0);
            }
            return loginUser(user, password);
        }
        if (name.equals("ClickOnDocuments.aspx")) {
            String document = market.config().optJSONObject("documents").optString(p.getOrDefault("idProd", ""), null);
            if (document == null) return new JSONObject().put("DOCUMENTOS", new JSONObject());
            return object("DOCUMENTOS", object("DOCUMENTO", object("CONTENT", object("#cdata-section", document))));
        }
        return failure();
    }

    /** Logs a user in with a password, as a login request does. */
    public JSONObject loginUser(String user, String password) throws Exception {
        JSONArray users = market.config().optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject candidate = users.optJSONObject(i);
            if (candidate.optString("user").equalsIgnoreCase(user)) {
                if (!candidate.optString("password").equals(password)) break;
                return login("user:" + candidate.optString("user").toLowerCase(Locale.ROOT), candidate.optInt("profile"));
            }
        }
        // error 2: the user or the password is wrong
        return object("REQUEST_LOGIN", object("error", "2"));
    }

    /** A new session for the user; a user's earlier sessions are ended ("Logout" on their stream). */
    JSONObject login(String user, int profile) throws Exception {
        if (!user.startsWith("device:")) {
            for (Session other : sessions.values()) {
                if (other.user.equals(user)) {
                    other.loggedOut = true;
                }
            }
        }
        String id = "S" + counter.incrementAndGet() + Long.toHexString(System.nanoTime() & 0xffffff);
        sessions.put(id, new Session(id, user, profile));
        String host = market.config().optString("host");
        return object("REQUEST_LOGIN", object("error", "0", "idSesion", id, "mg", host, "db", host, "rt", host,
            "usr", user, "producto", "ANDRETAIL", "productoAdminFinal", "", "diferenciaGMT", "0"));
    }

    Session session(Map<String, String> p) {
        return sessions.get(p.getOrDefault("sesion", ""));
    }

    // WTManagement

    Object management(String name, Map<String, String> p) throws Exception {
        Session session = session(p);
        switch (name) {
            case "Login":
                return loginUser(p.getOrDefault("usr", ""), p.getOrDefault("pwd", ""));
            case "ValueWnd": {
                JSONObject file = readJson("files/" + p.getOrDefault("MV", "").toLowerCase(Locale.ROOT) + ".json");
                if (file == null || session == null) return failure();
                return ok(object("Respuesta", object("Datos", object("#text", file.toString()))));
            }
            case "LoadFile": {
                String stored = session == null ? null : files.get(session.user + "/" + p.get("file"));
                return ok(stored == null ? new JSONObject() : new JSONObject(stored));
            }
            case "SaveFile":
                if (session == null) return failure();
                new JSONObject(p.getOrDefault("content", "")); // only JSON content is stored
                files.put(session.user + "/" + p.get("file"), p.get("content"));
                return ok(new JSONObject());
            case "Profile":
                return ok(object("PROFILE", object("CS", object("@CS0500", Integer.toString(session == null ? 0 : session.profile)))));
            default:
                return failure();
        }
    }

    // WTDataBase

    Object database(String name, Map<String, String> p) throws Exception {
        if (session(p) == null) return failure();
        switch (name) {
            case "Header": {
                JSONArray columns = market.header(p.getOrDefault("header", ""));
                JSONObject header = "0".equals(p.get("type"))
                    ? object("Group", new JSONArray().put(object("Col", columns)))
                    : object("Col", columns);
                return ok(object("Header", header));
            }
            case "LoadDataLV":
                return quotes(loadData(p), p.getOrDefault("header", ""));
            case "LoadDataMasSubenBajanContratan":
                return quotes(market.topFlop(p.getOrDefault("param", ""), toInt(p.get("type")),
                    "1".equals(p.get("cumpleCriterio")) || "true".equals(p.get("cumpleCriterio")), toInt(p.get("numVals"))),
                    p.getOrDefault("header", ""));
            case "NoticiasCriterios":
                return newsList(p.getOrDefault("param", ""));
            case "News":
                return newsDetail(p.getOrDefault("idNot", ""), p.getOrDefault("source", ""));
            default:
                return failure();
        }
    }

    static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    List<Market.Instrument> loadData(Map<String, String> p) {
        String param = p.getOrDefault("param", "");
        List<Market.Instrument> result = new ArrayList<Market.Instrument>();
        String type = p.getOrDefault("type", "");
        if (type.equals("2")) {
            // <part1><query><part2><minimum length><part3>, the parts as the search desktop sets them
            JSONObject search = market.config().optJSONObject("search");
            String part1 = search.optString("part1"), part2 = search.optString("part2"), part3 = search.optString("part3");
            if (param.startsWith(part1) && param.endsWith(part3) && param.lastIndexOf(part2) >= part1.length()) {
                String body = param.substring(part1.length(), param.length() - part3.length());
                int split = body.lastIndexOf(part2);
                result.addAll(market.search(body.substring(0, split), toInt(body.substring(split + part2.length()))));
            }
        } else {
            List<String> mvs = new ArrayList<String>();
            if (type.equals("1")) {
                mvs.addAll(market.grouping(param));
            } else if (type.equals("4")) {
                for (String mv : param.split(",")) mvs.add(mv);
            }
            for (String mv : mvs) {
                Market.Instrument instrument = market.instrument(mv);
                if (instrument != null && !result.contains(instrument)) result.add(instrument);
            }
        }
        Market.sort(result, p.getOrDefault("sort", ""));
        return result;
    }

    JSONObject quotes(List<Market.Instrument> list, String header) throws Exception {
        JSONArray rows = new JSONArray();
        synchronized (market) {
            for (Market.Instrument instrument : list) {
                JSONObject row = new JSONObject().put("@MV", instrument.mv);
                for (String id : header.split(",")) {
                    String value = id.trim().isEmpty() ? null : instrument.value(id.trim());
                    if (value != null) row.put("@D" + id.trim(), value);
                }
                rows.put(row);
            }
        }
        return ok(object("LV", object("V", rows)));
    }

    JSONObject newsList(String param) throws Exception {
        // "0;41;" + sources separated by ";" + ",,,,,,," + number of items
        String body = param.startsWith("0;41;") ? param.substring(5) : param;
        String[] parts = body.split(",", -1);
        List<String> sources = new ArrayList<String>();
        for (String source : parts[0].split(";")) if (!source.trim().isEmpty()) sources.add(source.trim());
        int count = toInt(parts[parts.length - 1]);
        List<JSONObject> selected = new ArrayList<JSONObject>();
        synchronized (news) {
            for (JSONObject item : news) if (sources.contains(item.optString("@Fuente"))) selected.add(item);
        }
        Collections.sort(selected, (a, b) -> (b.optString("@Fecha") + b.optString("@Hora")).compareTo(a.optString("@Fecha") + a.optString("@Hora")));
        JSONArray items = new JSONArray();
        for (JSONObject item : selected.subList(0, Math.min(count, selected.size()))) items.put(headline(item));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return ok(object("Noticias", object("@Date", today, "@TotalNum", Integer.toString(items.length()), "TN", items)));
    }

    static JSONObject headline(JSONObject item) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : new String[] { "@Clave", "@Fecha", "@Hora", "@Fuente", "@Titular", "@Prioridad", "@FD" }) {
            result.put(key, item.optString(key));
        }
        return result;
    }

    JSONObject newsDetail(String id, String source) throws Exception {
        synchronized (news) {
            for (JSONObject item : news) {
                if (item.optString("@Clave").equals(id) && item.optString("@Fuente").equals(source)) {
                    String date = item.optString("@Fecha");
                    return ok(object("Noticia", object("Titular", item.optString("@Titular"),
                        "Subtitular", item.optString("subtitle"), "Encabezado", item.optString("header"),
                        "Detalle", item.optString("detail"), "Imagen", "", "Copyright", item.optString("copyright"),
                        "Hora", item.optString("@Hora"),
                        "Fecha", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6))));
                }
            }
        }
        return failure();
    }

    int newsCount() {
        return news.size();
    }

    List<JSONObject> newsSince(int index) {
        synchronized (news) {
            return new ArrayList<JSONObject>(news.subList(Math.min(index, news.size()), news.size()));
        }
    }

    /** Publishes the next live headline of a source now, dated now; returns it. */
    public JSONObject publishNews(String source) throws JSONException {
        JSONArray pool = market.config().optJSONObject("liveNews").optJSONArray(source);
        int n = counter.incrementAndGet();
        JSONObject template = pool.optJSONObject(n % pool.length());
        Date now = new Date();
        JSONObject item = new JSONObject(template.toString()).put("@Clave", "L" + n).put("@Fuente", source)
            .put("@Fecha", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now))
            .put("@Hora", new SimpleDateFormat("HHmmss", Locale.US).format(now)).put("@Prioridad", "1").put("@FD", "");
        news.add(item);
        return item;
    }

    // WTRealtime

    Object realtime(String name, Map<String, String> p) {
        Session session = session(p);
        if (session == null) return "<ERROR/>";
        String window = p.getOrDefault("wnd", "");
        switch (name) {
            case "RegisterRT.srf": {
                String[][] registration = { split(p.get("lv")), split(p.get("header")) };
                // with initload=1 the stream sends the current values on its next pass; with 0 the
                // app has just loaded them, and the stream sends what changes after
                boolean initial = "1".equals(p.get("initload"));
                synchronized (market) {
                    for (String mv : registration[0]) {
                        Market.Instrument instrument = market.instrument(mv);
                        if (instrument == null) continue;
                        for (Map.Entry<String, String> value : snapshot(instrument, registration[1]).entrySet()) {
                            String key = instrument.mv + "/" + value.getKey();
                            if (initial) session.sent.remove(key);
                            else session.sent.put(key, value.getValue());
                        }
                    }
                }
                session.realtime.put(window, registration);
                break;
            }
            case "UnregisterRT.srf":
                session.realtime.remove(window);
                break;
            case "RegisterNot.srf":
                session.newsSources.put(window, split(p.get("lf")));
                break;
            case "UnregisterNot.srf":
                session.newsSources.remove(window);
                break;
            case "UnregisterAll.srf":
            case "Disconnect.srf":
            case "SessionEndRT.srf":
                session.realtime.clear();
                session.newsSources.clear();
                Stream stream = session.stream;
                if (stream != null) stream.close();
                break;
            default:
                return "<ERROR/>";
        }
        return "<OK/>";
    }

    static String[] split(String csv) {
        List<String> result = new ArrayList<String>();
        for (String part : (csv == null ? "" : csv).split(",")) if (!part.trim().isEmpty()) result.add(part.trim());
        return result.toArray(new String[0]);
    }

    /** The sessions that are registered for realtime updates of an MV. */
    public List<String> registeredSessions(String mv) {
        List<String> result = new ArrayList<String>();
        for (Session session : sessions.values()) {
            for (String[][] registration : session.realtime.values()) {
                for (String registered : registration[0]) if (Market.pad(registered).equals(Market.pad(mv))) result.add(session.id);
            }
        }
        return result;
    }

    Map<String, String> snapshot(Market.Instrument instrument, String[] ids) {
        Map<String, String> result = new HashMap<String, String>();
        for (String id : ids) {
            String value = instrument.value(id);
            if (value != null) result.put(id, value);
        }
        return result;
    }
}
