package com.zendato.effect.utils;

import android.os.Build;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The NewPipe extractor's downloader for the app: sends its requests through one shared
 * OkHttpClient.
 */
public class DownloaderImpl extends Downloader {
    /**
     * Guarded by the synchronized getInstance.
     */
    private static DownloaderImpl instance;
    private final OkHttpClient client;

    private DownloaderImpl(OkHttpClient.Builder builder) {
        // Must precede build(); the client copies the builder's settings when it is built.
        enableModernTls(builder);
        this.client = builder.build();
    }

    /**
     * Returns the one instance. The first call builds it from builder (a new builder if builder
     * is null); later calls ignore builder.
     */
    public static synchronized DownloaderImpl getInstance(OkHttpClient.Builder builder) {
        if (instance == null) {
            instance = new DownloaderImpl(builder != null ? builder : new OkHttpClient.Builder());
        }
        return instance;
    }

    /**
     * Before Lollipop TLS 1.1/1.2 are off by default, so sockets come from TLSSocketFactoryCompat
     * there. A failure is printed and the builder is left as it was.
     */
    private static void enableModernTls(OkHttpClient.Builder builder) {
        // API 21 and later enable TLS 1.1 and 1.2 by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CAs.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // When several match, the last one wins.
                    trustManager = (X509TrustManager) manager;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager");
            }
            // OkHttp takes the trust manager together with the socket factory.
            builder.sslSocketFactory(TLSSocketFactoryCompat.getInstance(), trustManager);
        } catch (Exception e) {
            // The client is then built with the platform's default TLS settings.
            e.printStackTrace();
        }
    }

    /**
     * Sends the request as it is, except that all its Cookie values go out as one merged Cookie
     * header. Network failures throw IOException.
     */
    @Override
    public Response execute(Request request) throws IOException, ReCaptchaException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        List<String> cookies = new ArrayList<String>();
        String contentType = null;
        for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            String name = header.getKey();
            // Matched in any case; values of every Cookie header are collected instead of being
            // added one by one.
            if ("Cookie".equalsIgnoreCase(name)) {
                cookies.addAll(header.getValue());
                continue;
            }
            for (String value : header.getValue()) {
                // Only the first Content-Type value sets the body's media type; all values are
                // still sent as headers.
                if ("Content-Type".equalsIgnoreCase(name) && contentType == null) {
                    contentType = value;
                }
                // addHeader keeps repeated values rather than replacing them.
                builder.addHeader(name, value);
            }
        }
        if (!cookies.isEmpty()) {
            // header() replaces, but Cookie was skipped above, so this is the only Cookie header.
            builder.header("Cookie", CookieUtils.mergeCookies(cookies));
        }

        // No body for GET; a body without Content-Type gets a null MediaType
        RequestBody body = null;
        if (request.dataToSend() != null) {
            // MediaType.parse returns null for a malformed value, which leaves the body without a
            // media type.
            MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
            body = RequestBody.create(mediaType, request.dataToSend());
        }
        // OkHttp throws IllegalArgumentException for a method that must have a body but has none,
        // such as POST, and for GET with a body.
        builder.method(request.httpMethod(), body);

        okhttp3.Response response = client.newCall(builder.build()).execute();
        ResponseBody responseBody = response.body();
        // string() reads the whole body into memory and closes it.
        String bodyString = responseBody != null ? responseBody.string() : "";
        // A non-2xx status is returned, not thrown; the url is the final one after redirects.
        return new Response(response.code(), response.message(), response.headers().toMultimap(),
                bodyString, response.request().url().toString());
    }
}
