/*
 * Carries the request method, auth realm and relative path of one HTTP call; values are set only
 * in a constructor and read through getters.
 */
package com.pelralor.httpbus.domain;

import com.pelralor.httpbus.auth.AUTH_REALM_TYPE;
import com.pelralor.httpbus.http.REQUEST_METHOD;

public class HttpParams {
    private REQUEST_METHOD requestMethod;
    private AUTH_REALM_TYPE authRealmType;
    private String pathUrl;

    /**
     * When no realm is given it defaults to AUTH_REALM_TYPE.WESE, so new HttpParams(GET,
     * "offices") uses that realm.
     */
    public HttpParams(REQUEST_METHOD requestMethod, String pathUrl) {
        this.requestMethod = requestMethod;
        this.authRealmType = AUTH_REALM_TYPE.WESE;
        this.pathUrl = pathUrl;
    }
    public HttpParams(REQUEST_METHOD requestMethod, AUTH_REALM_TYPE authRealmType, String pathUrl) {
        this.requestMethod = requestMethod;
        this.authRealmType = authRealmType;
        this.pathUrl = pathUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public REQUEST_METHOD getRequestMethod() {
        return requestMethod;
    }

    public AUTH_REALM_TYPE getAuthRealmType() {
        return authRealmType;
    }
}
