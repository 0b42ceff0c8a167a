/*
 * Wraps the platform's default TLS socket factory so that each socket it hands out, when it is an
 * SSLSocket, has only TLSv1.1 and TLSv1.2 enabled. The constructor builds one SSLContext and keeps
 * its factory. Every createSocket overload delegates to that factory and then passes the result
 * through applyTlsProtocols. Cipher suite queries pass straight through unchanged. getInstance
 * lazily creates one shared instance and returns it on later calls.
 */
package com.zendato.effect.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactoryCompat extends SSLSocketFactory {
    private  SSLSocketFactory socketFactory;
    private static TLSSocketFactoryCompat instance;


    public TLSSocketFactoryCompat() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the default key managers, trust managers and
        // SecureRandom.
        context.init(null, null, null);
        this.socketFactory = context.getSocketFactory();
    }

    // Restricts SSL sockets to TLSv1.1 and TLSv1.2
    private Socket applyTlsProtocols(Socket socket) {

        // Null and plain non-SSL sockets come back untouched. For SSL sockets, the list replaces
        // whatever the delegate enabled, so any protocol outside these two, older or newer, is
        // off.
        if(socket!= null  && socket  instanceof  SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    public static TLSSocketFactoryCompat getInstance()  throws  NoSuchAlgorithmException, KeyManagementException
    {
        // If construction throws, instance stays null and the next call tries again.
        if(instance != null) {
            return instance;
        }
        return instance = new TLSSocketFactoryCompat();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected, so the restriction is in place before any handshake.
        return  applyTlsProtocols(this.socketFactory.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.socketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already-connected socket s. autoClose decides whether closing the
        // result also closes s.
        return applyTlsProtocols(this.socketFactory.createSocket(s,host,port,autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return applyTlsProtocols(this.socketFactory.createSocket(host,port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return applyTlsProtocols(this.socketFactory.createSocket(host,port,localHost,localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyTlsProtocols(this.socketFactory.createSocket(host,port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyTlsProtocols(this.socketFactory.createSocket(address, port, localAddress, localPort));
    }
}
