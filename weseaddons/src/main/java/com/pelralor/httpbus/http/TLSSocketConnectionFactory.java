/*
 * Delegates every socket creation and cipher-suite query to the JVM's default SSL factory. It then
 * narrows each new socket's enabled protocols before returning it, and keeps no state between
 * calls.
 */
package com.pelralor.httpbus.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory over the default TLS context that enables TLS 1.2 and 1.3 on every socket it makes.
 */
public class TLSSocketConnectionFactory extends SSLSocketFactory {
    /**
     * Setting this list replaces the socket's enabled protocols, turning off any others. If the
     * JVM supports neither entry, setEnabledProtocols throws IllegalArgumentException.
     */
    private static final String[] PROTOCOLS = {"TLSv1.2", "TLSv1.3"};

    // taken on each call, so the default context is only built by the first https request
    private static SSLSocketFactory base() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    private static Socket enableProtocols(Socket socket) {
        ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return base().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return base().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return enableProtocols(base().createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(base().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(base().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(base().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(base().createSocket(address, port, localAddress, localPort));
    }
}
