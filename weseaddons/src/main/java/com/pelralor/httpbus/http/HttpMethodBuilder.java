package com.pelralor.httpbus.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class HttpMethodBuilder {
    private HttpGet httpGet;
    private HttpPost httpPost;

    public HttpMethodBuilder(HttpGet httpGet, HttpPost httpPost) {
        this.httpGet = httpGet;
        this.httpPost = httpPost;
    }

    /**
     * Attaches the payload, encoded as UTF-8, as the entity and returns the same request object. A null
     * payload leaves the request without a body.
     */
    public static HttpPost post(HttpPost httpPost, String payload) {
        if(payload != null) {
            try {
                httpPost.setEntity(new ByteArrayEntity(payload.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return httpPost;
    }

    public HttpGet getHttpGet() {
        return httpGet;
    }

    public HttpPost getHttpPost() {
        return httpPost;
    }
}
