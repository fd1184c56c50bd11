// The back-end stand-in: it stands in for the shop back end (passport, mobile API, store and media hosts).
// It listens on 127.0.0.1 as the app's HTTP and HTTPS proxy (plain requests and CONNECT tunnels with TLS),
// routes on the API path whatever the host, and works on its own state, seeded from stubs/backend/data.json.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The routes of each area of jobs are registered by a class of its own beside this one (it may seed
 * from a data file of its own, see {@link #seed}); this class keeps the sign-in, the start's endpoints
 * and what the areas share.
 * Start with {@link #start()}, point the app at it with the system properties of {@link #properties()}
 * (before the first HTTPS call of the JVM: the default SSLContext reads the trust store once), stop with
 * {@link #stop()}. {@link #data()} is the live state, {@link #calls()} the endpoints called.
 */
public class Backend {
    /** What follows one of these in a path names the endpoint; they may come after other segments. */
    private static final String[] PREFIXES = {"mobileapi/v1/", "pgshms/app/", "shop/app/"};
    /** These name the endpoint's base only at the start of a path. */
    private static final String[] LEADING = {"store/", "pgs/"};
    /** The flows that run without a session (start, login, captcha, 忘记密码, activation): a key no session holds is not checked. */
    private static final List<String> OPEN = Arrays.asList("app_upgrade/checkUpgrade", "passport/login", "storeapp/checkMobile.do",
            "passport/imageCode.jpg", "pgs/imageCode.jpg", "passport/regCodeAcquire", "passport/forgotCodeAcquire",
            "passport/codeVerify", "storeapp/getStoreInfoByMobile", "user/activation", "passport/forgetPassword");
    private static final String DIR = "stubs/backend/";
    private static final String TRUST_PASSWORD = "backend";
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    // One certificate per JVM, so that every start matches the trust store the JVM has read.
    private static HandshakeCertificates serverCertificates;
    private static File trustStore;

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    final JSONObject data;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> plainCalls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes with {name} segments, in the order they were added. */
    private final Map<String, Handler> patterns = new LinkedHashMap<>();
    private PrivateKey privateKey;

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: the endpoint path (from the API prefix on), its query, body and user key. */
    static class Call {
        final String method;
        final String path;
        final HttpUrl url;
        final String body;
        /** The body as sent (multipart files). */
        final byte[] bytes;
        final String userKey;
        final String contentType;
        /** The {name} segments of a route with such segments. */
        final Map<String, String> vars = new HashMap<>();

        Call(RecordedRequest request) {
            String target = request.getRequestLine().split(" ")[1];
            url = target.startsWith("/") ? HttpUrl.get("https://" + request.getHeader("Host") + target) : HttpUrl.get(target);
            method = request.getMethod();
            path = endpoint(url.encodedPath().replaceAll("/+", "/").substring(1));
            bytes = request.getBody().readByteArray();
            body = new String(bytes, StandardCharsets.UTF_8);
            userKey = request.getHeader("userKey");
            contentType = String.valueOf(request.getHeader("Content-Type"));
        }

        /** A parameter from the query string, else from a JSON object body or a form body. */
        String param(String name) {
            String value = url.queryParameter(name);
            if (value == null && body.startsWith("{")) {
                value = JSON.parseObject(body).getString(name);
            } else if (value == null && contentType.startsWith("application/x-www-form-urlencoded")) {
                value = HttpUrl.get("http://form/?" + body).queryParameter(name);
            }
            return value;
        }

        /** A {name} segment of the route. */
        String var(String name) {
            return vars.get(name);
        }
    }

    static String endpoint(String path) {
        for (String prefix : PREFIXES) {
            int at = path.indexOf(prefix);
            if (at == 0 || at > 0 && path.charAt(at - 1) == '/') {
                return path.substring(at + prefix.length());
            }
        }
        for (String prefix : LEADING) {
            if (path.startsWith(prefix)) {
                return path.substring(prefix.length());
            }
        }
        return path;
    }

    private Backend() throws Exception {
        data = read("data.json");
        Calendar day = today();
        for (JSONObject row : rows("turnover")) {
            Calendar time = (Calendar) day.clone();
            time.add(Calendar.DAY_OF_MONTH, -row.getIntValue("daysAgo"));
            time.add(Calendar.HOUR_OF_DAY, row.getIntValue("hour"));
            row.put("time", time.getTimeInMillis());
        }
        data.put("signings", new JSONArray());

        routes.put("passport/login", this::login);
        routes.put("passport/logout", this::logout);
        routes.put("storeSigning/signing", this::signing);
        routes.put("storeapp/getStoreInfo", this::storeInfo);
        routes.put("user/employee", this::employee);

        new HomeArea(this);
        new AccountArea(this);
        new AnalysisArea(this);
        new MemberArea(this);
        new StoreGoodsArea(this);
        new ShopArea(this);
        new CatalogueArea(this);
        new OrderArea(this);
        new GoldArea(this);
    }

    private static JSONObject read(String file) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR + file)), StandardCharsets.UTF_8));
    }

    /** Adds the rows of an area's own data file (beside data.json) to the state; each key is one area's. */
    void seed(String file) throws Exception {
        for (Map.Entry<String, Object> entry : read(file).entrySet()) {
            if (!entry.getKey().startsWith("_") && data.put(entry.getKey(), entry.getValue()) != null) {
                throw new IllegalStateException(file + " names " + entry.getKey() + " again");
            }
        }
    }

    /** Serves an endpoint path; a segment written {name} matches any one segment, read with {@link Call#var}. */
    void route(String path, Handler handler) {
        (path.contains("{") ? patterns : routes).put(path, handler);
    }

    private Handler find(Call call) {
        Handler handler = routes.get(call.path);
        if (handler != null) {
            return handler;
        }
        String[] segments = call.path.split("/");
        for (Map.Entry<String, Handler> pattern : patterns.entrySet()) {
            String[] parts = pattern.getKey().split("/");
            if (parts.length != segments.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else {
                    match = parts[i].equals(segments[i]);
                }
            }
            if (match) {
                call.vars.putAll(vars);
                return pattern.getValue();
            }
        }
        return null;
    }

    public static Backend start() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        Backend backend = new Backend();
        backend.http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.dispatch(request);
            }
        });
        backend.https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return backend.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // each connection starts with one CONNECT, then TLS
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        backend.https.useHttps(certificates(backend.data).sslSocketFactory(), true);
        backend.https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        backend.http.start(InetAddress.getByName("127.0.0.1"), 0);
        backend.https.start(InetAddress.getByName("127.0.0.1"), 0);
        return backend;
    }

    private static synchronized HandshakeCertificates certificates(JSONObject data) throws Exception {
        if (serverCertificates == null) {
            HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).commonName("后端替身根证书").build();
            HeldCertificate.Builder server = new HeldCertificate.Builder().commonName("后端替身").signedBy(root);
            for (Object host : data.getJSONArray("hosts")) {
                server.addSubjectAlternativeName((String) host);
            }
            serverCertificates = new HandshakeCertificates.Builder().heldCertificate(server.build()).build();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("backend", root.certificate());
            trustStore = File.createTempFile("backend-trust", ".p12");
            trustStore.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustStore)) {
                store.store(out, TRUST_PASSWORD.toCharArray());
            }
        }
        return serverCertificates;
    }

    /** The system properties that send the app's HTTP and HTTPS through this stand-in and trust it. */
    public Map<String, String> properties() {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("http.proxyHost", "127.0.0.1");
        properties.put("http.proxyPort", String.valueOf(http.getPort()));
        properties.put("https.proxyHost", "127.0.0.1");
        properties.put("https.proxyPort", String.valueOf(https.getPort()));
        properties.put("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        properties.put("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        properties.put("javax.net.ssl.trustStoreType", "PKCS12");
        return properties;
    }

    public void stop() throws Exception {
        http.shutdown();
        https.shutdown();
    }

    /** The live state: the rows of data.json as changed by the calls, and "signings". */
    public JSONObject data() {
        return data;
    }

    /** "METHOD endpoint" of every call so far. */
    public List<String> calls() {
        return calls;
    }

    /** "METHOD endpoint" of the calls that came as plain HTTP, not through TLS. */
    public List<String> plainCalls() {
        return plainCalls;
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request);
        calls.add(call.method + " " + call.path);
        if (!call.url.isHttps()) {
            plainCalls.add(call.method + " " + call.path);
        }
        Handler handler = find(call);
        if (handler == null) {
            System.err.println("back-end stand-in: no endpoint " + call.method + " " + call.url);
            return reply(404, error("404", "接口不存在"));
        }
        try {
            if (!OPEN.contains(call.path)) {
                account(call);
            }
            return reply(200, handler.handle(call));
        } catch (Expired e) {
            // in every form the app checks: errorCode (ResponseListener, GoldBaseBean), resultFlag (PublicBean), code (Kotlin beans)
            return reply(200, error("10010", "登录已过期，请重新登录").fluentPut("resultFlag", "11").fluentPutAll(result("10010", "登录已过期，请重新登录")));
        } catch (Exception e) {
            e.printStackTrace();
            return reply(500, error("500", "服务器错误"));
        }
    }

    /** A handler's reply: a MockResponse as it is (pages, images, files), else JSON. */
    private static MockResponse reply(int code, Object body) {
        if (body instanceof MockResponse) {
            return (MockResponse) body;
        }
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(body instanceof String ? (String) body : JSON.toJSONString(body));
    }

    /** The error shape ResponseListener shows (errorMessage) and ApiCallback reads (errorCode). */
    static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject();
        error.put("errorCode", code);
        error.put("errorMessage", message);
        return error;
    }

    /** The reply shape of the app's Kotlin beans (BaseKotlinBean): code "00000" is success, else the app shows msg. */
    static JSONObject result(String code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    /** The rows from start (an offset), length of them. */
    static <T> List<T> page(List<T> rows, String start, String length) {
        int from = Math.min(rows.size(), Integer.parseInt(start));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(length))));
    }

    /** Today at 00:00. */
    static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    List<JSONObject> rows(String name) {
        return data.getJSONArray(name).toJavaList(JSONObject.class);
    }

    /** A userKey that no session holds: the call is answered as an expired session. */
    static class Expired extends RuntimeException {
    }

    /** The signed-in account; null for a call without a key; {@link Expired} for a key no session holds. */
    JSONObject account(Call call) {
        if (call.userKey == null || call.userKey.isEmpty()) {
            return null;
        }
        if (!sessions.containsKey(call.userKey)) {
            throw new Expired();
        }
        return sessions.get(call.userKey);
    }

    /** Ends the account's sessions, as a new login password does. */
    void endSessions(JSONObject account) {
        sessions.values().removeIf(held -> held == account);
    }

    /** The store named by storeCode, else the signed-in account's, else (no key) the first. */
    JSONObject store(Call call) {
        String code = call.param("storeCode");
        JSONObject account = account(call);
        for (JSONObject store : rows("stores")) {
            if (code != null ? code.equals(store.getString("storeCode"))
                    : account == null || account.getIntValue("storeId") == store.getIntValue("storeId")) {
                return store;
            }
        }
        return null;
    }

    // passport/login: usertoken is Base64 of "account-password--", RSA-encrypted block-wise as RSAUtil does
    private Object login(Call call) throws Exception {
        String token = new String(decrypt(Base64.decode(call.param("usertoken"))), StandardCharsets.UTF_8);
        int dash = token.indexOf('-');
        String mobile = token.substring(0, dash);
        String password = token.substring(dash + 1, token.length() - 2);
        for (JSONObject account : rows("accounts")) {
            if (account.getString("mobile").equals(mobile) && account.getString("password").equals(password)) {
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, account);
                JSONObject user = new JSONObject();
                user.put("id", account.get("id"));
                user.put("userType", account.get("userType"));
                JSONObject reply = new JSONObject();
                reply.put("user_token", key);
                reply.put("user", user);
                return reply;
            }
        }
        return error("20001", "用户名或密码错误");
    }

    byte[] decrypt(byte[] message) throws Exception {
        if (privateKey == null) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(DIR + "PrivateKey"))) {
                privateKey = (PrivateKey) in.readObject();
            }
        }
        Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int block = cipher.getBlockSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < message.length; at += block) {
            out.write(cipher.doFinal(message, at, block));
        }
        return out.toByteArray();
    }

    static JSONObject success(String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("message", message);
        return reply;
    }

    private Object logout(Call call) {
        if (call.userKey != null) {
            sessions.remove(call.userKey);
        }
        return success("退出成功");
    }

    private Object employee(Call call) {
        JSONObject account = account(call);
        if (account == null) {
            return error("10010", "登录已过期，请重新登录");
        }
        JSONObject user = (JSONObject) account.clone();
        user.remove("password");
        user.put("userType", account.getString("userType"));
        return user;
    }

    // storeSigning/signing: one sign-in a day per store
    private Object signing(Call call) {
        JSONObject store = store(call);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JSONObject signing : rows("signings")) {
            if (signing.get("storeId").equals(store.get("storeId")) && today.equals(signing.getString("date"))) {
                JSONObject reply = success("今日已签到");
                reply.put("success", false);
                return reply;
            }
        }
        JSONObject signing = new JSONObject();
        signing.put("storeId", store.get("storeId"));
        signing.put("date", today);
        data.getJSONArray("signings").add(signing);
        return success("签到成功");
    }

    private Object storeInfo(Call call) {
        JSONObject store = store(call);
        return store != null ? store : error("40004", "门店不存在");
    }

}
