/*
 * Drives SubmissionHandler, SubmissionHandlerEx and ParamParser over real HTTP against one
 * ApiStandIn server, started for the whole class on a port the OS picks. useStandIn points the
 * library at a server through the wese.url and crb.url system properties. Logins cache their token
 * in auth.json in the working directory, and that file is flushed after each test so a token
 * doesn't carry into the next one. The token tests rewrite the file to steer reuse and expiry.
 */
package com.pelralor.httpbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelralor.httpbus.auth.AUTH_REALM_TYPE;
import com.pelralor.httpbus.auth.AuthRealm;
import com.pelralor.httpbus.domain.HttpParams;
import com.pelralor.httpbus.domain.Tenant;
import com.pelralor.httpbus.http.REQUEST_METHOD;
import com.pelralor.httpbus.utility.ParamParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ApiStandIn;

/**
 * The HTTP library against the API stand-in, started in-process on a free port.
 */
class SubmissionHandlerTest {
    /**
     * Raw param string of key#value pairs, each closed by ]; the realm key picks WESE and the rest
     * are login fields.
     */
    static final String WESE_LOGIN = "realm#WESE]tenant#default]username#mifos]password#password]";
    /**
     * CRB login fields with no realm key, so callers either prepend realm#CRB] or name the realm
     * in HttpParams.
     */
    static final String CRB_LOGIN = "username#crbuser]password#crbpass]infinityCode#INF001]";
    static final ObjectMapper MAPPER = new ObjectMapper();
    static HttpServer server;

    @BeforeAll
    static void startStandIn() throws Exception {
        // Port 0 lets the OS pick a free port; with no keystore and password given, the server
        // speaks plain HTTP.
        server = ApiStandIn.start(0, null, null);
        useStandIn("http", server);
    }

    static void useStandIn(String scheme, HttpServer standIn) {
        // Both bases share scheme, host and port and differ only in path, so one server answers
        // both realms.
        String base = scheme + "://localhost:" + standIn.getAddress().getPort();
        System.setProperty("wese.url", base + "/fineract-provider/api/v1");
        System.setProperty("crb.url", base + "/duv2");
    }

    @AfterEach
    void removeAuthFile() {
        AuthRealm.flushFile();
    }

    @AfterAll
    static void stopStandIn() {
        // Stops at once, then clears the properties so later test classes don't aim at a closed
        // port.
        server.stop(0);
        System.clearProperty("wese.url");
        System.clearProperty("crb.url");
    }

    @Test
    void weseLoginReturnsBasicTokenAndWritesAuthFile() throws Exception {
        JsonNode token = MAPPER.readTree(new SubmissionHandler().authenticate(WESE_LOGIN));
        assertEquals("BASIC", token.get("type").asText());
        // The basic token must equal this exact string for the WESE_LOGIN credentials.
        assertEquals("bWlmb3M6cGFzc3dvcmQ=", token.get("tokenString").asText());
        assertEquals("default", MAPPER.readTree(new File("auth.json")).get("tenant").asText());
    }

    @Test
    void weseLoginWithWrongPasswordLogsTheServersErrorAndReturnsNull() {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        String token;
        try {
            // Captures stderr for the call; finally puts the real stream back even if authenticate
            // throws.
            System.setErr(new PrintStream(logged, true));
            token = new SubmissionHandler().authenticate("realm#WESE]tenant#default]username#mifos]password#wrong]");
        } finally {
            System.setErr(err);
        }
        // A failed login returns the four-letter text null, not a Java null, and writes no auth
        // file.
        assertEquals("null", token);
        assertTrue(logged.toString().contains("Invalid authentication details"));
        assertFalse(new File("auth.json").exists());
    }

    @Test
    void crbLoginReturnsBearerToken() throws Exception {
        JsonNode token = MAPPER.readTree(new SubmissionHandler().authenticate("realm#CRB]" + CRB_LOGIN));
        assertEquals("BEARER", token.get("type").asText());
        // 3600000 ms is 60 × 60 × 1000, one hour of validity.
        assertEquals(3600000L, token.get("expiresAfter").asLong());
    }

    @Test
    void validTokenInAuthFileIsReused() throws Exception {
        new SubmissionHandler().authenticate(WESE_LOGIN);
        // Issued now, so the planted token is still valid and must come back without a new login.
        plantToken("planted", System.currentTimeMillis());
        JsonNode token = MAPPER.readTree(new SubmissionHandler().authenticate(WESE_LOGIN));
        assertEquals("planted", token.get("tokenString").asText());
    }

    @Test
    void expiredTokenInAuthFileMakesANewLogin() throws Exception {
        new SubmissionHandler().authenticate(WESE_LOGIN);
        // Issued at epoch zero, far beyond any validity, so authenticate has to log in again.
        plantToken("planted", 0L);
        JsonNode token = MAPPER.readTree(new SubmissionHandler().authenticate(WESE_LOGIN));
        assertNotEquals("planted", token.get("tokenString").asText());
        // The fresh token also replaces the planted one in the file.
        assertEquals(token.get("tokenString"), MAPPER.readTree(new File("auth.json")).at("/token/tokenString"));
    }

    /**
     * Rewrites tokenString and issuedAt inside the token object of auth.json; it needs an earlier
     * successful login, since without the file or its token object the read or the put fails.
     */
    static void plantToken(String tokenString, long issuedAt) throws Exception {
        ObjectNode realm = (ObjectNode) MAPPER.readTree(new File("auth.json"));
        ((ObjectNode) realm.get("token")).put("tokenString", tokenString).put("issuedAt", issuedAt);
        MAPPER.writeValue(new File("auth.json"), realm);
    }

    @Test
    void rawParamRequestPostsTheRemainingParamsAndGetLists() throws Exception {
        SubmissionHandler handler = new SubmissionHandler();
        // url and method steer the request; the remaining name param is what gets posted.
        JsonNode posted = MAPPER.readTree(handler.request(WESE_LOGIN + "url#/savingsproducts]method#POST]name#Basic savings]"));
        assertTrue(posted.get("resourceId").isNumber());
        JsonNode listed = MAPPER.readTree(handler.request(WESE_LOGIN + "url#/savingsproducts]method#GET]"));
        assertEquals("Basic savings", listed.get(0).get("name").asText());
        // The stored product has no url member, so routing params are kept out of the body.
        assertFalse(listed.get(0).has("url"));
    }

    @Test
    void rawParamRequestWithUnknownMethodIsSentAsGet() throws Exception {
        // DELETE isn't sent on this path; the request falls back to GET and returns the list.
        JsonNode listed = MAPPER.readTree(new SubmissionHandler().request(WESE_LOGIN + "url#/charges]method#DELETE]"));
        assertTrue(listed.isArray());
    }

    @Test
    void requestToAServerThatIsNotThereThrows() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket yields a port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("wese.url", "http://localhost:" + closedPort + "/fineract-provider/api/v1");
        try {
            // A refused connection must surface as IllegalStateException.
            assertThrows(IllegalStateException.class, () -> new SubmissionHandler().request(WESE_LOGIN + "url#/offices]method#GET]"));
        } finally {
            // Only wese.url was changed, and restoring it in finally keeps later tests on the
            // shared server.
            useStandIn("http", server);
        }
    }

    @Test
    void requestsLeaveNoConnectionOpen() throws Exception {
        SubmissionHandler handler = new SubmissionHandler();
        // A warm-up request first, so files opened only once don't count as leaks.
        handler.request(WESE_LOGIN + "url#/offices]method#GET]");
        // Counts open file descriptors through /proc/self/fd, which exists on Linux only.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        for (int i = 0; i < 20; i++) {
            handler.request(WESE_LOGIN + "url#/offices]method#GET]");
        }
        // Waits up to 40 × 50 ms = 2 s for closed sockets to be released; keeping one connection
        // per request would leave about 20 extra descriptors, well over the limit of 9.
        for (int wait = 0; wait < 40 && openFiles.list().length - before >= 10; wait++) {
            Thread.sleep(50);
        }
        assertTrue(openFiles.list().length - before < 10);
    }

    @Test
    void typedRequestGoesToBaseUrlAndPath() throws Exception {
        SubmissionHandler handler = new SubmissionHandler();
        // The path is relative to the realm's base URL; the euro sign checks that non-ASCII text
        // survives the round trip.
        handler.request(new HttpParams(REQUEST_METHOD.POST, "loans"), WESE_LOGIN, "{\"principal\":500,\"purpose\":\"\u20ac fees\"}");
        JsonNode listed = MAPPER.readTree(handler.request(new HttpParams(REQUEST_METHOD.GET, "loans"), WESE_LOGIN, null));
        assertEquals(500, listed.get(0).get("principal").asInt());
        assertEquals("\u20ac fees", listed.get(0).get("purpose").asText());
    }

    @Test
    void typedRequestUsesTheRealmThatHttpParamsNames() throws Exception {
        // HttpParams names the CRB realm, so the login string needs no realm key.
        HttpParams enquiry = new HttpParams(REQUEST_METHOD.POST, AUTH_REALM_TYPE.CRB, "enquiries");
        JsonNode posted = MAPPER.readTree(new SubmissionHandler().request(enquiry, CRB_LOGIN, "{\"nrc\":\"123456/10/1\"}"));
        assertTrue(posted.get("resourceId").isNumber());
    }

    @Test
    void tenantSessionLogsInOnFirstRequestAndReusesAuthFileAfter() throws Exception {
        Tenant tenant = new Tenant("branch", "teller", "teller123");
        SubmissionHandlerEx session = new SubmissionHandlerEx();
        session.send(tenant, new HttpParams(REQUEST_METHOD.POST, "clients"), "{\"firstname\":\"Ann\"}", true);
        JsonNode listed = MAPPER.readTree(session.send(tenant, new HttpParams(REQUEST_METHOD.GET, "clients"), null, false));
        assertEquals("Ann", listed.get(0).get("firstname").asText());
        // With null HttpParams, send returns the session's login token instead of an API response.
        JsonNode token = MAPPER.readTree(session.send(tenant, null, null, true));
        assertEquals("BASIC", token.get("type").asText());
        // This password mixes #, the raw-param separator, with &, + and a space, all special in
        // URL queries, and login must still succeed.
        JsonNode cashier = MAPPER.readTree(session.send(new Tenant("default", "cashier", "p#ss&w+rd x"), null, null, true));
        assertEquals("BASIC", cashier.get("type").asText());
    }

    @Test
    void rawParamsBecomeJsonAndMaps() throws Exception {
        // Each key#value] pair becomes a JSON string member, so the values stay strings.
        assertEquals(MAPPER.readTree("{\"a\":\"1\",\"b\":\"2\"}"), MAPPER.readTree(ParamParser.rawParamToJson("a#1]b#2]")));
        // rapidBuild splits each argument on ] into alternating keys and values and merges all the
        // arguments into one object.
        assertEquals(MAPPER.readTree("{\"a\":\"1\",\"b\":\"2\",\"c\":\"3\"}"), MAPPER.readTree(ParamParser.rapidBuild("a]1]b]2", "c]3")));
        assertEquals("2", ParamParser.getKeyValue("a#1]b#2]", "b"));
        assertTrue(ParamParser.containsKey("a#1]b#2]", "a"));
        assertFalse(ParamParser.containsKey("a#1]b#2]", "c"));
    }

    @Test
    void rapidBuildWithOddTokenCountThrows() {
        // Three tokens leave key b without a value, so reading the next token throws.
        assertThrows(NoSuchElementException.class, () -> ParamParser.rapidBuild("a]1]b"));
    }

    @Test
    void httpsRequestTrustsTheStandInsKeystore(@TempDir Path dir) throws Exception {
        String keystore = dir.resolve("standin.p12").toString();
        // Makes a throwaway RSA key pair in the temp dir, with localhost among the subject names
        // so hostname checks pass.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keystore, "-storepass", "changeit", "-validity", "2")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The same file serves as the trust store, so the client trusts the self-signed
        // certificate.
        System.setProperty("javax.net.ssl.trustStore", keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // Passing a keystore and its password makes ApiStandIn serve HTTPS.
        HttpServer https = ApiStandIn.start(0, keystore, "changeit");
        try {
            useStandIn("https", https);
            JsonNode token = MAPPER.readTree(new SubmissionHandler().authenticate(WESE_LOGIN));
            assertEquals("BASIC", token.get("type").asText());
            assertTrue(MAPPER.readTree(new SubmissionHandler().request(WESE_LOGIN + "url#/offices]method#GET]")).isArray());
        } finally {
            // finally stops the HTTPS server and points both bases back at the shared HTTP server.
            https.stop(0);
            useStandIn("http", server);
        }
    }
}
