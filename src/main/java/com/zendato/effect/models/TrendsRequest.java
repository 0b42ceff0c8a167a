/*
 * Loads a trending YouTube playlist through the NewPipe extractor on a background thread and turns
 * the stream items of its first page into SearchResult objects. The playlists string holds two
 * playlist ids separated by a pipe, and country picks which one is used. Loading-listener calls
 * bracket the work, and the result goes to onSuccess, or to onError with a not-found message when
 * loading failed.
 */
package com.zendato.effect.models;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zendato.effect.R;
import com.zendato.effect.utils.DownloaderImpl;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public abstract class TrendsRequest extends AsyncTask<Void, Void, ArrayList<SearchResult>> {

    private String country;
    private String playlists;
    private LoadingListener loadingListener;
    public interface LoadingListener {
        void setLoading(boolean isLoading);
    }

    /**
     * Both strings are dereferenced in doInBackground, so a null country or playlists throws there
     * and ends in onError.
     */
    public TrendsRequest(String country, String playlists, LoadingListener loadingListener) {
        this.country = country;
        this.playlists = playlists;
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

            DownloaderImpl.getInstance(new OkHttpClient.Builder());
            Localization localization = Localization.fromLocale(Locale.getDefault());
            NewPipe.init(DownloaderImpl.getInstance(null), localization);

            StreamingService youtubeService = NewPipe.getService(0);
            // playlists holds "defaultId|turkeyId"
            String[] playlist_array = this.playlists.split("\\|");
            // E.g. playlists PLa|PLb gives list=PLa for country us and list=PLb for tr. Without a
            // pipe the array has one element, so tr throws ArrayIndexOutOfBoundsException, which
            // the catch turns into onError.
            String url = "https://www.youtube.com/playlist?list=" + playlist_array[0];

            // Case is ignored, so TR and tr both select the second id.
            if(this.country.equalsIgnoreCase("tr")) {
                url = "https://www.youtube.com/playlist?list=" + playlist_array[1];
            }

            PlaylistExtractor extractor = youtubeService.getPlaylistExtractor(url);
            // Loads the playlist page that getInitialPage reads; only this first page becomes
            // results.
            extractor.fetchPage();
            ListExtractor.InfoItemsPage<StreamInfoItem> initialPage = extractor.getInitialPage();
            // An empty page skips the loop and returns an empty list, which reaches onSuccess
            // rather than onError.
            if(initialPage.getItems().size() > 0) {
                for (InfoItem infoItem: initialPage.getItems()) {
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
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // The null result is reported once, by onPostExecute on the main thread.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<SearchResult> result) {
        super.onPostExecute(result);
        if(loadingListener != null) {
            loadingListener.setLoading(false);
        }
        // Null means doInBackground caught an exception; an empty list still counts as success.
        if (result == null) {
            onError(R.string.text_popular_not_found);
        } else {
            onSuccess(result);
        }

    }

    protected abstract void onSuccess(@NonNull ArrayList<SearchResult> result);

    protected abstract void onError(@StringRes int message);

}
