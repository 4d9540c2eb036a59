/*
 * Replacement server (stand-in for the app's own back end, which can't be had). It listens on
 * 127.0.0.1, takes the app's single POST of a JSON request (or a multipart upload), dispatches on its
 * `service` field to the handlers that each area registers, and answers the MBaseResult envelope:
 * code "0" for success, msg, obj, list, page. State lives in memory (State), seeded from stubs/data.
 */
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {

    /** The setting that AppConfig reads its base URL from. */
    public static final String URL_PROPERTY = "quzhou.server";

    public interface Handler {
        Reply handle(Map<String, Object> req, State state);
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static StubServer running;

    static {
        // each area's services register here
        AppServices.register();
        CoreServices.register();
        DocServices.register();
        AccountServices.register();
        DistanceServices.register();
        PatServices.register();
        ConsultServices.register();
        PlusServices.register();
        NurseServices.register();
    }

    public static void on(String service, Handler handler) {
        HANDLERS.put(service, handler);
    }

    private final HttpServer http;
    public final State state = new State();
    public final String url;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    /** Starts a server on the port (0: any free one) and points the app's setting at it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running != null) running.stop();
        running = new StubServer(port);
        System.setProperty(URL_PROPERTY, running.url);
        return running;
    }

    /** Runs the server alone: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement server on " + server.url);
    }

    public static StubServer get() {
        return running;
    }

    public void stop() {
        http.stop(0);
        if (running == this) running = null;
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            serveFile(ex);
            return;
        }
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> req = type != null && type.startsWith("multipart/")
                    ? Multipart.parse(type, body) : Json.read(body);
            // a POST without a service (the Qiniu form upload) is named by its path, e.g. "POST /"
            String service = req.containsKey("service") ? String.valueOf(req.get("service")) : "POST " + ex.getRequestURI().getPath();
            Handler h = HANDLERS.get(service);
            synchronized (state) {
                reply = h == null ? Reply.fail("404", "unknown service " + service) : h.handle(req, state);
            }
        } catch (Exception e) {
            reply = Reply.fail("500", String.valueOf(e));
        }
        byte[] out = Json.MAPPER.writeValueAsBytes(reply.toMap());
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET of a stored file (an upload, an apk ...): the path's last part names it in state.files. */
    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] data;
        synchronized (state) {
            data = state.files.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** JSON through Jackson, as maps and lists. */
    public static final class Json {
        public static final ObjectMapper MAPPER = new ObjectMapper();

        @SuppressWarnings("unchecked")
        static Map<String, Object> read(byte[] body) throws IOException {
            if (body.length == 0) return new LinkedHashMap<>();
            return MAPPER.readValue(new String(body, StandardCharsets.UTF_8), LinkedHashMap.class);
        }
    }
}
