// Stand-in for the app's own servers: one HTTPS server for every host under jobsite.example, state in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the HTTPS server on the loopback address, port 443, with a self-signed certificate for
 * *.jobsite.example made by keytool, writes the hosts file named by jdk.net.hosts.file and makes
 * the JVM trust that certificate alone. Each request is logged and routed by its path to the
 * handler of its service group (or served as an H5 page or an uploaded file); a path no handler knows gets an error result and is logged.
 */
public class LocalServer {

    public static final String DOMAIN = "jobsite.example";

    /** Subdomains the code calls (hosts file entries). */
    static final String[] HOSTS = {"apiac", "api-passport", "api-security", "apidok", "app-end", "api-cbp-pay",
            "api-cbp-touchway", "api-cbp-baizhong", "apicrecuit", "app-crecruit", "app-tongdao", "apitdvideo",
            "app-tdvideo", "apitdvideocomp", "api-tvaudit", "apihgod", "apieads", "apiblade", "apiyushitai", "file",
            "upload", "cnuts", "tdoss", "tag", "touchway", "baizhong", "dataopen", "rforeign", "passport", "www", "m",
            "m-c", "m-crecruit", "m-vas", "m-vap", "m-blade", "m-msk", "m-account", "caice-m", "wow", "img", "face"};

    /** The image host of the app's image addresses (TDBaseUrlConstants.IMG_DOMAIN): it serves the uploaded files under their id alone and under /img/, /big/, /huge/, /middle/, /small/, /mega_/, /size_WxH/ and /bg_white_WxH/ (one size here). */
    static final String IMG_HOST = "image0.static-cdn.example";
    /** The image hosts that other parts of the code name (the chat's, the chat images', the company home's, the push icons'); they serve the same files. */
    static final String[] IMG_HOSTS = {IMG_HOST, "image0.static.example", "image0.img-host.example", "img.static.example", "image0.cdn-static.example"};

    static final String PASS = "localserver";

    private static HttpsServer server;
    /** The server's key and certificate (alias "server"), made at start; the chat broker serves TLS with them. */
    static KeyStore keyStore;

    /** Every request in arrival order, batch parts included. */
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        writeHosts(loopback.getHostAddress());
        File dir = Files.createTempDirectory("localserver").toFile();
        File keys = new File(dir, "keys.p12");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=*." + DOMAIN, "-ext", "SAN=dns:*." + DOMAIN + ",dns:" + DOMAIN + ",dns:" + String.join(",dns:", IMG_HOSTS),
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        p.getInputStream().close();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        keyStore = ks;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());

        // The JVM trusts this certificate only: the default context, HttpsURLConnection and the
        // trust store property that OkHttp's default trust manager reads.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("server", ks.getCertificate("server"));
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASS.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext clientSsl = SSLContext.getInstance("TLS");
        clientSsl.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(clientSsl);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSsl.getSocketFactory());
        // After the trust store property is set: an SSL context made without trust managers makes the
        // default trust manager once (Conscrypt keeps it), and the app's MQTT client relies on it.
        SSLContext serverSsl = SSLContext.getInstance("TLS");
        serverSsl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverSsl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets all requests and saved state. */
    public static void reset() {
        requests.clear();
        StartHandler.reset();
        PassportHandler.reset();
        ApplyHandler.reset();
        ResumeHandler.reset();
        ChatHandler.reset();
        RoomHandler.reset();
        DiscoverHandler.reset();
        HomeHandler.reset();
        AccountHandler.reset();
        JobsHandler.reset();
        RecruitHandler.reset();
        RecruitJobHandler.reset();
        RecruitResumeHandler.reset();
        JobsMoreHandler.reset();
        CampusHandler.reset();
        CompanyEditHandler.reset();
        RecruitCertHandler.reset();
        ChatMediaHandler.reset();
        PayHandler.reset();
        RecruitChatHandler.reset();
        LiveGoodsHandler.reset();
        HunterHandler.reset();
        UserStateHandler.reset();
        FaceHandler.reset();
        ConfigHandler.reset();
    }

    /** The logged requests whose path ends with the given action, e.g. "passport.captcha.send-sms". */
    public static List<Request> requests(String action) {
        List<Request> list = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.endsWith(action)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The logged requests no handler knew. */
    public static List<Request> unknown() {
        List<Request> list = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.unknown) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private static void writeHosts(String ip) throws Exception {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null) {
            System.err.println("LocalServer: -Djdk.net.hosts.file is not set, the app's hosts will not resolve to it");
            return;
        }
        StringBuilder sb = new StringBuilder(ip).append(" localhost ").append(DOMAIN).append(' ').append(String.join(" ", IMG_HOSTS));
        for (String h : HOSTS) {
            sb.append(' ').append(h).append('.').append(DOMAIN);
        }
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        Files.write(new File(file).toPath(), (sb + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void serve(HttpExchange ex) {
        try {
            Request r = new Request(ex);
            String page = PageHandler.page(r);
            if (page == null) page = JobsMoreHandler.page(r);
            if (page == null) page = PayHandler.page(r);
            // the file store (tdoss) serves its files under /o; the app adds its image process after an '&'
            byte[] body = AccountHandler.files.get(r.path.replaceFirst("^/(img|big|huge|middle|small|mega_|o|(size|bg_white)_\\d+x\\d+)/", "/").replaceFirst("&process=.*", "").substring(1));
            if (body != null) {
                requests.add(r);
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            } else if (page != null) {
                requests.add(r);
                body = page.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            } else {
                body = route(r).toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
            if (r.setCookie != null) {
                ex.getResponseHeaders().set("Set-Cookie", r.setCookie);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** Answers the request from the handler of its service group, and logs it once the answer is made. */
    static JsonObject route(Request r) {
        JsonObject out;
        try {
            out = "/api-batch/parallel".equals(r.path) ? batch(r) : StartHandler.handle(r);
            if (out == null) out = PayHandler.handle(r);
            if (out == null) {
                out = PassportHandler.handle(r);
            }
            if (out == null) {
                out = DictionaryHandler.handle(r);
            }
            if (out == null) {
                out = ApplyHandler.handle(r);
            }
            if (out == null) out = ResumeHandler.handle(r);
            if (out == null) {
                out = ChatHandler.handle(r);
            }
            if (out == null) out = RoomHandler.handle(r);
            if (out == null) out = DiscoverHandler.handle(r);
            out = out == null ? AccountHandler.handle(r) : out;
            if (out == null) {
                out = HomeHandler.handle(r);
            }
            if (out == null) {
                out = JobsHandler.handle(r);
            }
            if (out == null) out = RecruitHandler.handle(r);
            if (out == null) out = RecruitJobHandler.handle(r);
            if (out == null) out = RecruitResumeHandler.handle(r);
            if (out == null) out = JobsMoreHandler.handle(r);
            if (out == null) out = CampusHandler.handle(r);
            if (out == null) out = CompanyEditHandler.handle(r);
            if (out == null) out = RecruitCertHandler.handle(r);
            if (out == null) out = ChatMediaHandler.handle(r);
            if (out == null) out = RecruitChatHandler.handle(r);
            if (out == null) out = LiveGoodsHandler.handle(r);
            if (out == null) out = SavedJobsHandler.handle(r);
            if (out == null) out = HunterHandler.handle(r);
            if (out == null) out = ConfigHandler.handle(r);
            if (out == null) out = UserStateHandler.handle(r);
            if (out == null) out = MineHandler.handle(r);
            if (out == null) out = FaceHandler.handle(r);
            if (out == null) out = PromptHandler.handle(r);
        } catch (RuntimeException e) {
            out = fail("500", String.valueOf(e));
        }
        if (out == null) {
            r.unknown = true;
            out = fail("404", "接口不存在: " + r.host + r.path);
            System.err.println("LocalServer: no handler for " + r.host + r.path);
        }
        r.response = out;
        requests.add(r);
        return out;
    }

    /**
     * The batch gateway: data.requests is a JSON list of (path, param) pairs; each part is
     * answered as its own request and the results are keyed by path.
     */
    private static JsonObject batch(Request r) {
        JsonElement list = r.data.get("requests");
        if (list != null && list.isJsonPrimitive()) {
            list = JsonParser.parseString(list.getAsString());
        }
        if (list == null || !list.isJsonArray()) {
            return fail("400", "requests 为空");
        }
        JsonObject results = new JsonObject();
        for (JsonElement e : (JsonArray) list) {
            String path = null;
            JsonObject param = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    path = v.getAsString();
                } else if (v.isJsonObject()) {
                    param = v.getAsJsonObject();
                }
            }
            Request part = r.part(path, param);
            results.add(path, route(part));
            if (part.setCookie != null) {
                r.setCookie = part.setCookie;
            }
        }
        return ok(results);
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", 1);
        o.addProperty("code", "0");
        o.addProperty("msg", "成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", 0);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * One request: the common fields (X-Fscp-Std-Info header, or the body's top level in the
     * older form), the caller's data object, and the cookies.
     */
    public static class Request {
        public String host;
        public String path;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> cookies = new HashMap<>();
        public JsonObject common = new JsonObject();
        public JsonObject data = new JsonObject();
        public String body = "";
        /** The body as it came, for the files a multipart upload carries. */
        byte[] raw = new byte[0];
        /** The answer sent back. */
        public JsonObject response;
        public boolean unknown;
        /** A Set-Cookie value a handler wants sent. */
        String setCookie;

        private Request() {
        }

        Request(HttpExchange ex) throws Exception {
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            host = header("host").replaceAll(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(header("content-encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            raw = buf.toByteArray();
            body = new String(raw, StandardCharsets.UTF_8);
            JsonObject all = new JsonObject();
            if (body.trim().startsWith("{")) {
                all = JsonParser.parseString(body).getAsJsonObject();
            } else {
                if (!header("content-type").startsWith("multipart/")) {
                    addPairs(all, body);
                }
                addPairs(all, ex.getRequestURI().getRawQuery());
            }
            if (all.get("data") != null && all.get("data").isJsonObject()) {
                data = all.remove("data").getAsJsonObject();
            } else {
                data = all;
                all = new JsonObject();
            }
            common = header("x-fscp-std-info").startsWith("{") ? JsonParser.parseString(header("x-fscp-std-info")).getAsJsonObject() : all;
            for (String c : header("cookie").split(";")) {
                int i = c.indexOf('=');
                if (i > 0) {
                    cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                }
            }
        }

        private static void addPairs(JsonObject o, String query) throws Exception {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    o.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        /** A part of a batch: same headers, cookies and common fields, its own path and data. */
        Request part(String path, JsonObject data) {
            Request p = new Request();
            p.host = host;
            p.path = path == null ? "" : path;
            p.headers = headers;
            p.cookies = cookies;
            p.common = common;
            p.data = data;
            p.body = data.toString();
            return p;
        }

        /** The path without "/api/com.<org>.", e.g. "passport.captcha.send-sms". */
        public String action() {
            return path.replaceFirst("^/api/com\\.[^.]+\\.", "");
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** The first non-empty data field of the given names, or "". */
        public String str(String... names) {
            for (String n : names) {
                JsonElement v = data.get(n);
                if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                    return v.getAsString();
                }
            }
            return "";
        }

        /** A common field, e.g. device_uuid or user_token. */
        public String common(String name) {
            JsonElement v = common.get(name);
            return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
        }

        @Override
        public String toString() {
            return host + path + " " + data + " -> " + response;
        }
    }
}
