// Content stand-in server: stands in for the app's backends, which can't be had here - the properties service
// (properties.broadcaster.example, and properties.media.example's version check), the content API
// (content.radio-station.example and its api.* aliases: stations, programs, sections, audios, news, schedule,
// live, search, checkUrl, hits), the Firestore REST documents the Firestore stand-in reads
// (firestore.broadcaster.example/v1/documents/{collection}/{document}), media files, and the push SDK's HTTP
// API (push.oblazo.example, see PushApi). One JDK HttpsServer on 127.0.0.1:443 and HttpServer on :80; the
// code's host names reach it through the JVM hosts file stubs/server/hosts and trust its certificate through
// the trust store ServerKeys writes (both set in surefire's argLine).
//
// Content answers come from JSON files under stubs/server/data, by path (the host is not part of the key, so
// the content hosts are aliases): GET /a/b/c?x=1&y=2 reads data/a/b/c@x=1&y=2.json, or the file c@<q>.json
// whose query q (URL-encoded values) is the largest subset of the request's, or else data/a/b/c.json. A path
// ending in "/" reads the same file as without it. Tokens in the files are filled at each request, in UTC:
// ${day+N} (yyyy-MM-dd, N days from today) and ${time+S} (yyyy-MM-dd'T'HH:mm:ss, S seconds from the start of
// the current hour, so a document reads the same all hour long).
// /media/**.mp3 answers generated silent MP3 (?s=seconds, default 10); /media/live/{name}.m3u8 a live HLS
// playlist of 2-second silent MP3 segments; /media/**.png a plain placeholder image. Anything the files don't
// cover: HTTP 404 with a JSON error body. A test may answer other content for a data file by setting the system
// property "stubserver.data:<file under data/>" (a system property, so the server's class loader sees it), and
// answer a path with another HTTP status by setting "stubserver.status:<path>" (e.g. 451 for a geoblocked stream).
// Each request leaves its raw query (or "null") in the system property "stubserver.requested:<path>", so a test can
// tell that a path was asked for (e.g. an audio's hits url).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer {
    public static final String PUSH_HOST = "push.oblazo.example";
    /** Set once the server runs in this JVM (a system property, so every class loader - Robolectric's too - sees it). */
    private static final String RUNNING = "stubserver.running";
    private static final Pattern TOKEN = Pattern.compile("\\$\\{(day|time)([+-]\\d+)?}");

    private static HttpsServer https;
    private static HttpServer http;

    private final Path data;
    private final PushApi push;

    private ContentServer(Path data) throws IOException {
        this.data = data;
        this.push = new PushApi(data.resolve("push"));
    }

    /** Starts the server once per JVM (idempotent); waits up to stubserver.wait seconds (300) for busy ports. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(RUNNING) != null) return;
            try {
                Path root = Path.of(System.getProperty("stubserver.root", ".")).toAbsolutePath();
                Path keys = root.resolve("target/stub-server");
                ServerKeys.ensure(root.resolve("stubs/server/hosts"), keys);
                ContentServer server = new ContentServer(root.resolve("stubs/server/data"));
                long deadline = System.currentTimeMillis() + 1000L * Long.getLong("stubserver.wait", 300);
                while (true) {
                    try {
                        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                        break;
                    } catch (BindException busy) {
                        stop();
                        if (System.currentTimeMillis() > deadline) throw busy;
                        Thread.sleep(1000);
                    }
                }
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keys.resolve(ServerKeys.KEY_STORE))));
                for (HttpServer s : new HttpServer[] {https, http}) {
                    s.createContext("/", server::handle);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                }
                System.setProperty(RUNNING, "127.0.0.1");
            } catch (Exception e) {
                throw new IllegalStateException("content stand-in server did not start", e);
            }
        }
    }

    public static void stop() {
        synchronized (System.getProperties()) {
            if (https != null) https.stop(0);
            if (http != null) http.stop(0);
            https = null;
            http = null;
            System.clearProperty(RUNNING);
        }
    }

    /** Runs the server on its own until the process is stopped. */
    public static void main(String[] args) {
        ensureStarted();
        System.out.println("content stand-in server on 127.0.0.1:443 and :80");
    }

    private static SSLContext sslContext(Path keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, ServerKeys.PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, ServerKeys.PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            System.setProperty("stubserver.requested:" + path, String.valueOf(ex.getRequestURI().getRawQuery()));
            String status = System.getProperty("stubserver.status:" + path);
            if (status != null) {
                send(ex, Integer.parseInt(status), "application/json; charset=utf-8", error(Integer.parseInt(status), path).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals(PUSH_HOST)) {
                PushApi.Reply r = push.handle(ex.getRequestMethod(), path, query, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, r.status(), "application/json; charset=utf-8", r.body().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && path.endsWith(".mp3")) {
                send(ex, 200, "audio/mpeg", silentMp3(Integer.parseInt(query.getOrDefault("s", "10"))));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("/media/live/") && path.endsWith(".m3u8")) {
                send(ex, 200, "application/vnd.apple.mpegurl", livePlaylist(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = find(path, query);
                // An audio's player endpoint (.../audios/{id}/player) answers the audio's player data file.
                if (file == null && path.endsWith("/player")) file = find(path.substring(0, path.length() - 7), query);
                if (file == null) {
                    send(ex, 404, "application/json; charset=utf-8", error(404, "no data file for " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    String body = System.getProperty("stubserver.data:" + data.relativize(file), Files.readString(file));
                    send(ex, 200, "application/json; charset=utf-8", fill(body).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", error(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String error(int status, String message) {
        return "{\"statusCode\":" + status + ",\"error\":\"" + (status == 404 ? "Not Found" : "Server Error")
                + "\",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The data file for a path and query (see the top of this file), or null. */
    Path find(String path, Map<String, String> query) throws IOException {
        String p = path.replaceAll("^/+|/+$", "");
        if (p.isEmpty() || p.contains("..") || p.contains("@")) return null;
        Path target = data.resolve(p);
        Path dir = target.getParent();
        String name = target.getFileName().toString();
        if (!Files.isDirectory(dir)) return null;
        Path best = null;
        int bestSize = -1;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String base = f.getFileName().toString();
                if (!base.endsWith(".json") || !Files.isRegularFile(f)) continue;
                base = base.substring(0, base.length() - 5);
                if (base.equals(name) && bestSize < 0) {
                    best = f;
                    bestSize = 0;
                } else if (base.startsWith(name + "@")) {
                    Map<String, String> q = query(base.substring(name.length() + 1));
                    if (q.size() > bestSize && query.entrySet().containsAll(q.entrySet())) {
                        best = f;
                        bestSize = q.size();
                    }
                }
            }
        }
        return best;
    }

    static String fill(String text) {
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
            String value = m.group(1).equals("day")
                    ? LocalDate.now(ZoneOffset.UTC).plusDays(n).toString()
                    : LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS).plusSeconds(n).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            m.appendReplacement(out, value);
        }
        return m.appendTail(out).toString();
    }

    /** Silent MPEG-1 Layer III, 128 kbit/s, 44.1 kHz: 417-byte frames of 1152 samples with empty side info. */
    static byte[] silentMp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        for (int i = 0, n = Math.max(1, seconds) * 44100 / 1152; i < n; i++) out.writeBytes(frame);
        return out.toByteArray();
    }

    /** A plain 320x180 placeholder in a colour taken from the path. */
    static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.75f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A sliding live window of three 2-second segments, numbered by the clock. */
    static String livePlaylist(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
        long seq = System.currentTimeMillis() / 2000;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
        for (long i = seq; i < seq + 3; i++) m3u8.append("#EXTINF:2.0,\n").append(name).append('-').append(i).append(".mp3?s=2\n");
        return m3u8.toString();
    }
}
