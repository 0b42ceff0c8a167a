/*
 * Runs one HTTP request with OkHttp on an AsyncTask background thread and reports the outcome to a
 * listener on the main thread. Callers first shape the shared Request.Builder with addHeader and
 * postJson, then call request, which stores the listener and starts the task with the URL. Without
 * postJson the builder's default GET is sent. onPreExecute fires onStart. doInBackground returns
 * the body bytes, or null on any failure. onPostExecute turns that into callbacks. An AsyncTask
 * can execute only once, so each request needs a new instance.
 */
package com.zendato.effect.vendor;

import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class AsyncRequest extends AsyncTask<String, Void, byte[]> {
    private  OkHttpClient client;
    private  Request.Builder requestBuilder;
    private  AsyncRequest.AsyncRequestListener listener;

    public interface AsyncRequestListener {
        void onStart();
        void onSuccess(int statusCode, Header[] headers, byte[] responseBody);
        void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
        void onFinish();
    }

    public  AsyncRequest() {
        this.client = new OkHttpClient();
        this.requestBuilder = new Request.Builder();

        // A stalled connect or read ends after 30 seconds in an IOException, which becomes a null
        // result.
        client.setConnectTimeout(30L, TimeUnit.SECONDS);
        client.setReadTimeout(30L, TimeUnit.SECONDS);
        // Only HTTP/1.1 is offered to the server.
        client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));

    }

    private Request buildRequest(String url) {
        // The URL is set last, at run time, so headers and body added earlier are kept.
        requestBuilder.url(url);
        return requestBuilder.build();
    }

    public void addHeader(String key, String value) {
        requestBuilder.addHeader(key, value);
    }

    public void postJson(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        requestBuilder.method("POST", body);
    }

    @Override
    protected byte[] doInBackground(String ... params){
        String url = params[0];
        try {
            Response response = client.newCall(buildRequest(url)).execute();

            // Non-2xx responses and empty bodies both yield null. The body is closed so its
            // connection is released.
            if(response.isSuccessful() == false || response.body() == null) {
                if(response.body() != null) response.body().close();
                return null;
            }

            // Reads the whole body into memory.
            return response.body().bytes();
        }catch (IOException e) {

            // The exception is only printed; the caller sees the same null as for an HTTP error.
            e.printStackTrace();
            return null;
        }
    }

    public void request( String url, AsyncRequest.AsyncRequestListener listener) {
        this.listener = listener;
        // The URL becomes params[0] in doInBackground.
        execute(url);
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);

        if(listener == null) return;

        // onFinish runs before onSuccess or onFailure, so it is not the last callback.
        listener.onFinish();
        if(bytes != null) {
            // Codes are fixed rather than taken from the response: 200 for any body, and 401 with
            // null error for every failure, including timeouts and 500s. Headers are always null.
            listener.onSuccess(200, null, bytes);
        } else {
            listener.onFailure(401 , null, null, null);
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(listener != null) {
            listener.onStart();
        }
    }

}
