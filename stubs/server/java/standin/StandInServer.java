package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

/**
 * Stands in for the app's backend servers (https://api.lending.example/, http://server.stone-api.example/stone-rest/rest/
 * and the customer-service token URL). It listens on 127.0.0.1 as an HTTP proxy: absolute-form requests for http, CONNECT
 * plus a TLS handshake with a certificate made here for https. Every request is answered by {@link Backend}; nothing is
 * forwarded and no other host is ever contacted. {@link #start()} also sets the JVM proxy and trust-store properties, so
 * the app's own URLs reach it unchanged.
 * <p>
 * Use: {@code @ClassRule public static StandInServer server = new StandInServer();} (starts once per JVM, fresh data
 * before each class), or call {@link #start()} / {@link #reset()} directly. One server serves the whole JVM: copies of
 * this class in other class loaders (Robolectric sandboxes) find it through the system property standin.port and reach
 * its state through direct loopback requests to /standin/...
 */
public class StandInServer extends ExternalResource {

    private static final String[] HOSTS = {"api.lending.example", "server.stone-api.example"};
    private static final char[] PASSWORD = "standin".toCharArray();
    private static ServerSocket server;
    private static KeyManager[] keyManagers;
    private static final Map<String, SSLSocketFactory> tls = new HashMap<>();
    private static volatile Backend backend;

    @Override
    protected void before() {
        start();
        reset();
    }

    /** Starts the stand-in once per JVM and returns its port. */
    public static synchronized int start() {
        if (System.getProperty("standin.port") == null) {
            try {
                keyManagers = keyManagers();
                backend = new Backend();
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
            String port = String.valueOf(server.getLocalPort());
            System.setProperty("standin.port", port);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
            System.setProperty("javax.net.ssl.trustStore", new File("target/standin/trust.p12").getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            final ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            });
            pool.execute(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        pool.execute(() -> serve(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }
        return Integer.parseInt(System.getProperty("standin.port"));
    }

    /** Drops all state (users, tokens, orders, ...) and reloads the data file. */
    public static void reset() {
        control("reset");
    }

    /** The SMS code last issued to this mobile, or null. */
    public static String smsCode(String mobile) {
        String code = control("sms?mobile=" + mobile);
        return code.isEmpty() ? null : code;
    }

    /** The user with this mobile as the stand-in holds it (cards, invests, coupons, messages, ...), or null. */
    public static JsonObject user(String mobile) {
        JsonElement u = JsonParser.parseString(control("user?mobile=" + mobile));
        return u.isJsonObject() ? u.getAsJsonObject() : null;
    }

    /** Feedback received: content, contactWay, mobile and the names of attached files. */
    public static JsonArray feedback() {
        return JsonParser.parseString(control("feedback")).getAsJsonArray();
    }

    private static String control(String what) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + start() + "/standin/" + what).openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out, Integer.MAX_VALUE);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Direct (not proxied) requests to /standin/...: the test side of the state. */
    private static byte[] answerControl(String path, String query) {
        Map<String, String> q = new HashMap<>();
        Backend.parseForm(query, q);
        Object answer;
        if (path.equals("/standin/reset")) {
            backend = new Backend();
            answer = "";
        } else if (path.equals("/standin/sms")) {
            answer = backend.smsCode(q.get("mobile"));
        } else if (path.equals("/standin/user")) {
            answer = backend.user(q.get("mobile"));
        } else {
            answer = backend.feedback();
        }
        return (answer == null ? "" : answer instanceof String ? (String) answer : answer.toString()).getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the stand-in alone until killed (e.g. for curl -x http://127.0.0.1:PORT ...). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server on 127.0.0.1:" + start());
        Thread.sleep(Long.MAX_VALUE);
    }

    /** A key pair made by keytool for the API host names, and a trust store holding its certificate. */
    private static KeyManager[] keyManagers() throws Exception {
        File dir = new File("target/standin");
        File keys = new File(dir, "server.p12");
        File trust = new File(dir, "trust.p12");
        if (!keys.exists() || !trust.exists()) {
            dir.mkdirs();
            keys.delete();
            String pw = new String(PASSWORD);
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOSTS[0],
                    "-ext", "SAN=dns:" + String.join(",dns:", HOSTS), "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", pw, "-keypass", pw).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore ks = load(keys);
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, PASSWORD);
            ts.setCertificateEntry("standin", ks.getCertificate("standin"));
            try (OutputStream out = new FileOutputStream(trust)) {
                ts.store(out, PASSWORD);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(load(keys), PASSWORD);
        return kmf.getKeyManagers();
    }

    /**
     * TLS from the first security provider that has it: under Robolectric that is Conscrypt, whose EC parameters the
     * JDK's own TLS cannot initialise with; elsewhere the JDK's.
     */
    private static synchronized SSLSocketFactory tls() throws Exception {
        Provider top = Security.getProviders()[0];
        String name = top.getService("SSLContext", "TLS") != null ? top.getName() : "SunJSSE";
        if (!tls.containsKey(name)) {
            SSLContext ctx = SSLContext.getInstance("TLS", name);
            ctx.init(keyManagers, null, null);
            tls.put(name, ctx.getSocketFactory());
        }
        return tls.get(name);
    }

    private static KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, PASSWORD);
        }
        return ks;
    }

    /** One client connection: requests in turn (keep-alive); a CONNECT switches the same socket to TLS. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String host = null;
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = readLine(in)).isEmpty(); ) {
                    int c = h.indexOf(':');
                    headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
                }
                if ("CONNECT".equals(request[0])) {
                    host = request[1].substring(0, request[1].lastIndexOf(':'));
                    if (!java.util.Arrays.asList(HOSTS).contains(host)) {
                        // a host this stand-in does not serve (a library's own reporting): nothing is reached
                        out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls().createSocket(s, host, 443, true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    continue;
                }
                URI uri = URI.create(request[1]);
                if (host == null && uri.getHost() == null && uri.getRawPath().startsWith("/standin/")) {
                    byte[] answer = answerControl(uri.getRawPath(), uri.getRawQuery());
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(answer);
                    out.flush();
                    return;
                }
                Backend.Reply reply = backend.handle(request[0], uri.getHost() != null ? uri.getHost() : host,
                        uri.getRawPath(), uri.getRawQuery(), headers.get("content-type"), readBody(in, headers));
                int status = reply.status;
                byte[] body = reply.body;
                String range = "";
                String[] bytes = headers.containsKey("range") ? headers.get("range").replace("bytes=", "").split("-", 2) : null;
                if (status == 200 && bytes != null && Long.parseLong(bytes[0].trim()) < body.length) {
                    // a resumed download: the bytes from..to (inclusive, to clamped to the end)
                    int from = Integer.parseInt(bytes[0].trim());
                    int to = bytes[1].trim().isEmpty() ? body.length - 1 : (int) Math.min(Long.parseLong(bytes[1].trim()), body.length - 1);
                    range = "\r\nContent-Range: bytes " + from + "-" + to + "/" + body.length;
                    body = java.util.Arrays.copyOfRange(body, from, to + 1);
                    status = 206;
                }
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 206 ? " Partial Content" : " Not Found")
                        + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + body.length + range + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (Exception | Error e) {
            // the client went away or gave up on the handshake
            if (Boolean.getBoolean("standin.log")) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                copy(in, body, n);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        for (int r; n > 0 && (r = in.read(buf, 0, Math.min(n, buf.length))) > 0; n -= r) {
            out.write(buf, 0, r);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return sb.length() == 0 ? null : sb.toString();
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
