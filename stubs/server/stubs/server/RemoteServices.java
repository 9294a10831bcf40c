/*
 * Stand-in for the remote services the app calls (not served): one small HTTP program that the
 * app reaches as its HTTP proxy (http.proxyHost / http.proxyPort), so requests arrive with
 * absolute URIs and a Host header and are answered by host:
 * - adconfig.example (R.string.ad_config): GET /applock/config.json answers the ad config JSON,
 *   read from stubs/server/adconfig.json, or the JSON given to setAdConfig.
 * - emailapi.example (Configs.BASE_URL): POST /api/forgot_password with the form fields app_id,
 *   email and code delivers the mail (recipient, subject, body with the code) as a file
 *   mail-N.eml into the outbox folder and answers {"responseCode":"000"}; a missing or malformed
 *   e-mail answers "001", a missing or malformed code "002" (HTTP 400).
 * - linkapp.example (Configs.BASE_URL_LINK_TO_APP): GET /?app_id=ID answers {"moreapp":"..."} for
 *   an id of the table in stubs/server/moreapps.json; an unknown id answers HTTP 404.
 * Any other host gets HTTP 502. Data files are read relative to the working directory (the
 * project root).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoteServices {
    private static final String AD_CONFIG_HOST = "adconfig.example";
    private static final String AD_CONFIG_PATH = "/applock/config.json";
    private static final String EMAIL_API_HOST = "emailapi.example";
    private static final String FORGOT_PASSWORD_PATH = "/api/forgot_password";
    private static final String LINK_TO_APP_HOST = "linkapp.example";
    private static final String MAIL_SUBJECT = "Your App Locker password reset code";

    private static final File DATA_DIR = new File("stubs/server");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern CODE = Pattern.compile("[A-Za-z0-9]{4,16}");
    private static final Pattern JSON_STRING_PAIR =
            Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final File outbox;
    private final AtomicInteger mailCount = new AtomicInteger();
    private volatile String adConfig;
    private HttpServer server;
    private ExecutorService executor;
    private boolean proxySet;

    /** Mails are delivered as files into outbox (created when needed). */
    public RemoteServices(File outbox) {
        this.outbox = outbox;
    }

    /** Serves json as the ad config from now on; null goes back to stubs/server/adconfig.json. */
    public void setAdConfig(String json) {
        adConfig = json;
    }

    /** Binds the loopback address on a free port and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops serving and clears the proxy settings that useProxy set. */
    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        if (proxySet) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            proxySet = false;
        }
    }

    /** Points the JVM's HTTP proxy at this server (after start). */
    public void useProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        proxySet = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (host.equalsIgnoreCase(AD_CONFIG_HOST) && path.equals(AD_CONFIG_PATH)) {
                String json = adConfig;
                if (json == null) {
                    json = read(new File(DATA_DIR, "adconfig.json"));
                }
                send(exchange, 200, json);
            } else if (host.equalsIgnoreCase(EMAIL_API_HOST) && path.equals(FORGOT_PASSWORD_PATH)) {
                forgotPassword(exchange);
            } else if (host.equalsIgnoreCase(LINK_TO_APP_HOST)) {
                linkToApps(exchange);
            } else if (host.equalsIgnoreCase(AD_CONFIG_HOST) || host.equalsIgnoreCase(EMAIL_API_HOST)) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else {
                send(exchange, 502, "{\"error\":\"unknown host " + quote(host) + "\"}");
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"error\":\"" + quote(String.valueOf(e)) + "\"}");
        } finally {
            exchange.close();
        }
    }

    private void forgotPassword(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String email = form.get("email");
        String code = form.get("code");
        if (email == null || !EMAIL.matcher(email).matches()) {
            send(exchange, 400, "{\"responseCode\":\"001\",\"message\":\"missing or malformed email\"}");
            return;
        }
        if (code == null || !CODE.matcher(code).matches()) {
            send(exchange, 400, "{\"responseCode\":\"002\",\"message\":\"missing or malformed code\"}");
            return;
        }
        String mail = "To: " + email + "\n"
                + "Subject: " + MAIL_SUBJECT + "\n"
                + "App-Id: " + form.get("app_id") + "\n"
                + "\n"
                + "Your verification code is: " + code + "\n";
        outbox.mkdirs();
        File file = new File(outbox, "mail-" + mailCount.incrementAndGet() + ".eml");
        Files.write(file.toPath(), mail.getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "{\"responseCode\":\"000\"}");
    }

    private void linkToApps(HttpExchange exchange) throws IOException {
        String appId = parseForm(exchange.getRequestURI().getRawQuery()).get("app_id");
        Map<String, String> table = new HashMap<>();
        Matcher m = JSON_STRING_PAIR.matcher(read(new File(DATA_DIR, "moreapps.json")));
        while (m.find()) {
            table.put(unquote(m.group(1)), unquote(m.group(2)));
        }
        String link = appId == null ? null : table.get(appId);
        if (link == null) {
            send(exchange, 404, "{\"error\":\"unknown app id " + quote(String.valueOf(appId)) + "\"}");
        } else {
            send(exchange, 200, "{\"moreapp\":\"" + quote(link) + "\"}");
        }
    }

    private static Map<String, String> parseForm(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String quote(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static String unquote(String s) {
        return s.replace("\\\"", "\"").replace("\\/", "/").replace("\\\\", "\\");
    }

    /** Starts the services (args: [outbox folder], default target/outbox) and prints the port. */
    public static void main(String[] args) throws IOException {
        RemoteServices services = new RemoteServices(new File(args.length > 0 ? args[0] : "target/outbox"));
        System.out.println(services.start());
    }
}
