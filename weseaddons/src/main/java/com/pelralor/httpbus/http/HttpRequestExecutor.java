/*
 * Sends one HTTP request built from a method, URL, optional auth realm and optional payload, and
 * returns the response body as a string. makeRequest picks the POST or GET builder. Each builder
 * stores its request in an instance field and sets the JSON and realm headers. executeRequest then
 * runs the request through a newly built TLS-capable client, and its finally block releases the
 * connections of the stored requests.
 */
package com.pelralor.httpbus.http;

import com.pelralor.httpbus.auth.AuthRealm;
import com.pelralor.httpbus.utility.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/**
 * makes the request and receives the response from the server
 */
public class HttpRequestExecutor {
    /**
     * Each field keeps the last request of its kind built by this instance, so a later call's
     * finally block also releases an earlier request still held in the other field.
     */
    private HttpPost httpPost = null;
    private HttpGet httpGet = null;

    /**
     * A null payload yields a POST with no body; setHeaders replaces any headers already on the
     * request.
     */
    private HttpPost createPostConnectivity(String restUrl, AuthRealm realm, String payload) {
        httpPost = new HttpPost(restUrl);
        httpPost = HttpMethodBuilder.post(httpPost, payload);
        Header[] headers = getHeaders(realm);
        httpPost.setHeaders(headers);
        return httpPost;
    }

    private HttpGet createGetConnectivity(String restUrl, AuthRealm realm) {
        httpGet = new HttpGet(restUrl);
        Header[] headers = getHeaders(realm);
        httpGet.setHeaders(headers);
        return httpGet;
    }

    public String makeRequest(REQUEST_METHOD requestMethod, String restUrl,
                              AuthRealm realm, String payload) {
        HttpUriRequest httpUriRequest = null;
        // A null requestMethod makes this switch throw NullPointerException before any request is
        // built; any constant other than POST and GET falls to the default branch.
        switch (requestMethod){
            case POST:
                httpUriRequest = createPostConnectivity(restUrl, realm, payload);
                break;
            case GET:
                httpUriRequest = createGetConnectivity(restUrl, realm);
                break;
            default:
                // GET is the default request method when not known
                httpUriRequest = createGetConnectivity(restUrl, realm);
                break;
        }

        return executeRequest(httpUriRequest);
    }

    private Header[] getHeaders(AuthRealm realm) {
        List<Header> headerList = new ArrayList<>();
        headerList.add(new BasicHeader("Content-Type", "application/json"));
        headerList.add(new BasicHeader("Accept", "application/json"));

        // With a null realm only the two JSON headers are sent; realm headers follow them in list
        // order.
        if(realm != null) {
            headerList.addAll(realm.getAuthHeaders());
        }

        return headerList.toArray(new Header[0]);
    }

    private String executeHttpRequest(HttpUriRequest httpUriRequest) throws
            UnsupportedEncodingException, IOException {
        // The SSL socket factory from TLSSocketConnectionFactory is limited to TLSv1.2 and
        // TLSv1.3, and the default hostname verifier checks the server name against its
        // certificate.
        SSLConnectionSocketFactory sslConnectionSocketFactory = new
                SSLConnectionSocketFactory(new TLSSocketConnectionFactory(), new String[]{"TLSv1.2", "TLSv1.3"}, null,
                SSLConnectionSocketFactory.getDefaultHostnameVerifier());
        // http URLs use plain sockets and https URLs use the TLS factory above.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create().register("http", new PlainConnectionSocketFactory()).register("https", sslConnectionSocketFactory).build();
        // A new pool and client are built on every call and closed after it. The pool allows at most
        // 2000 connections in total.
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(registry);
        connectionManager.setMaxTotal(2000);
        // Closing the client at the end of the try block also shuts down its connection manager.
        // The status code is not checked, so the body of an error response is returned like any
        // other.
        try (CloseableHttpClient client = HttpClientBuilder.create().setSSLSocketFactory(sslConnectionSocketFactory).setConnectionManager(connectionManager).build()) {
            HttpResponse httpResponse = client.execute(httpUriRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
            return EntityUtils.toString(httpEntity);
        }
    }

    /**
     * Returns the response body on success. On any exception it logs it and throws it on, wrapped in
     * an IllegalStateException.
     */
    private String executeRequest(HttpUriRequest httpUriRequest) {
        Exception exception = null;
        // The two specific catches must come before the generic one because both types are
        // IOException subclasses; only the handshake case also prints a stack trace.
        try {
            return executeHttpRequest(httpUriRequest);
        } catch (UnsupportedEncodingException e) {
            Log.error("Failed to encode api url : " + e);
            exception = e;
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
            Log.error("SSLHandshake failed : " + e);
            exception = e;
        } catch (Exception e) {
            Log.error("Failed to send request : " + e);
            exception = e;
        } finally {
            if(httpPost != null) {
                httpPost.releaseConnection();
            }
            if(httpGet != null) {
                httpGet.releaseConnection();
            }
        }

        // Reached only after a catch, since a successful try returns, so exception always holds
        // the cause here.
        throw new IllegalStateException("Failed to send request", exception);
    }

}
