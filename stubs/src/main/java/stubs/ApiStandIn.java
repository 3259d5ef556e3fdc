package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the two remote APIs that the HTTP library talks to: the tenant's core-banking (WESE)
 * REST API under /fineract-provider/api/v1 and the credit bureau's (CRB) API under /duv2. Users come
 * from users.properties. Every path but the two logins needs that realm's Authorization (and, for
 * WESE, tenant) header; POST stores the JSON body and answers its resourceId, GET lists what was
 * stored at that path.
 * Start: ApiStandIn PORT [KEYSTORE.p12 PASSWORD]; with a PKCS12 keystore it serves HTTPS.
 */
public class ApiStandIn implements HttpHandler {
    private static final String WESE = "/fineract-provider/api/v1/";
    private static final String CRB = "/duv2/";
    private static final String TENANT_HEADER = "Fineract-Platform-TenantId";
    private static final long CRB_TOKEN_LIFETIME = 3600000L;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Properties users = new Properties();
    private final Map<String, Long> crbTokenExpiry = new ConcurrentHashMap<>();
    private final Map<String, List<JsonNode>> stored = new ConcurrentHashMap<>();
    private final AtomicLong resourceIds = new AtomicLong();

    public ApiStandIn() throws IOException {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/users.properties")) {
            users.load(in);
        }
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 2 ? args[1] : null,
                args.length > 2 ? args[2] : null);
        System.out.println("API stand-in listening on port " + server.getAddress().getPort());
    }

    /** Starts on that port of this machine (0: any free one); HTTPS when a keystore is given. */
    public static HttpServer start(int port, String keystore, String password) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        if (keystore == null) {
            server = HttpServer.create(address, 0);
        } else {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keyStore.load(in, password.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password.toCharArray());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server = httpsServer;
        }
        server.createContext("/", new ApiStandIn());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        boolean post = "POST".equals(method);
        String tenant = exchange.getRequestHeaders().getFirst(TENANT_HEADER);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = exchange.getRequestBody().readAllBytes();

        if (!post && !"GET".equals(method)) {
            replyError(exchange, 405, "Only GET and POST are served.");
        } else if (post && path.equals(WESE + "authentication")) {
            weseLogin(exchange, tenant);
        } else if (post && path.equals(CRB + "login")) {
            crbLogin(exchange, body);
        } else if (path.startsWith(WESE) && weseAuthorized(authorization, tenant)) {
            // Any path under the prefix is accepted and stored per tenant and path, with no check
            // of the body's fields. Fineract instead routes each resource and validates its body.
            resource(exchange, tenant + path, post, body);
        } else if (path.startsWith(CRB) && crbAuthorized(authorization)) {
            resource(exchange, path, post, body);
        } else if (path.startsWith(WESE) || path.startsWith(CRB)) {
            replyError(exchange, 401, "Unauthenticated. Please login.");
        } else {
            replyError(exchange, 404, "Not found.");
        }
    }

    private void weseLogin(HttpExchange exchange, String tenant) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String username = query.get("username");
        String password = query.get("password");
        if (weseUserKnown(tenant, username, password)) {
            String key = Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
            // Answers with only these two fields; Fineract's authentication reply also carries the
            // user's id, office and roles.
            reply(exchange, 200, Map.of("authenticated", true, "base64EncodedAuthenticationKey", key));
        } else {
            reply(exchange, 401, Map.of("httpStatusCode", "401",
                    "developerMessage", "Invalid authentication details were passed in api request.",
                    "defaultUserMessage", "Unauthenticated. Please login."));
        }
    }

    private boolean weseUserKnown(String tenant, String username, String password) {
        return password != null && password.equals(users.getProperty("wese." + tenant + "." + username));
    }

    /** Basic credentials of a user of the tenant that the header names. */
    private boolean weseAuthorized(String authorization, String tenant) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        String[] userPassword = credentials.split(":", 2);
        return userPassword.length == 2 && weseUserKnown(tenant, userPassword[0], userPassword[1]);
    }

    private void crbLogin(HttpExchange exchange, byte[] body) throws IOException {
        JsonNode login = readJson(body);
        String expected = login == null ? null : users.getProperty("crb." + login.path("username").asText());
        if (expected != null && expected.equals(login.path("password").asText() + ":" + login.path("infinityCode").asText())) {
            String token = UUID.randomUUID().toString();
            crbTokenExpiry.put(token, System.currentTimeMillis() + CRB_TOKEN_LIFETIME);
            reply(exchange, 200, Map.of("status", "OK", "token", token, "expiresAfter", CRB_TOKEN_LIFETIME));
        } else {
            reply(exchange, 401, Map.of("status", "UNAUTHORIZED", "message", "Invalid login details."));
        }
    }

    /** A bearer token from the CRB login that has not yet expired. */
    private boolean crbAuthorized(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return false;
        }
        Long expiry = crbTokenExpiry.get(authorization.substring(7));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private void resource(HttpExchange exchange, String key, boolean post, byte[] body) throws IOException {
        List<JsonNode> resources = stored.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (!post) {
            // GET answers a bare array of whatever was posted at that exact path. Fineract's
            // client list comes wrapped in a page with totalFilteredRecords and pageItems.
            reply(exchange, 200, resources);
            return;
        }
        JsonNode resource = readJson(body);
        if (resource == null) {
            replyError(exchange, 400, "The body is no JSON.");
            return;
        }
        resources.add(resource);
        // The answer holds only a resourceId, taken from one counter shared by all tenants and
        // paths. Fineract's reply to a create also names ids such as officeId and clientId.
        reply(exchange, 200, Map.of("resourceId", resourceIds.incrementAndGet()));
    }

    private JsonNode readJson(byte[] body) {
        try {
            JsonNode node = mapper.readTree(body);
            return node == null || node.isMissingNode() ? null : node;
        } catch (IOException e) {
            return null;
        }
    }

    private void replyError(HttpExchange exchange, int status, String message) throws IOException {
        reply(exchange, status, Map.of("httpStatusCode", String.valueOf(status), "defaultUserMessage", message));
    }

    private void reply(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] json = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }
}
