/*
 * Logs in by posting the username and password as URL-encoded query parameters. It turns the
 * base64EncodedAuthenticationKey in the reply into a BASIC Token that lasts seven days. Every
 * header list it builds carries the tenant id, and an Authorization header is added once a token
 * exists. The base URL comes from the wese.url system property or a fixed default.
 */
package com.pelralor.httpbus.auth;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelralor.httpbus.http.REQUEST_METHOD;
import com.pelralor.httpbus.utility.JsonHelper;
import com.pelralor.httpbus.utility.Log;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicHeader;

public class WeseAuthRealm extends AuthRealm {

    private String tenant;
    private String url = "https://api.wesecbs.co/fineract-provider/api/v1";

    /**
     * Constructor for the WeseAuthRealm
     * @param username WESE username
     * @param password WESE password
     * @param tenant The tenant
     */
    public WeseAuthRealm(String username, String password, String tenant) {
        super(null, System.getProperty("wese.url", "https://api.dev.wesecbs.co/fineract-provider/api/v1"));
        this.username = username;
        this.password = password;
        this.tenant = tenant;
    }

    /** {@inheritDoc} */
    @Override
    public Token login() {
        // String.valueOf turns a null username or password into the text null before encoding.
        String loginUrl = String.format("%s/authentication?username=%s&password=%s", this.baseUrl,
                URLEncoder.encode(String.valueOf(this.username), StandardCharsets.UTF_8),
                URLEncoder.encode(String.valueOf(this.password), StandardCharsets.UTF_8));
        // This realm is passed rather than null. Before a token exists, getAuthHeaders still
        // supplies the tenant header.
        String json = httpRequestExecutor.makeRequest(REQUEST_METHOD.POST, loginUrl, this, null);
        JsonNode node = JsonHelper.readTree(json);

        // error responses carry no "authenticated" field
        if(node != null && node.path("authenticated").booleanValue()) {
            String tokenString = node.get("base64EncodedAuthenticationKey").textValue();
            Log.success("LOGIN OK");
            // 604800000 ms is 7 × 24 × 3600 × 1000, so isTokenValid treats the token as expired
            // seven days after login, less its 500 ms margin.
            Long SEVEN_DAYS_AFTER = 604800000L;
            return new Token(
                    tokenString,
                    new Date().getTime(),
                    SEVEN_DAYS_AFTER,
                    TOKEN_TYPE.BASIC
            );
        } else {
            Log.error(json);
            return null;
        }
    }

    @Override
    public Token refreshToken() {
        return this.login();
    }

    @Override
    public String getAuthPayload() {
        // There is no body, because the credentials travel in the login query string.
        return null;
    }

    @Override
    public List<BasicHeader> getAuthHeaders() {
        List<BasicHeader> headers = new ArrayList<>();
        if (token!=null) {
            String authHeader = String.format("%s %s", this.token.getType().getCode(), this.token.getTokenString());
            headers.add(new BasicHeader("Authorization", authHeader));
        }
        headers.add(new BasicHeader("Fineract-Platform-TenantId", this.tenant));
        return headers;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }
}
