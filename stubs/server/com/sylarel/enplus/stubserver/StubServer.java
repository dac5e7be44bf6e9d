package com.sylarel.enplus.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Stand-in for the company server the app talks to (the real one can't be had here).
 * <p>
 * A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port.
 * Every call answers in the envelope the app's BaseData reads:
 * {"rspCode":"000000","rspMsg":"...","rspData":...}. Generic endpoints are rows of
 * {@link EndpointTable} (data/endpoints/*.json) working on the collections of {@link RecordStore}
 * (seeds in data/NAME.json); only login, the per-user menus and file upload/download have handlers
 * here. Every endpoint but those needs a live session: a call whose appSessionId is unknown or
 * expired answers rspCode AP5000 (header and body) with sessionOverdue true, which makes the app's
 * SessionExpiredInterceptor log in again silently.
 * <p>
 * Start: {@code StubServer server = StubServer.start();} then point the app at
 * {@code server.getHost()} / {@code server.getPort()} through the preferences SetServerActivity
 * writes (http = "http", ip, port, gateway = "true"); stop with {@link #stop()}.
 */
public class StubServer {

    public static final String SUCCESS = "000000";
    public static final String SESSION_OVERDUE = "AP5000";
    public static final String LOGIN_FAILED = "AP1001";
    public static final String FAILED = "AP9999";

    /** The path prefix the app adds when the "gateway" preference is "true". */
    private static final String GATEWAY = "/g/";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Data data;
    private final RecordStore store;
    private final EndpointTable table;
    private final PrivateKey privateKey;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requestPaths = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private HttpServer server;
    /** The port the app is given: {@link #relay()} in front of the JDK server. */
    private ServerSocket front;
    private ExecutorService executor;

    /** A login of one user, on one phone (mobileSeriNo). */
    static class Session {
        final String userId;
        final String phone;
        volatile boolean expired;
        /** The user has logged in on another phone since. */
        volatile boolean elsewhere;

        Session(String userId, String phone) {
            this.userId = userId;
            this.phone = phone;
        }
    }

    private StubServer(Data data) throws Exception {
        this.data = data;
        this.store = new RecordStore(data);
        this.table = new EndpointTable(store);
        for (Map.Entry<String, String> e : data.endpointFiles().entrySet()) {
            table.load(e.getKey(), e.getValue());
        }
        String pem = data.read("private_key", ".pem");
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** Starts a stand-in with the data of stubs/server/data (or the test class path's server/). */
    public static StubServer start() throws Exception {
        StubServer stub = new StubServer(Data.locate());
        stub.listen();
        return stub;
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool();   // a handler left waiting holds none of the others back
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply(exchange, envelope(FAILED, "服务器内部错误: " + e, null));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread relay = new Thread(this::relay, "stub-relay");
        relay.setDaemon(true);
        relay.start();
    }

    /**
     * The JDK server answers 400 "Bad request URI" to a request line whose query holds characters
     * a URI may not, as savePreferences.app's raw JSON ({"key":...}), which a servlet container
     * takes. So the app's connections come here: each one's request is passed on with those
     * characters percent-encoded, as HTTP/1.0 without a Connection header (the JDK server then
     * answers "Connection: close", and the app's next call opens a new connection).
     */
    private void relay() {
        while (true) {
            final Socket client;
            try {
                client = front.accept();
            } catch (IOException e) {
                return;
            }
            Thread pass = new Thread(() -> pass(client), "stub-relay-pass");
            pass.setDaemon(true);
            pass.start();
        }
    }

    private void pass(Socket client) {
        try (Socket app = client; Socket back = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(app.getInputStream());
            StringBuilder head = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                head.append((char) c);
                if (c == '\n' && head.toString().endsWith("\r\n\r\n")) {
                    break;
                }
            }
            String[] lines = head.toString().split("\r\n");
            String[] request = lines[0].split(" ");
            if (request.length < 3) {
                return;
            }
            StringBuilder out = new StringBuilder(request[0] + " " + uriSafe(request[1]) + " HTTP/1.0\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].toLowerCase().startsWith("connection:")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            final OutputStream up = back.getOutputStream();
            up.write(out.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            up.flush();
            Thread body = new Thread(() -> {
                copy(in, up);
                try {
                    back.close();   // the app hung up (a call cancelled mid-request): a reader of its body is let go
                } catch (IOException e) {
                    // closed
                }
            }, "stub-relay-body");
            body.setDaemon(true);
            body.start();
            copy(back.getInputStream(), app.getOutputStream());
        } catch (IOException e) {
            // the app or the server hung up
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** The request target with what a URI may not hold percent-encoded (as it is when it is a URI). */
    static String uriSafe(String target) {
        try {
            new URI(target);
            return target;
        } catch (URISyntaxException e) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < target.length(); i++) {
                char c = target.charAt(i);
                boolean escape = c == '%'
                        ? i + 2 >= target.length() || Character.digit(target.charAt(i + 1), 16) < 0
                                || Character.digit(target.charAt(i + 2), 16) < 0
                        : c <= ' ' || c >= 0x7f || "\"<>\\^`{|}[]".indexOf(c) >= 0;
                b.append(escape ? String.format("%%%02X", (int) c) : String.valueOf(c));
            }
            return b.toString();
        }
    }

    public void stop() {
        if (server != null) {
            try {
                front.close();
            } catch (IOException e) {
                // already closed
            }
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /** The base URL the app builds from the preferences (gateway on): http://127.0.0.1:PORT/g/ */
    public String getBaseUrl() {
        return "http://" + getHost() + ":" + getPort() + GATEWAY;
    }

    /** The record store (tests may read what the app saved, or add records). */
    public RecordStore getStore() {
        return store;
    }

    /** Lets every session run out: the next call of each answers AP5000. */
    public void expireSessions() {
        for (Session session : sessions.values()) {
            session.expired = true;
        }
    }

    /** Lets one session run out. */
    public void expireSession(String appSessionId) {
        Session session = sessions.get(appSessionId);
        if (session != null) {
            session.expired = true;
        }
    }

    /** The endpoint paths called so far, oldest first (e.g. "loginAction.app"). */
    public List<String> getRequestPaths() {
        return new ArrayList<>(requestPaths);
    }

    /** The query and form parameters of the latest call of the endpoint, as received; null if none. */
    public Map<String, String> getLastParams(String path) {
        return lastParams.get(path);
    }

    /** The number of sessions ever opened by a successful login. */
    public int getLoginCount() {
        return sessions.size();
    }

    // ------------------------------------------------------------------ dispatch

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(GATEWAY)) {
            path = path.substring(GATEWAY.length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (contentType == null || !contentType.startsWith("multipart/")) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (!text.trim().startsWith("{") && !text.trim().startsWith("[")) {
                parseForm(text, params);
            }
        }
        System.out.println("StubServer: " + path + " " + params.keySet());
        requestPaths.add(path);
        lastParams.put(path, params);

        switch (path) {
            case "loginAction.app":
                login(exchange, params);
                return;
            case "fileUpload.app":
                upload(exchange, contentType, body);
                return;
            case "fileDownload.app":
                download(exchange, params);
                return;
            default:
                if (path.startsWith("img/")) {   // the server's pictures (airline logos img/v3/icon_ca.png): data/files/img/...
                    params.put("code", path.substring(0, path.lastIndexOf('.') < 0 ? path.length() : path.lastIndexOf('.')));
                    download(exchange, params);
                    return;
                }
                break;
        }

        JsonObject row = table.row(path);
        boolean open = row != null && row.has("public") && row.get("public").getAsBoolean();
        JsonObject user = sessionUser(params);
        Session session = params.get("appSessionId") == null ? null : sessions.get(params.get("appSessionId"));
        if (user == null && !open && session != null && session.elsewhere) {
            JsonObject elsewhere = envelope(FAILED, "该账户在另一台设备登录", null);
            elsewhere.addProperty("otherClientLogin", true);
            reply(exchange, elsewhere);
            return;
        }
        if (user == null && !open) {
            exchange.getResponseHeaders().add("rspCode", SESSION_OVERDUE);
            JsonObject overdue = envelope(SESSION_OVERDUE, "登录已失效，请重新登录", null);
            overdue.addProperty("sessionOverdue", true);
            reply(exchange, overdue);
            return;
        }
        if ("getMenu.app".equals(path)) {
            reply(exchange, envelope(SUCCESS, "成功", menus(user)));
            return;
        }
        if (row == null) {
            reply(exchange, envelope(FAILED, "接口不存在: " + path, null));
            return;
        }
        try {
            params.put("_baseUrl", getBaseUrl());   // the stand-in's own address, for the file addresses it answers
            JsonElement result = table.run(row, params, user);
            if (row.has("bare") && row.get("bare").getAsBoolean() && result instanceof JsonObject) {
                reply(exchange, (JsonObject) result);
                return;
            }
            reply(exchange, envelope(SUCCESS, EndpointTable.str(row, "message", "成功"), result));
        } catch (EndpointTable.StubFailure failure) {
            reply(exchange, envelope(FAILED, failure.getMessage(), null));
        }
    }

    /** The user record of the call's session, or null when the session is unknown or expired. */
    private JsonObject sessionUser(Map<String, String> params) {
        Session session = params.get("appSessionId") == null ? null : sessions.get(params.get("appSessionId"));
        if (session == null || session.expired || session.elsewhere) {
            return null;
        }
        return store.find("users", "userId", session.userId);
    }

    // ------------------------------------------------------------------ handlers

    /**
     * loginAction.app: account (query) and password (form, RSA-encrypted with the app's
     * assets/public_key.pem, Base64) must match a record of the users collection (by account or
     * mobileNo). Answers the user record without its password, with a new appSessionId and the
     * stand-in's own addresses for uploads and downloads, and the user's stored preferences. With oldUserId, the password is the
     * authorisation password (as it stands) of one the grantor gave that user for the account.
     */
    private void login(HttpExchange exchange, Map<String, String> params) throws IOException {
        String account = params.get("account");
        String password = params.get("password");
        JsonObject user = null;
        if (account != null && !account.isEmpty()) {
            user = store.find("users", "account", account);
            if (user == null) {
                user = store.find("users", "mobileNo", account);
            }
        }
        String oldUserId = params.get("oldUserId");
        if (oldUserId != null && !oldUserId.isEmpty()) {
            // logging in as the grantor of an authorisation given to oldUserId, by its password
            user = MoreHandlers.authorizedLogin(store, account, password, oldUserId, params.get("machineType"));
        } else if (user != null && (password == null || !RecordStore.text(user, "password").equals(decrypt(password)))) {
            user = null;
        }
        if (user == null) {
            reply(exchange, envelope(LOGIN_FAILED, "账号或密码错误", null));
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        String phone = params.get("mobileSeriNo");
        for (Session other : sessions.values()) {   // one phone per account: a login on another ends the rest
            if (other.userId.equals(RecordStore.text(user, "userId")) && phone != null && other.phone != null && !phone.equals(other.phone)) {
                other.elsewhere = true;
            }
        }
        sessions.put(sessionId, new Session(RecordStore.text(user, "userId"), phone));

        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("menus");
        // the user's preferences (savePreferences.app) come with the login, as UserInfo reads them
        JsonObject preferences = store.find("more_preferences", "userId", RecordStore.text(user, "userId"));
        if (preferences != null) {
            info.add("preferences", preferences.deepCopy());
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + GATEWAY;
        info.addProperty("appSessionId", sessionId);
        info.addProperty("baseUrl", base);
        info.addProperty("attachmentUploadUrl", base + "fileUpload.app");
        info.addProperty("attachmentDownUrl", base + "fileDownload.app?code=");
        info.addProperty("attachmentImgUrl", base + "fileDownload.app?code=");
        reply(exchange, envelope(SUCCESS, "登录成功", info));
    }

    /**
     * The password as the app sent it: RSA/ECB/PKCS1Padding blocks of the key size, Base64. Text
     * that isn't such a cipher text is compared as it stands (the silent re-login sends the
     * password it stored).
     */
    private String decrypt(String password) {
        try {
            byte[] cipherText = Base64.getMimeDecoder().decode(password);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            int block = 128;
            if (cipherText.length == 0 || cipherText.length % block != 0) {
                return password;
            }
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < cipherText.length; i += block) {
                plain.write(cipher.doFinal(Arrays.copyOfRange(cipherText, i, i + block)));
            }
            return new String(plain.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return password;
        }
    }

    /**
     * getMenu.app: the menu classifications of the menus collection meant for this user (a record
     * with an "accounts" array lists the accounts that see it; one without is for everybody).
     */
    private JsonArray menus(JsonObject user) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonObject classify : store.collection("menus")) {
                JsonElement accounts = classify.get("accounts");
                if (accounts != null && accounts.isJsonArray()) {
                    boolean mine = false;
                    for (JsonElement a : accounts.getAsJsonArray()) {
                        mine |= a.getAsString().equals(RecordStore.text(user, "account"));
                    }
                    if (!mine) {
                        continue;
                    }
                }
                JsonObject copy = classify.deepCopy();
                copy.remove("accounts");
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * fileUpload.app (UserInfo.attachmentUploadUrl): a multipart/form-data body whose file part is
     * kept in memory; answers {"code":"0","fileCode":...,"fileUrl":...} as the app's uploaders read it.
     */
    private void upload(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        JsonObject result = new JsonObject();
        Multipart.Part file = contentType == null || !contentType.startsWith("multipart/form-data") ? null
                : Multipart.firstFile(contentType, body);
        if (file == null) {
            result.addProperty("code", "1");
            result.addProperty("msg", "没有文件");
            reply(exchange, result);
            return;
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("fileName", file.fileName);
        meta.addProperty("fileSize", file.data.length);
        JsonObject saved = store.save("files", meta);
        String code = RecordStore.text(saved, "id");
        files.put(code, file.data);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + GATEWAY;
        result.addProperty("code", "0");
        result.addProperty("msg", "上传成功");
        result.addProperty("fileCode", code);
        result.addProperty("fileUrl", base + "fileDownload.app?code=" + code);
        result.addProperty("fileName", file.fileName);
        result.addProperty("fileSize", file.data.length);
        reply(exchange, result);
    }

    /** fileDownload.app?code=...: the bytes of an uploaded or seeded file (404 when unknown). */
    private void download(HttpExchange exchange, Map<String, String> params) throws IOException {
        byte[] bytes = params.get("code") == null ? null : files.get(params.get("code"));
        if (bytes == null && params.get("code") != null) {
            bytes = data.file(params.get("code"));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ------------------------------------------------------------------ envelope and HTTP

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("rspCode", code);
        envelope.addProperty("rspMsg", message);
        envelope.add("rspData", data);
        return envelope;
    }

    private void reply(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                // a repeated name keeps its first value, as a servlet's getParameter does (the
                // app appends the session's account and tenantId after a call's own); but the
                // session is the appSessionId appended last: queryGuideInfo.app sends its guide
                // key as its own appSessionId, kept as guideKey
                if ("appSessionId".equals(name) && params.containsKey(name)) {
                    params.put("guideKey", params.put(name, value));
                }
                params.putIfAbsent(name, value);
            } catch (IllegalArgumentException | IOException e) {
                // a malformed pair is left out
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ data files

    /**
     * The data folder: stubs/server/data under the working directory (Maven runs tests from the
     * project root), else the test class path's server/ (where the build copies it), else the
     * folder named by the system property stub.server.data.
     */
    static class Data implements RecordStore.SeedSource {
        private final File dir;

        Data(File dir) {
            this.dir = dir;
        }

        static Data locate() throws URISyntaxException {
            String property = System.getProperty("stub.server.data");
            if (property != null && new File(property).isDirectory()) {
                return new Data(new File(property));
            }
            File local = new File("stubs/server/data");
            if (local.isDirectory()) {
                return new Data(local);
            }
            URL url = StubServer.class.getClassLoader().getResource("server/endpoints");
            if (url != null && "file".equals(url.getProtocol())) {
                return new Data(new File(url.toURI()).getParentFile());
            }
            throw new IllegalStateException("stub server data not found (stubs/server/data)");
        }

        @Override
        public String read(String name) {
            return read(name, ".json");
        }

        String read(String name, String suffix) {
            File file = new File(dir, name + suffix);
            try {
                return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }

        /** A seeded file's bytes: data/files/CODE.* (CODE may name a sub-folder; null when there is none). */
        byte[] file(String code) throws IOException {
            File named = new File(new File(dir, "files"), code);
            File[] list = named.getParentFile().listFiles((d, name) -> name.startsWith(named.getName() + "."));
            return list == null || list.length == 0 ? null : Files.readAllBytes(list[0].toPath());
        }

        /** data/endpoints/*.json by file name, in name order. */
        Map<String, String> endpointFiles() {
            Map<String, String> out = new LinkedHashMap<>();
            File[] list = new File(dir, "endpoints").listFiles();
            if (list != null) {
                Arrays.sort(list);
                for (File f : list) {
                    if (f.getName().endsWith(".json")) {
                        out.put(f.getName(), read("endpoints/" + f.getName().replace(".json", ""), ".json"));
                    }
                }
            }
            return out;
        }
    }

    /** Runs the stand-in alone until the process is stopped (prints its base URL). */
    public static void main(String[] args) throws Exception {
        StubServer stub = start();
        System.out.println("StubServer listening on " + stub.getBaseUrl());
    }
}
