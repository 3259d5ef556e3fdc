/*
 * Sends HTTP calls that callers describe either as a raw parameter string or as HttpParams plus a
 * raw string. Each path builds an AuthRealm from the parameters and calls synchronize so that a
 * stored or fresh token is in place. It then prefixes the realm's base URL and passes method, URL,
 * realm and payload to the single HttpRequestExecutor held by the instance. Only POST is sent as
 * given; any other method goes out as GET with no body.
 */
package com.pelralor.httpbus;

import com.pelralor.httpbus.auth.AuthRealm;
import com.pelralor.httpbus.auth.AuthRealmFactory;
import com.pelralor.httpbus.domain.HttpParams;
import com.pelralor.httpbus.http.HttpRequestExecutor;
import com.pelralor.httpbus.http.REQUEST_METHOD;
import com.pelralor.httpbus.utility.JsonHelper;
import com.pelralor.httpbus.utility.ParamParser;

import java.util.Map;

public class SubmissionHandler {

    private HttpRequestExecutor requestExecutor;
    private REQUEST_METHOD requestMethod;

    public SubmissionHandler() {
        this.requestExecutor = new HttpRequestExecutor();
    }

    public SubmissionHandler(REQUEST_METHOD requestMethod) {
        this.requestMethod = requestMethod;
        this.requestExecutor = new HttpRequestExecutor();
    }

    /**
     * Builds the realm named in rawParam and synchronizes it. A login failure is caught and
     * printed, so the returned JSON is whatever token the realm holds afterwards, which may be the
     * one loaded from file.
     */
    public String authenticate(String rawParam) {
        System.err.println("---------fuck shit authenticate this");
        AuthRealm realm = AuthRealmFactory.createRealm(rawParam);
        try {
            realm.synchronize();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("------------failed to login----------"+e.getMessage());
        }
        System.err.println("--------------------realm base url----------"+realm.getBaseUrl());
        return JsonHelper.serialize(realm.getToken());
    }

    public String request(String rawParam) {
        Map<String, String> rawParamMap = ParamParser.rawParamToMap(rawParam);
        // Taking url and method out of the map leaves only the other entries to be serialized as
        // the POST body.
        String url = rawParamMap.remove("url");
        String methodString = rawParamMap.remove("method");

        REQUEST_METHOD method = REQUEST_METHOD.lookup(methodString);

        AuthRealm realm = AuthRealmFactory.createRealm(rawParam);

        if(realm != null) {
            //authenticate with realm, to ensure token is valid
            realm.synchronize();
            // The base URL and url are joined with no separator, so url must begin with its own
            // slash.
            url = realm.getBaseUrl()+url;
        }

        switch (method) {
            case POST:
                String payload = JsonHelper.serializeMap(rawParamMap);
                return this.requestExecutor.makeRequest(method, url, realm ,payload);
                //check auth realm to generate headers, and send payload
            default:
                return this.requestExecutor.makeRequest(REQUEST_METHOD.GET, url, realm, null);
        }
    }

    public String request(HttpParams httpParams, String rawParam, String payload){
        ParamParser.rawParamToMap(rawParam);

        String pathUrl = httpParams.getPathUrl();
        REQUEST_METHOD method = httpParams.getRequestMethod();

        AuthRealm realm = AuthRealmFactory.createRealm(httpParams.getAuthRealmType(), rawParam);
        String qualifiedUrl = "";

        if(realm != null) {
            //authenticate with realm, to ensure token is valid
            realm.synchronize();
            // Joins the two parts with a slash, e.g. base .../api/v1 and path loans give
            // .../api/v1/loans. Without a realm the URL stays empty.
            qualifiedUrl = String.format("%s/%s",realm.getBaseUrl(),pathUrl);
            System.err.println(qualifiedUrl);
        }

        switch (method) {
            case POST:
                return this.requestExecutor.makeRequest(method, qualifiedUrl, realm ,payload);
                //check auth realm to generate headers, and send payload
            default:
                return this.requestExecutor.makeRequest(REQUEST_METHOD.GET, qualifiedUrl, realm, null);
        }
    }


}
