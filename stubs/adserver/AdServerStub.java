// Stand-in for the ad settings server and the promoted-apps feed server that the app talks to
// (AppDataLoaded.getAdData and ExitActivity). It listens on 127.0.0.1 only and answers from data
// files: nothing is canned in this code.
//
//   POST /adsettings  (form body package_name=...)  -> the settings file
//   GET  /feed                                       -> feed.json next to the settings file
//   GET  /img/<name>.png                             -> img/<name>.png next to the settings file
//   anything else                                    -> 404
//
// In the data files, {base} stands for this server (http://127.0.0.1:<port>) and, in the settings
// file, {package_name} for the package name the request carried.
//
// Run: java adserver.AdServerStub <port> [settingsFile]   (default stubs/adserver/settings.json)
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class AdServerStub {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String DEFAULT_SETTINGS = "stubs/adserver/settings.json";

    private final int mPort;
    private final File mSettingsFile;
    private final File mDataDir;
    private HttpServer mServer;

    /**
     * @param port         the loopback port to listen on
     * @param settingsFile the file whose text answers /adsettings (e.g. settings.json or
     *                     settings_update.json); feed.json and img/ are read from its folder
     */
    public AdServerStub(int port, String settingsFile) {
        mPort = port;
        mSettingsFile = new File(settingsFile == null ? DEFAULT_SETTINGS : settingsFile).getAbsoluteFile();
        mDataDir = mSettingsFile.getParentFile();
    }

    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mPort), 0);
        mServer.createContext("/", new RequestHandler());
        mServer.start();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    private String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    class RequestHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                route(exchange);
            } catch (IOException e) {
                // A missing or unreadable data file; the answer may already be under way.
                System.err.println("ad server stand-in: " + e);
                try {
                    sendText(exchange, 500, "data file not readable");
                } catch (IOException | IllegalStateException ignored) {
                    // headers were already sent
                }
            } finally {
                exchange.close();
            }
        }

        private void route(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/adsettings")) {
                if (!method.equals("POST")) {
                    sendText(exchange, 405, "POST only");
                    return;
                }
                answerSettings(exchange);
            } else if (path.equals("/feed")) {
                if (!method.equals("GET")) {
                    sendText(exchange, 405, "GET only");
                    return;
                }
                sendJson(exchange, readText(new File(mDataDir, "feed.json")));
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                answerImage(exchange, path.substring("/img/".length()));
            } else {
                sendText(exchange, 404, "not found");
            }
        }
    }

    private void answerSettings(HttpExchange exchange) throws IOException {
        String packageName = formValue(new String(readAll(exchange.getRequestBody()), UTF8), "package_name");
        if (packageName == null || packageName.length() == 0) {
            sendText(exchange, 400, "package_name missing");
            return;
        }
        System.out.println("adsettings for " + packageName + " from " + mSettingsFile.getName());
        String text = readText(mSettingsFile).replace("{package_name}", jsonEscape(packageName));
        sendJson(exchange, text);
    }

    private void answerImage(HttpExchange exchange, String name) throws IOException {
        File image = new File(new File(mDataDir, "img"), name);
        if (!name.matches("[A-Za-z0-9_\\-]+\\.png") || !image.isFile()) {
            sendText(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
    }

    /** The data file's text with {base} replaced by this server's address. */
    private String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), UTF8).replace("{base}", base());
    }

    private static String formValue(String body, String key) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String jsonEscape(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(UTF8));
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(UTF8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // 0 would mean "length unknown" to HttpServer; -1 means no body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java adserver.AdServerStub <port> [settingsFile]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        AdServerStub server = new AdServerStub(port, args.length > 1 ? args[1] : DEFAULT_SETTINGS);
        server.start();
        System.out.println("ad server stand-in on " + server.base() + " answering from " + server.mSettingsFile);
        // The server's own thread keeps the process alive until it is killed.
    }
}
