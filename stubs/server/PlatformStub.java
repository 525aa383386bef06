// Stand-in for the OA web service and the mobile platform, which can't be had here.
// Used by the tests and by the README's start command:
//   javac -d /tmp/stubout stubs/server/*.java && java -cp /tmp/stubout stubs.PlatformStub 8080 1.0
// The app reaches it as an HTTP proxy (http.proxyHost/Port), so routing uses the request path only.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

public class PlatformStub {
    public static final String SERVICE_PASSWORD = "YOUR_SERVICE_PASSWORD", SERVICE_KEY = "YOUR_SERVICE_KEY";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Path key -> handler; a key matches when the path starts with it or contains it. First match wins. */
    public final Map<String, HttpHandler> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** loginId -> {password, userGuid, displayName} */
    public final Map<String, String[]> oaUsers = new ConcurrentHashMap<>();
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> errorLogs = new CopyOnWriteArrayList<>();
    public volatile String updateVersion;
    public volatile byte[] apk;
    private final HttpServer server;

    private PlatformStub(int port, String version) throws IOException {
        updateVersion = version == null ? "" : version;
        apk = ("APK-" + updateVersion + "\n").repeat(1024 / (5 + updateVersion.length()) + 1).getBytes(StandardCharsets.UTF_8);
        oaUsers.put("zhangsan", new String[]{"123456", "6f1c2a9e-0b1d-4c2e-9a51-1a2b3c4d5e01", "张三"});
        oaUsers.put("lisi", new String[]{"654321", "6f1c2a9e-0b1d-4c2e-9a51-1a2b3c4d5e02", "李四"});
        routes.put("/OAWebservice8V2/OAWebService.asmx", soap("http://tempuri.org/", Map.of("UserLogin2", this::userLogin2)));
        routes.put("/services/MobileOaManageNew", soap("http://server.service.axis2", Map.of(
                "feedBack", p -> store(feedbacks, p, "content", "内容为空"),
                "uploadErrorLog", p -> store(errorLogs, p, "errorlog", "错误日志为空"),
                "testConnection", p -> status(true, "连接成功"))));
        routes.put("/mobileconfig/updateclient/", this::update);
        routes.put("/oa/", new OaStub(this, new PortalStub(this)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static PlatformStub start(int port, String updateVersion) {
        try { return new PlatformStub(port, updateVersion); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); ((ExecutorService) server.getExecutor()).shutdownNow(); }

    public static void main(String[] args) {
        PlatformStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "1.0");
        System.out.println("PlatformStub listening on 127.0.0.1:" + s.port());
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            HttpHandler h = null;
            synchronized (routes) {
                for (Map.Entry<String, HttpHandler> e : routes.entrySet())
                    if (path != null && (path.startsWith(e.getKey()) || path.contains(e.getKey()))) { h = e.getValue(); break; }
            }
            if (h == null) send(ex, 404, "text/plain; charset=utf-8", bytes("not found: " + path));
            else h.handle(ex);
        } catch (Exception e) {
            try { send(ex, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e))); } catch (Exception ignored) { }
        } finally { ex.close(); }
    }

    // ---- SOAP 1.1 ----
    private HttpHandler soap(String ns, Map<String, Function<Map<String, String>, String>> methods) {
        return ex -> {
            Map<String, String> params = new LinkedHashMap<>();
            String method = null;
            try {
                Element body = (Element) parse(new InputSource(ex.getRequestBody())).getElementsByTagNameNS(SOAP_NS, "Body").item(0);
                Element m = firstChild(body);
                if (m != null && ns.equals(m.getNamespaceURI()) && methods.containsKey(m.getLocalName())) method = m.getLocalName();
                if (method != null) for (Element c = firstChild(m); c != null; c = next(c)) params.put(c.getLocalName(), c.getTextContent());
            } catch (Exception e) { method = null; }
            if (!"POST".equals(ex.getRequestMethod()) || method == null) {
                send(ex, 500, "text/xml; charset=utf-8", bytes("<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault>"
                        + "<faultcode>soap:Client</faultcode><faultstring>bad SOAP request</faultstring></soap:Fault></soap:Body></soap:Envelope>"));
                return;
            }
            String result = methods.get(method).apply(params);
            send(ex, 200, "text/xml; charset=utf-8", bytes("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
                    + "\"><soap:Body><" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>" + esc(result) + "</" + method
                    + "Result></" + method + "Response></soap:Body></soap:Envelope>"));
        };
    }

    private String userLogin2(Map<String, String> p) {
        String plain;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(SERVICE_KEY), "AES"));
            plain = new String(c.doFinal(Base64.getDecoder().decode(p.getOrDefault("ValidateData", "").trim())), StandardCharsets.UTF_8);
        } catch (Exception e) { plain = null; }
        if (!SERVICE_PASSWORD.equals(plain))
            return "<DATA><ReturnInfo><Status>False</Status><Description>验证失败</Description></ReturnInfo></DATA>";
        String login = "", pwd = "";
        try {
            Document d = parse(new InputSource(new StringReader(p.getOrDefault("ParasXml", ""))));
            login = text(d, "LoginID"); pwd = text(d, "Password");
        } catch (Exception ignored) { }
        String[] u = oaUsers.get(login);
        boolean ok = u != null && hex(md5(u[0])).equalsIgnoreCase(pwd.trim());
        return "<DATA><ReturnInfo><Status>True</Status><Description></Description></ReturnInfo><UserArea><UserInfo><UserGuid>"
                + (ok ? esc(u[1]) : "") + "</UserGuid><DisplayName>" + (ok ? esc(u[2]) : "") + "</DisplayName><LoginResult>" + ok
                + "</LoginResult></UserInfo></UserArea></DATA>";
    }

    private static String store(List<Map<String, String>> into, Map<String, String> p, String required, String emptyMsg) {
        if (p.getOrDefault(required, "").isBlank()) return status(false, emptyMsg);
        into.add(Collections.unmodifiableMap(p));
        return status(true, "");
    }
    private static String status(boolean ok, String desc) {
        return "<DATA><ReturnInfo><Status>" + (ok ? "True" : "False") + "</Status><Description>" + esc(desc) + "</Description></ReturnInfo></DATA>";
    }

    // ---- update files ----
    private void update(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        if (path.endsWith("/android_phone.apk")) { send(ex, 200, "application/vnd.android.package-archive", apk); return; }
        if (!path.endsWith("/update_androidphone.xml")) { send(ex, 404, "text/plain", bytes("not found")); return; }
        String host = uri.getHost() != null ? uri.getScheme() + "://" + uri.getRawAuthority() : "http://" + ex.getRequestHeaders().getFirst("Host");
        String url = host + path.substring(0, path.lastIndexOf('/') + 1) + "android_phone.apk";
        String v = updateVersion == null ? "" : updateVersion;
        send(ex, 200, "text/xml; charset=utf-8", bytes("<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>" + esc(v)
                + "</version><updatetitle>发现新版本 " + esc(v) + "</updatetitle><confirmtitle>是否立即更新？</confirmtitle><updatetime>"
                + LocalDate.now() + "</updatetime><must>0</must><updateurl>" + esc(url) + "</updateurl><updateinfo>版本 " + esc(v)
                + " 更新说明</updateinfo></update>"));
    }

    // ---- helpers ----
    static Document parse(InputSource in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(in);
    }
    static Element firstChild(Node n) { Node c = n == null ? null : n.getFirstChild(); while (c != null && !(c instanceof Element)) c = c.getNextSibling(); return (Element) c; }
    static Element next(Node n) { Node c = n.getNextSibling(); while (c != null && !(c instanceof Element)) c = c.getNextSibling(); return (Element) c; }
    static String text(Document d, String tag) { Node n = d.getElementsByTagName(tag).item(0); return n == null ? "" : n.getTextContent(); }
    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
    static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }
    static byte[] md5(String s) {
        try { return MessageDigest.getInstance("MD5").digest(bytes(s)); } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
