// Stand-in for the app's two outside servers, which can't be had here: the video server behind
// VideoUrls (https://videos.example, a text-to-video renderer: it is not rebuilt, this only stores
// what the app posts and serves one placeholder clip and a generated thumbnail for each video) and
// the promo server that InstallReceiver.PromoWorker asks (https://promo.example/promo.php).
// Run from the repo root with the JDK alone: java stubs/server/VideoServer.java [port] [promo source...]
// It listens on 127.0.0.1 only (port 8080 unless given); extra arguments are more known promo
// sources. Dates are UTC in the form yyyy-MM-dd'T'HH:mm:ss'Z'. Each request is logged in one line.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class VideoServer {
    static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    /** A video posted without a token uses up the free one; the next is free this much later. */
    static final Duration FREE_INTERVAL = Duration.ofHours(1);
    static final Set<String> promoSources = new TreeSet<>(List.of("launch", "newsletter", "partner"));

    record Video(String message, boolean withoutWatermark, String token) {}
    record Upload(String text, String fileName, byte[] file) {}
    record Part(String name, String fileName, byte[] data) {}
    record Reply(int status, String type, byte[] body) {}

    static final AtomicLong ids = new AtomicLong();
    static final Map<String, Video> videos = new ConcurrentHashMap<>();
    static final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    static final Map<String, String> feedback = new ConcurrentHashMap<>();
    static final Map<String, String[]> reports = new ConcurrentHashMap<>();
    static Instant nextFree = Instant.EPOCH;

    /**
     * The placeholder clip for every video: 1 s, 64x64, 10 fps H.264 in MP4, made with
     * ffmpeg -f lavfi -i color=c=0x3366cc:s=64x64:d=1:r=10 -c:v libx264 -profile:v baseline
     * -pix_fmt yuv420p -crf 40 -bsf:v filter_units=remove_types=6 -movflags +faststart -an
     */
    static final byte[] MP4 = Base64.getMimeDecoder().decode("""
            AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAMpbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAA
            AAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAA
            Anh0cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAA
            AAAAAAAAAAAAAABAAAAAAEAAAABAAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAAAAABAAAAAAHwbWRpYQAAACBtZGhk
            AAAAAAAAAAAAAAAAAAAoAAAAKABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABm21p
            bmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAVtzdGJsAAAAu3N0c2QA
            AAAAAAAAAQAAAKthdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAQABIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAA
            AAAAAAAAAAAAAAAAAAAAGP//AAAAMWF2Y0MBQsAK/+EAGGdCwAqmERCbARAAAAMAEAAAAwFA8SJhGAEABmjIQgOSyAAAABBwYXNw
            AAAAAQAAAAEAAAAUYnRydAAAAAAAAAQYAAAEGAAAABhzdHRzAAAAAAAAAAEAAAAKAAAEAAAAABRzdHNzAAAAAAAAAAEAAAABAAAA
            HHN0c2MAAAAAAAAAAQAAAAEAAAAKAAAAAQAAADxzdHN6AAAAAAAAAAAAAAAKAAAAIwAAAAoAAAAKAAAACgAAAAsAAAALAAAACwAA
            AAsAAAALAAAACwAAABRzdGNvAAAAAAAAAAEAAANZAAAAPXVkdGEAAAA1bWV0YQAAAAAAAAAhaGRscgAAAAAAAAAAbWRpcmFwcGwA
            AAAAAAAAAAAAAAAIaWxzdAAAAAhmcmVlAAAAi21kYXQAAAAfZYiCB/iMUAAQMY4AAgdRwABAVvvvrrrrrrrrrrrrwAAAAAZBmhwP
            8IwAAAAGQZoqA/wjAAAABkGaOwP8IwAAAAdBmkkA/wjAAAAAB0GaWUD/CMAAAAAHQZppgP8IwAAAAAdBmnnA/wjAAAAAB0GaiIA7
            wjAAAAAHQZqYkDfCMA==
            """);

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        promoSources.addAll(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", VideoServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stand-in video/promo server on http://127.0.0.1:" + port
                + " promo sources " + promoSources);
    }

    static void handle(HttpExchange ex) throws IOException {
        StringBuilder log = new StringBuilder();
        Reply reply;
        try {
            reply = route(ex, log);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", e.toString().getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
        System.out.println(DATE.format(Instant.now()) + " " + ex.getRequestMethod() + " "
                + ex.getRequestURI().getPath() + log + " -> " + reply.status());
    }

    static Reply route(HttpExchange ex, StringBuilder log) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        if (method.equals("POST")) {
            switch (path) {
                case "/api/video": return postVideo(ex, log);
                case "/api/upload": return upload(ex, log);
                case "/api/feedback": {
                    String text = form(ex).get("text");
                    log.append(" text=").append(quote(text));
                    if (text == null) return json(400, "{\"error\": \"text is required\"}");
                    String id = String.valueOf(ids.incrementAndGet());
                    feedback.put(id, text);
                    return json(200, "{\"id\": \"" + id + "\"}");
                }
                case "/api/report": {
                    Map<String, String> form = form(ex);
                    String hashedId = form.get("hashed_id"), text = form.get("text");
                    log.append(" hashed_id=").append(quote(hashedId)).append(" known=")
                            .append(hashedId != null && videos.containsKey(hashedId)).append(" text=").append(quote(text));
                    if (hashedId == null || text == null) return json(400, "{\"error\": \"hashed_id and text are required\"}");
                    String id = String.valueOf(ids.incrementAndGet());
                    reports.put(id, new String[] {hashedId, text});
                    return json(200, "{\"id\": \"" + id + "\"}");
                }
            }
        } else if (method.equals("GET")) {
            if (path.equals("/promo.php")) {
                String source = query(ex.getRequestURI().getRawQuery()).get("promo");
                log.append(" promo=").append(quote(source));
                return new Reply(200, "text/plain", String.valueOf(promoSources.contains(source)).getBytes(UTF_8));
            }
            Matcher m = Pattern.compile("/api/(video|thumbnail)/([^/]+)").matcher(path);
            if (m.matches()) {
                Video video = videos.get(m.group(2));
                log.append(" id=").append(m.group(2)).append(" known=").append(video != null);
                if (video == null) return new Reply(404, "text/plain", "no such video".getBytes(UTF_8));
                return m.group(1).equals("video") ? new Reply(200, "video/mp4", MP4) : new Reply(200, "image/png", thumbnail(video));
            }
        }
        return new Reply(404, "text/plain", "not found".getBytes(UTF_8));
    }

    static Reply postVideo(HttpExchange ex, StringBuilder log) throws IOException {
        Map<String, String> form = form(ex);
        String message = form.get("message");
        boolean withoutWatermark = Boolean.parseBoolean(form.get("without_watermark"));
        String token = ex.getRequestHeaders().getFirst("single-action-token");
        log.append(" message=").append(quote(message)).append(" without_watermark=").append(withoutWatermark)
                .append(" token=").append(quote(token));
        if (message == null || message.isBlank()) return json(200, "{\"error\": \"The message is empty\"}");
        String id = String.valueOf(ids.incrementAndGet());
        videos.put(id, new Video(message, withoutWatermark, token));
        Instant next;
        synchronized (VideoServer.class) {
            Instant now = Instant.now();
            if (token == null) nextFree = now.plus(FREE_INTERVAL);
            next = nextFree.isAfter(now) ? nextFree : now;
        }
        log.append(" id=").append(id);
        return json(200, "{\"id\": \"" + id + "\", \"error\": null, \"next_available_at\": \"" + DATE.format(next)
                + "\", \"token_used\": " + (token != null) + "}");
    }

    static Reply upload(HttpExchange ex, StringBuilder log) throws IOException {
        String text = null;
        Part file = null;
        for (Part part : multipart(ex)) {
            if (part.fileName() != null) file = part;
            else if (part.name().equals("text")) text = new String(part.data(), UTF_8);
        }
        log.append(" text=").append(quote(text)).append(" file=")
                .append(file == null ? "none" : file.fileName() + " (" + file.data().length + " bytes)");
        if (text == null || file == null) return json(400, "{\"error\": \"text and a file part are required\"}");
        String id = String.valueOf(ids.incrementAndGet());
        uploads.put(id, new Upload(text, file.fileName(), file.data()));
        log.append(" id=").append(id);
        return json(200, "{\"id\": \"" + id + "\", \"size\": " + file.data().length + "}");
    }

    /** A solid colour picked from the video's message, with a white play mark. */
    static byte[] thumbnail(Video video) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((video.message().hashCode() & 0xffff) / 65536f, 0.6f, 0.8f));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[] {65, 65, 100}, new int[] {25, 65, 45}, 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        return query(new String(ex.getRequestBody().readAllBytes(), UTF_8));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    /** The parts of a multipart/form-data body; the body is read as ISO-8859-1 so bytes pass through unchanged. */
    static List<Part> multipart(HttpExchange ex) throws IOException {
        List<Part> parts = new ArrayList<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) return parts;
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        for (String raw : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = raw.indexOf("\r\n\r\n");
            if (split < 0 || !raw.endsWith("\r\n")) continue;
            String head = raw.substring(0, split);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) parts.add(new Part(name.group(1), fileName.find() ? fileName.group(1) : null,
                    raw.substring(split + 4, raw.length() - 2).getBytes(ISO_8859_1)));
        }
        return parts;
    }

    static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(UTF_8));
    }

    static String quote(String s) {
        return s == null ? "none" : "\"" + s.replace("\\", "\\\\").replace("\n", "\\n").replace("\"", "\\\"") + "\"";
    }
}
