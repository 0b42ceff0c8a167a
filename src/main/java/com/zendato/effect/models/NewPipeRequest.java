/*
 * Runs a YouTube search through the NewPipe extractor on a background thread and turns the stream
 * items of the first result page into SearchResult objects. Each run obtains a DownloaderImpl,
 * initializes NewPipe with it and the device locale, then searches. Loading-listener calls bracket
 * the work. Subclasses implement the callbacks and call start once per instance.
 */
package com.zendato.effect.models;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zendato.effect.utils.DownloaderImpl;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSearchExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public abstract class NewPipeRequest extends AsyncTask<Void, Void, ArrayList<SearchResult>> {

    private String query;
    private LoadingListener loadingListener;
    public interface LoadingListener {
        void setLoading(boolean isLoading);
    }

    public NewPipeRequest(String query, LoadingListener loadingListener) {
        this.query = query;
        this.loadingListener = loadingListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (loadingListener != null) {
            loadingListener.setLoading(true);
        }
    }

    public void start() {
        this.execute();
    }

    @Override
    protected ArrayList<SearchResult> doInBackground(Void... voids) {
        try {
            ArrayList<SearchResult> result = new ArrayList<SearchResult>();

            // Called with a builder before the null-argument call below, in that order.
            DownloaderImpl.getInstance(new OkHttpClient.Builder());
            Localization localization = Localization.fromLocale(Locale.getDefault());
            NewPipe.init(DownloaderImpl.getInstance(null), localization);

            // service 0 is YouTube
            YoutubeSearchExtractor extractor = (YoutubeSearchExtractor) NewPipe.getService(0).getSearchExtractor(this.query);
            // Loads the search page that getInitialPage reads below; only that first page becomes
            // results.
            extractor.fetchPage();

            for (InfoItem infoItem: extractor.getInitialPage().getItems()) {
                // Non-stream items are skipped, so the list can be shorter than the page or empty.
                if(infoItem.getInfoType() == InfoItem.InfoType.STREAM) {
                    StreamInfoItem sitem = (StreamInfoItem) infoItem;
                    Log.d("Test","mylog: " + sitem.getThumbnailUrl());
                    SearchResult item = new SearchResult();
                    item.title = sitem.getName();
                    item.thumbnail = sitem.getThumbnailUrl();
                    item.setUrl(sitem.getUrl());
                    item.videoId = sitem.getUrl().replace("https://www.youtube.com/watch?v=", "");
                    result.add(item);
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<SearchResult> result) {
        super.onPostExecute(result);
        if(loadingListener != null) {
            loadingListener.setLoading(false);
        }
        onSuccess(result);
    }

    protected abstract void onSuccess(@NonNull ArrayList<SearchResult> result);

    protected abstract void onError(@StringRes int message);

}
