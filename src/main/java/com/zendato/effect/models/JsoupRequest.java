/*
 * Fetches and parses one HTML page with Jsoup off the main thread, then hands the Document to
 * onSuccess or a string resource to onError. Loading-listener calls bracket the work. Subclasses
 * implement both callbacks and call start once, since an AsyncTask instance can execute only once.
 */
package com.zendato.effect.models;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zendato.effect.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public abstract class JsoupRequest extends AsyncTask<Void, Void, Document>
{

    /**
     * Called with true before the fetch and false after it on the main thread, whatever the
     * outcome; a null listener is allowed and skipped.
     */
    public interface LoadingListener
    {
        void setLoading(boolean isLoading);
    }

    private String url;
    private LoadingListener loadingListener;

    public JsoupRequest(String url, LoadingListener loadingListener)
    {
        this.url = url;
        this.loadingListener = loadingListener;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (loadingListener != null)
        {
            loadingListener.setLoading(true);
        }
    }

    public void start()
    {
        this.execute();
    }

    @Override
    protected Document doInBackground(Void... voids)
    {
        try
        {
            // On an IOException the null document is reported by onPostExecute on the main thread.
            return Jsoup.connect(url).get();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Document document)
    {
        super.onPostExecute(document);
        if (loadingListener != null)
        {
            loadingListener.setLoading(false);
        }
        // Null here comes from the IOException branch of doInBackground, so a failed fetch ends in
        // onError with the text_document_null message.
        if (document == null)
        {
            onError(R.string.text_document_null);
        }
        else
        {
            onSuccess(document);
        }
    }

    protected abstract void onSuccess(@NonNull Document document);

    protected abstract void onError(@StringRes int message);
}
