/*
 * Stand-in for the app's shop server (and the OBD, stock and SMS services it calls): plain Java on
 * the JDK's HTTP server and Gson, listening on 127.0.0.1 (as the hosts file says) at the ports the
 * app's URLs name (443 with a key made at start). It routes by host and path, reads query, form,
 * multipart and JSON parameters, and answers each endpoint the app calls from an in-memory store
 * seeded from stubs/server/data.json.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    /** One endpoint: answers a request with a String, a JsonElement, any object Gson can write, or bytes. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    static final int[] PORTS = {80, 8088, 10001};
    private static ShopServer running;

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final Gson gson = new Gson();

    private ShopServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        CustomerRoutes.register(this);
        MallRoutes.register(this);
        MeRoutes.register(this);
        ServiceRoutes.register(this);
        ObdRoutes.register(this);
        SchoolRoutes.register(this);
        ForumRoutes.register(this);
    }

    /** Starts the server once per JVM (later calls return the running one) with the seed data. */
    public static synchronized ShopServer start() throws IOException {
        if (running == null) {
            ShopServer s = new ShopServer(Store.load(new File(baseDir(), "stubs/server/data.json")));
            // Exchanges run on their own threads (a slow TLS handshake holds no other request up); the
            // store is used by one at a time.
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            });
            // The address the hosts file gives the shop's host names (127.0.0.1 unless told otherwise).
            InetAddress ip = InetAddress.getByName("www.shop.example");
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(ip, port), 50);
                http.createContext("/", s::serve);
                http.setExecutor(pool);
                http.start();
                s.servers.add(http);
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            https.createContext("/", s::serve);
            https.setExecutor(pool);
            https.start();
            s.servers.add(https);
            running = s;
        }
        return running;
    }

    /**
     * A key made now by the JDK's keytool for the https host names, served on port 443 and trusted
     * by this JVM through javax.net.ssl.trustStore (set before any https client starts).
     */
    private static SSLContext tlsContext() throws IOException {
        try {
            File store = File.createTempFile("shop-server", ".jks");
            store.delete();
            store.deleteOnExit();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "30", "-dname", "CN=www.app.example", "-ext", "SAN=dns:www.app.example",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (java.io.FileInputStream in = new java.io.FileInputStream(store)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The project folder: where the build runs, or the folder above stubs/ when started elsewhere. */
    static File baseDir() {
        File dir = new File("").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server/data.json").exists()) {
            dir = dir.getParentFile();
        }
        return dir == null ? new File("").getAbsoluteFile() : dir;
    }

    /** Routes a path on every host; a path ending in '/' also takes what follows it (a value in the path). */
    void on(String path, Route route) {
        if (routes.put(path, route) != null) throw new IllegalStateException("routed twice: " + path);
    }

    /** Routes a path on one host only (host without port). */
    void on(String host, String path, Route route) {
        on(host + path, route);
    }

    private Route find(String host, String path) {
        Route r = routes.get(host + path);
        if (r == null) r = routes.get(path);
        if (r == null) {
            for (int i = path.lastIndexOf('/'); i > 0 && r == null; i = path.lastIndexOf('/', i - 1)) {
                r = routes.get(host + path.substring(0, i + 1));
                if (r == null) r = routes.get(path.substring(0, i + 1));
            }
        }
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "text/html; charset=utf-8";
        try {
            Req req = Req.read(ex);
            Route route = find(req.host, req.path);
            if (route == null && req.path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                route = r -> {
                    byte[] kept = store.files.get(r.path.substring(1));
                    return kept != null ? kept : placeholderPng(r.path);
                };
            }
            if (route == null) {
                code = 404;
                body = ("no route " + req.host + req.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object out;
                synchronized (store) {
                    out = route.handle(req);
                }
                if (out instanceof byte[]) {
                    body = (byte[]) out;
                    type = "image/png";
                } else if (out instanceof String) {
                    body = ((String) out).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(out instanceof JsonElement ? out : gson.toJsonTree(out)).getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A small solid PNG whose colour follows the path, for every picture the app asks for that nobody uploaded. */
    static byte[] placeholderPng(String path) throws IOException {
        int w = 64, h = 64, rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
