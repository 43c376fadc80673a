// Stand-in for the app's backend API: the HTTP server (JDK only), answering under
// /manager/api/api_public/ and serving images under /images/.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses form-urlencoded and multipart/form-data posts by hand and hands them to the Store.
 */
public class ApiServer implements HttpHandler {
    public static final String PATH = "/manager/api/api_public/";
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static HttpServer server;
    private static final Store store = new Store();

    /** Starts the server on 127.0.0.1 (port 0 = a free one) once per JVM and returns its port. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", new ApiServer());
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + port + PATH);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        byte[] reply = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/images/")) {
            String name = path.substring(8);
            reply = store.image(name);
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (path.startsWith(PATH)) {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else {
                form(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Object answer = store.call(path.substring(PATH.length()), params, files, "http://" + host + "/images/");
            reply = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, reply.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply);
            out.close();
        }
        ex.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Parts with a filename go to files, the others to params (as UTF-8 text). */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(start, headEnd);
            Matcher m = NAME.matcher(head);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (m.find()) {
                if (head.contains("filename=")) {
                    files.put(m.group(1), data);
                } else {
                    params.put(m.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }
}
