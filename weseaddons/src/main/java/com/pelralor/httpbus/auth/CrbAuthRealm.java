/*
 * Authenticates against the CRB service by posting a JSON body of username, password and
 * infinityCode, then turns the reply into a BEARER Token. The base URL comes from the crb.url
 * system property, falling back to a fixed default, and login appends /login to it. refreshToken
 * simply logs in again.
 */
package com.pelralor.httpbus.auth;

import com.pelralor.httpbus.http.REQUEST_METHOD;
import com.pelralor.httpbus.utility.JsonHelper;
import com.pelralor.httpbus.utility.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicHeader;

public class CrbAuthRealm extends AuthRealm {

    private String infinityCode;

    /**
     * Realm Constructor for the CrbAuthRealm object
     * @param username Client username
     * @param password Client password
     * @param infinityCode Infinity code required only in CRB
     */
    public CrbAuthRealm(String username, String password, String infinityCode) {
        super(null, System.getProperty("crb.url", "https://secure3.crbafrica.com/duv2"));
        this.username = username;
        this.password = password;
        this.infinityCode = infinityCode;
    }

    /** {@inheritDoc} */
    @Override
    public Token login() {
        String payload = getAuthPayload();
        String loginUrl = String.format("%s/login", this.baseUrl);
        String json = httpRequestExecutor.makeRequest(REQUEST_METHOD.POST, loginUrl, null, payload);

        Map<String, String> res = JsonHelper.deserializeToMap(json);

        // Success needs a status field equal to OK in any letter case. The reply's expiresAfter
        // must then be a numeric string, or Long.parseLong throws; AuthRealm later adds it to
        // issuedAt as milliseconds.
        if(res.containsKey("status") && res.get("status").equalsIgnoreCase("OK")) {
            Log.success("LOGIN OK");
            return new Token(
                    res.get("token"),
                    new Date().getTime(),
                    Long.parseLong(res.get("expiresAfter")),
                    TOKEN_TYPE.BEARER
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
        Map<String, String> body = new HashMap<>();
        body.put("username", this.username);
        body.put("password", this.password);
        // A null infinityCode is still put in the map and serialized with the rest.
        body.put("infinityCode", this.infinityCode);
        return JsonHelper.serializeMap(body);
    }

    @Override
    public List<BasicHeader> getAuthHeaders() {
        List<BasicHeader> headers = new ArrayList<>();
        // The header is the type's code, a space, then the token string. token must already be
        // set, as synchronize does.
        String authHeader = String.format("%s %s", token.getType().getCode(), token.getTokenString());
        headers.add(new BasicHeader("Authorization", authHeader));
        return headers;
    }

    public String getInfinityCode() {
        return infinityCode;
    }

    public void setInfinityCode(String infinityCode) {
        this.infinityCode = infinityCode;
    }
}
