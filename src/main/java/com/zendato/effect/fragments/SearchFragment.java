/*
 * Runs a search screen that lists results in a RecyclerView, fetches query suggestions, and turns
 * a chosen result into a download or a player launch. When the view is created it loads trend
 * items. A submitted query passes an ad-count gate, then goes to the NewPipe extractor or to a
 * remote JSON endpoint, depending on the stored config; the remote path falls back to NewPipe on
 * failure. processSearchResult routes each chosen item through a direct .mp3 link, a
 * convert-and-record request chain, or an AsyncTask that resolves a stream URL. The item's isPlay
 * flag carries the play-or-download choice across the ad and async steps.
 */
package com.zendato.effect.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zendato.effect.R;
import com.zendato.effect.activities.MainActivity;
import com.zendato.effect.activities.PlayerActivity;
import com.zendato.effect.adapters.SearchAdapter;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.NewPipeRequest;
import com.zendato.effect.models.SearchResponse;
import com.zendato.effect.models.SearchResult;
import com.zendato.effect.models.TrendsRequest;
import com.zendato.effect.support.AdsActivity;
import com.zendato.effect.support.SearchableFragment;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.utils.Cache;
import com.zendato.effect.utils.ConfigUtils;
import com.zendato.effect.utils.DownloaderImpl;
import com.zendato.effect.utils.Logger;
import com.zendato.effect.utils.Utils;
import com.zendato.effect.vendor.AsyncRequest;
import com.zendato.effect.vendor.DownloadHelper;
import com.zendato.effect.vendor.DownloadListener;
import com.zendato.effect.vendor.Downloadable;
import com.zendato.effect.vendor.JsonParser;
import com.zendato.effect.vendor.SuggestionTaf;
import com.zendato.effect.vendor.UrlBuilder;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Acts as the click listener for adapter rows, the loading listener for NewPipe and trends
 * requests, and the close listener that resumes a search or download after an ad.
 */
public class SearchFragment extends SearchableFragment implements SearchAdapter.OnSearchResultClickListener,
        NewPipeRequest.LoadingListener, TrendsRequest.LoadingListener, AdsActivity.OnAdClosedListener {
    private static final String TAG = "SearchFragment";
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected SearchAdapter adapter;
    /**
     * Created lazily by showProgress and reused afterwards, so every caller shares one dialog and
     * one message.
     */
    ProgressDialog progressDialog;
    public int loadCount = 0;
    /**
     * Kept so that most messages can cancel the previous toast before showing theirs, which keeps
     * toasts from stacking up.
     */
    public Toast toast = null;
    /**
     * Replaced by showResults and by the request callbacks, so it always holds the list most
     * recently handed to the adapter.
     */
    protected ArrayList<SearchResult> results = new ArrayList<>();
    private TextView emptyView2;
    /**
     * Becomes true after the first denied permission result, so the prompt is re-requested at most
     * once for each fragment instance.
     */
    private boolean permissionAsked = false;

    /**
     * Checks that the dialog is showing first, so callers can call it more than once. For example,
     * onSuccess and onFinish of the same request both call it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Routes a chosen item to its final action. The download flag becomes item.isPlay, which later
     * async steps read back. For example, an item with extension mp3 and download true goes to
     * convertAndDownload when the convert ref equals "one" (in any case), and to loadMusicStreams
     * otherwise. Any play request for mp3 goes to loadMusicStreams. Every other extension goes to
     * loadVideoStream, which always ends in a download.
     */
    private void processSearchResult(SearchResult item, boolean download) {
        if (ConfigUtils.getUnsupportedReason(hostContext) != null) {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(hostContext, "Not supported", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Shows the permission prompt when needed. The returned flag is not checked here, so
        // routing continues while the prompt is open.
        checkStoragePermission();

        String videoId = item.getVideoId();
        // A video id that already names an .mp3 file is used as the URL itself, with spaces
        // percent-encoded. For example, "a b.mp3" becomes "a%20b.mp3". No stream lookup happens in
        // this case.
        if (videoId.contains(".mp3")) {
            item.setUrl(videoId.replace(" ", "%20"));
            DownloadResponse downResp = new DownloadResponse(item, item.getUrl());
            if (download) downloadFile(downResp);
            else openPlayer(downResp);
        } else {
            String convertRef = Config.fromSP(hostContext).getConvertRef();
            // Stored on the item so that playStream and onAdClosed can tell play from download
            // after the async and ad steps have finished.
            item.isPlay = !download;
            if (item.getExtension().equalsIgnoreCase("mp3")) {
                if (item.isPlay) loadMusicStreams(item);
                else if (convertRef.equalsIgnoreCase("one")) convertAndDownload(item, download);
                else loadMusicStreams(item);
            } else {
                loadVideoStream(item);
            }
        }
    }

    /**
     * Casts the host activity to MainActivity to reach its shared DownloadHelper. Each call
     * replaces that helper's listener, so only the most recent call's callbacks receive toasts and
     * completion events.
     */
    private void downloadFile(@NonNull DownloadResponse downResp) {
        if (getActivity() == null) return;
        final DownloadHelper downloadHelper = ((MainActivity) getActivity()).getDownloadHelper();
        downloadHelper.setDownloadListener(new DownloadListener() {
            @Override
            public void onPause(String error) {
                Logger.log(TAG, "Paused: " + error);
            }

            @Override
            public void onStart() {
                if (toast != null) toast.cancel();
                // Falls back to hostContext when the fragment is detached, because the callback
                // can arrive after the fragment has left its activity.
                toast = Toast.makeText(getActivity() == null ? hostContext : getActivity(), getString(R.string.added_to_queue), Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onProgress(long totalBytes) {

            }

            @Override
            public void onMessage(String message) {
                if (toast != null) toast.cancel();
                toast = Toast.makeText(getActivity() == null ? hostContext : getActivity(), message, Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onComplete(String tag, Downloadable result) {
                // Passes the finished item to the fragment's result listener, if one is set, cast
                // back to DownloadResponse.
                if (listener != null) listener.onFragmentResult(tag, (DownloadResponse) result);
            }
        });
        downloadHelper.download(downResp);
        // Called right after the download is queued, not when it completes.
        ConfigUtils.onDownloadStarted(hostContext);
    }

    /**
     * The which index is not used. The extension is forced to mp3 and isPlay to false, so resuming
     * after an ad runs as an mp3 download.
     */
    private void onMp3Chosen(SearchResult item, DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) dialogInterface.dismiss();
        item.setExtension("mp3");
        item.isPlay = false;

        downloadWithAd(item);
    }

    /**
     * Mirrors onMp3Chosen, but for mp4, which processSearchResult sends down the video stream
     * path.
     */
    private void onMp4Chosen(SearchResult item, DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) dialogInterface.dismiss();
        item.setExtension("mp4");
        item.isPlay = false;

        downloadWithAd(item);
    }

    /**
     * Ad-free users skip the counter entirely. For everyone else, the DOWNLOAD counter is
     * incremented before shouldShowAd is asked, so the current action counts toward the threshold.
     * When an ad is due, the item becomes the ad payload and processing continues from onAdClosed
     * instead of here.
     */
    private void downloadWithAd(SearchResult item) {
        if (ConfigUtils.isAdFree(hostContext)) {
            processSearchResult(item, true);
        } else {
            AdsUtils.incrementAdCount(getActivity(), "DOWNLOAD");
            boolean shouldShowAd = AdsUtils.shouldShowAd(getActivity(), "DOWNLOAD");
            if (shouldShowAd) showAd(item);
            else processSearchResult(item, true);
        }
    }

    /**
     * Same gate as downloadWithAd, but it uses the PLAY counter and passes download=false when no
     * ad is due.
     */
    private void playWithAd(SearchResult item) {
        if (ConfigUtils.isAdFree(hostContext)) {
            processSearchResult(item, false);
        } else {
            AdsUtils.incrementAdCount(getActivity(), "PLAY");
            boolean shouldShowAd = AdsUtils.shouldShowAd(getActivity(), "PLAY");
            if (shouldShowAd) showAd(item);
            else processSearchResult(item, false);
        }
    }

    /**
     * Updates the cache and the list only when the response parses and reports ok. An ok=false
     * response just ends loading and leaves the old list on screen. A parse exception switches to
     * the NewPipe search instead.
     */
    private void parseSearchResponse(String json, String query) {
        try {
            SearchResponse searchResponse = JsonParser.fromJson(json, SearchResponse.class);
            if (searchResponse != null && searchResponse.isOk()) {
                Cache.searchResults = searchResponse.getItems();
                showResults(searchResponse.getItems());
            }
            setLoading(false);
        } catch (Exception ignored) {
            searchNewPipe(query);
        }
    }

    /**
     * Hands the player the item's id, a remote flag, and the whole response serialized as JSON,
     * keyed by the DownloadResponse class name.
     */
    private void openPlayer(DownloadResponse downResp) {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("remote", true);
        intent.putExtra("id", downResp.getId());
        intent.putExtra(DownloadResponse.class.getName(), downResp.toJson());
        startActivity(intent);
    }

    /**
     * The source is compared to "youtube" ignoring case, so "YouTube" also selects the NewPipe
     * search. Any other value uses the remote endpoint.
     */
    private void performSearch(String query) {
        if (ConfigUtils.getUnsupportedReason(hostContext) != null) {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(hostContext, "Not supported", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        Config config = Config.fromSP(hostContext);
        String source = config.getSearchUrl();
        if (source.equalsIgnoreCase("youtube")) {
            searchNewPipe(query);
        } else {
            searchRemote(query);
        }
    }

    /**
     * Falls back to the NewPipe search from three places: the failure callback, an exception while
     * handling a success, and an exception while building or sending the request. A null body is
     * the only outcome that shows a toast instead of falling back.
     */
    private void searchRemote(final String query) {
        try {
            AsyncRequest asyncRequest = new AsyncRequest();
            asyncRequest.request(UrlBuilder.buildUrl(query, getActivity()), new AsyncRequest.AsyncRequestListener() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        if (response == null) {
                            setLoading(false);
                            if (toast != null) toast.cancel();
                            toast = Toast.makeText(hostContext, getString(R.string.err_empty_response), Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            // Decodes the body with the platform default charset.
                            String json = new String(response);
                            parseSearchResponse(json, query);
                        }
                    } catch (Exception ignored) {
                        searchNewPipe(query);
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable e) {
                    searchNewPipe(query);
                }

                @Override
                public void onStart() {
                    setLoading(true);
                }
            });
        } catch (Exception e) {
            setLoading(false);
            if (toast != null) toast.cancel();
            searchNewPipe(query);
        }
    }

    /**
     * Clears the list first by showing an empty one, which also hides the empty-state text.
     * onError does nothing, so a failed request leaves the list blank.
     */
    @SuppressLint("StaticFieldLeak")
    private void searchNewPipe(String query) {
        showResults(new ArrayList<>());
        NewPipeRequest newPipeRequest = new NewPipeRequest(query, SearchFragment.this) {
            @Override
            protected void onSuccess(@NonNull ArrayList<SearchResult> results) {
                // Stores the list before checking it, so results can become null or empty here.
                SearchFragment.this.results = results;
                if (results == null || results.isEmpty()) {
                    recyclerView.removeAllViews();
                    emptyView2.setText(getString(R.string.empty_search_result));
                    emptyView2.setVisibility(View.VISIBLE);
                } else {
                    showResults(SearchFragment.this.results);
                }
            }

            @Override
            protected void onError(int errorCode) {
            }
        };
        newPipeRequest.start();
    }

    /**
     * Runs once, from onViewCreated. Exceptions from building or starting the request are
     * swallowed, which leaves the list empty with no message.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadTrends() {
        if (recyclerView != null) recyclerView.removeAllViews();
        Config config = Config.fromSP(hostContext);
        try {
            TrendsRequest trendsRequest = new TrendsRequest(config.getCountry(), config.getPlayLists(), SearchFragment.this) {
                @Override
                protected void onSuccess(@NonNull ArrayList<SearchResult> results) {
                    SearchFragment.this.results = results;
                    if (results == null || results.isEmpty()) {
                        recyclerView.removeAllViews();
                        emptyView2.setText(getString(R.string.empty_search_result));
                        emptyView2.setVisibility(View.VISIBLE);
                    } else {
                        showResults(SearchFragment.this.results);
                    }
                }

                @Override
                protected void onError(int errorCode) {
                }
            };
            trendsRequest.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests an ad only when the host activity is an AdsActivity. Otherwise nothing is shown and
     * this method does not resume the pending action.
     */
    private void showAd(Object payload) {
        Logger.log(TAG, "User reached peak. Should show ad now");
        if (getActivity() != null) {
            if (getActivity() instanceof AdsActivity) {
                // Uses the SEARCH placement for every payload, including downloads and plays.
                // onAdClosed reads the payload from its first argument to decide what to resume.
                Logger.log(TAG, "Showing search||download ad in activity");
                ((AdsActivity) getActivity()).showAd("SEARCH", SearchFragment.this, payload);
            }
        }
    }

    /**
     * The message is set only when the dialog is first built; the second setMessage replaces
     * "Please wait". Later calls just show the existing dialog again, so a different message would
     * not appear.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostContext);
            progressDialog.setMessage("Please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * The try catches failures from starting the task, not from the stream lookup itself. Lookup
     * failures end in playStream with the item's URL unchanged.
     */
    public void loadMusicStreams(final SearchResult data) {
        try {
            new LoadMusicStreams().execute(data);
        } catch (Exception e) {
            dismissProgressDialog();
            Toast.makeText(hostContext, getString(R.string.err_loading_stream), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resolved convert setting must be a JSON object with url and type. For example, {"url":
     * u, "type": "header", "data": {"K": "v"}} adds the request header K: v, while type "json"
     * posts the data string as the body. A missing key throws, and the catch falls back to
     * loadMusicStreams. The request's success leads on to recordMp3. Every failure point dismisses
     * the progress dialog and resolves audio streams instead.
     */
    public void convertAndDownload(final SearchResult item, final boolean download) {
        try {
            final String videoId = item.getVideoId();
            final AsyncRequest asyncRequest = new AsyncRequest();
            String convertUrl = Utils.resolve(Config.fromSP(hostContext).getConvertUrl(), hostContext);

            JSONObject jsonObject = new JSONObject(convertUrl);
            convertUrl = jsonObject.getString("url");
            String encoding = jsonObject.getString("type");
            if (encoding != null) {
                if (encoding.equalsIgnoreCase("header")) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj != null && dataObj.length() > 0) {
                        Iterator<String> keys = dataObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            asyncRequest.addHeader(key, dataObj.getString(key));
                        }
                    }
                } else if (encoding.equalsIgnoreCase("json")) {
                    String data = jsonObject.getString("data");
                    asyncRequest.postJson(data);
                }
            } else {
                asyncRequest.addHeader("User-Agent", getString(R.string.mp3skull_user_agent));
            }

            asyncRequest.request(convertUrl, new AsyncRequest.AsyncRequestListener() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String json = new String(response);
                        dismissProgressDialog();
                        // The raw response body is passed on unchanged as the refId appended to
                        // the second request.
                        recordMp3(videoId, json, item, download);
                    } catch (Exception ignored) {
                        dismissProgressDialog();
                        loadMusicStreams(item);
                    }
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable e) {
                    dismissProgressDialog();
                    loadMusicStreams(item);
                }

                @Override
                public void onStart() {
                    showProgress(getString(R.string.converting_video));
                }
            });
        } catch (Exception ignored) {
            dismissProgressDialog();
            loadMusicStreams(item);
        }
    }

    public void recordMp3(final String videoId, final String refId, final SearchResult item, final boolean download) {
        try {
            Logger.log("Soundify", "trying recordmp3");
            AsyncRequest asyncRequest = new AsyncRequest();
            asyncRequest.request(hostContext.getString(R.string.add_to_media_fire_url) + videoId + "&" + refId, new AsyncRequest.AsyncRequestListener() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        dismissProgressDialog();
                        String json = new String(response);
                        JSONObject jsonObject = new JSONObject(json);
                        String stepId = jsonObject.getString("step_id");
                        String url = jsonObject.getString("url");
                        if (url != null && url.length() > 10) {
                            DownloadResponse downResp = new DownloadResponse(item, "https:" + url);
                            if (downResp.getTitle() == null) {
                                if (toast != null) toast.cancel();
                                toast = Toast.makeText(hostContext, "Respons error", Toast.LENGTH_SHORT);
                                toast.show();
                                loadMusicStreams(item);
                            } else {
                                if (download) downloadFile(downResp);
                                else openPlayer(downResp);
                            }
                        }
                    } catch (Exception ignored) {
                        dismissProgressDialog();
                        loadMusicStreams(item);
                    }
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable e) {
                    dismissProgressDialog();
                    if (item != null) loadMusicStreams(item);
                }

                @Override
                public void onStart() {
                    showProgress(getString(R.string.converting_video));
                }
            });
        } catch (Exception ignored) {
            dismissProgressDialog();
            loadMusicStreams(item);
        }
    }

    /**
     * Same pattern as loadMusicStreams, but the task resolves a video stream and always finishes
     * with downloadStream.
     */
    public void loadVideoStream(final SearchResult data) {
        try {
            new LoadStreams().execute(data);
        } catch (Exception e) {
            dismissProgressDialog();
            Toast.makeText(hostContext, getString(R.string.err_loading_stream), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true below API 23 or when write access is already granted. Otherwise it requests the
     * permission with request code 1 and returns false; the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * Despite the name, the only confirming choice is MP4, which goes through the download gate
     * with isPlay false.
     */
    @Override
    public void onPlay(SearchResult item) {
        if (getActivity() != null && item != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.alert_confirm_quality));
            builder.setMessage(getString(R.string.alert_confirm_quality_desc, item.getTitle()));
            builder.setPositiveButton(R.string.alert_mp4, (dialogInterface, i) -> onMp4Chosen(item, dialogInterface, i));
            builder.setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
                if (dialogInterface != null) dialogInterface.dismiss();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Marks the item as an mp3 play. Unlike onPlay and onDownload, no dialog is shown; it goes
     * straight through the PLAY gate and ends in the player via loadMusicStreams and playStream.
     */
    @Override
    public void onShare(SearchResult item) {
        if (getActivity() != null && item != null) {
            item.setExtension("mp3");
            item.isPlay = true;
            playWithAd(item);
        }
    }

    /**
     * A String payload is the query held back by onQuerySubmitted and resumes the search. A
     * SearchResult payload resumes processing, with its isPlay flag inverted into the download
     * argument. Payloads of any other type are ignored.
     */
    @Override
    public void onAdClosed(Object... data) {
        if (data != null && data[0] != null) {
            if (data[0] instanceof String) {
                Logger.log(TAG, "Ad was closed, continuing search");
                performSearch(((String) data[0]));
            } else if (data[0] instanceof SearchResult) {
                Logger.log(TAG, "Ad was closed, continuing download");
                processSearchResult(((SearchResult) data[0]), !((SearchResult) data[0]).isPlay);
            }
        }
    }

    /**
     * Offers only an MP3 choice, which routes through onMp3Chosen into the download gate.
     */
    @Override
    public void onDownload(SearchResult item) {
        if (getActivity() != null && item != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(getString(R.string.alert_confirm_quality));
            alert.setMessage(getString(R.string.alert_confirm_quality_desc, item.getTitle()));
            alert.setPositiveButton(R.string.alert_mp3, (dialogInterface, i) -> onMp3Chosen(item, dialogInterface, i));
            alert.setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
                if (dialogInterface != null) dialogInterface.dismiss();
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * A new adapter is built each time; the divider decoration is added once. Change animations are
     * turned off so row updates do not flicker.
     */
    protected void showResults(ArrayList<SearchResult> results) {
        // Returns early before onViewCreated has bound the views, or once the fragment is
        // detached, so request callbacks can safely call it at any time.
        if (getActivity() == null || recyclerView == null) return;
        this.results = results;
        // Hides the empty-state text every time, including when the new list is empty.
        emptyView2.setVisibility(View.GONE);
        adapter = new SearchAdapter(results, R.layout.list_search_stream, getActivity());
        adapter.setOnSearchResultClickListener(this);
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Sets a new layout manager on every call, together with the new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Checks only the first grant result. On denial it asks once more, then sets the flag so later
     * denials are accepted without another prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                checkStoragePermission();
            }
            permissionAsked = true;
        }
    }

    /**
     * Binds the views before starting the trends request, so its callbacks find the list and the
     * empty-state view ready.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views
        recyclerView = view.findViewById(R.id.searchRecycler);
        progressBar = view.findViewById(R.id.progress);
        emptyView2 = view.findViewById(R.id.emptyView2);
        loadTrends();
    }

    /**
     * Treats a URL of 10 characters or fewer as missing. For example, a null URL left by a failed
     * stream lookup shows the loading error. Otherwise isPlay chooses between the player and the
     * download queue.
     */
    public void playStream(final SearchResult data) {
        if (data.getUrl() != null && data.getUrl().length() > 10) {
            DownloadResponse downResp = new DownloadResponse(data, data.getUrl());
            if (!data.isPlay) downloadFile(downResp);
            else openPlayer(downResp);
        } else {
            Toast.makeText(hostContext, getString(R.string.err_loading_stream), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the same URL-length check as playStream, but always queues a download, whatever
     * isPlay says.
     */
    public void downloadStream(final SearchResult data) {
        if (data.getUrl() != null && data.getUrl().length() > 10) {
            DownloadResponse downResp = new DownloadResponse(data, data.getUrl());
            downloadFile(downResp);
        } else {
            Toast.makeText(hostContext, getString(R.string.err_loading_stream), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the list and the spinner using INVISIBLE, so the layout keeps its size. The inherited
     * emptyView, which is separate from emptyView2, is hidden only when loading starts.
     */
    @Override
    public void setLoading(boolean state) {
        if (recyclerView != null && progressBar != null) {
            recyclerView.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            if (state) {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fetches suggestions only when the config's isRahim flag is false. An encoding error is only
     * printed.
     */
    @Override
    public void onQueryChanged(String query) {
        Config config = Config.fromSP(hostContext);
        boolean rahim = config.isRahim();
        if (!rahim) {
            try {
                fetchSuggestions(query);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches suggestions for the query and shows them under the search box; choosing one submits
     * it as a search.
     */
    public void fetchSuggestions(String query) throws UnsupportedEncodingException {
        // The query is form-encoded in UTF-8 before being appended to the resource prefix. For
        // example, "a b" becomes "a+b".
        String url = hostContext.getString(R.string.suggestions_url) + URLEncoder.encode(query, "UTF-8");
        new AsyncRequest().request(url, new AsyncRequest.AsyncRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The answer is [query, [suggestion, ...]], which SuggestionTaf unwraps.
                    ArrayList<String> suggestions = new GsonBuilder().registerTypeAdapterFactory(new SuggestionTaf())
                            .create().fromJson(new String(response), new TypeToken<ArrayList<String>>() {}.getType());
                    // Parse failures are only logged, so the previous suggestions stay in place.
                    showSuggestions(suggestions);
                } catch (Exception e) {
                    Logger.log(TAG, "Bad suggestions: " + e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds a new cursor and adapter on each call, using the list index as the row id. For
     * example, ["cat", "car"] becomes rows (0, "cat") and (1, "car"). A null list or a missing
     * SearchView does nothing.
     */
    private void showSuggestions(ArrayList<String> suggestions) {
        if (searchView == null || suggestions == null) return;
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1});
        for (int i = 0; i < suggestions.size(); i++) {
            cursor.addRow(new Object[]{i, suggestions.get(i)});
        }
        searchView.setSuggestionsAdapter(new SimpleCursorAdapter(hostContext, android.R.layout.simple_list_item_1, cursor,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[]{android.R.id.text1}, 0));
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves highlighting a suggestion to the SearchView's default
                // handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The click position indexes the captured list, which matches the cursor row
                // order. Passing true submits the text as well as setting it.
                searchView.setQuery(suggestions.get(position), true);
                return true;
            }
        });
    }

    /**
     * Follows the same ad gate as downloadWithAd, using the SEARCH counter. When an ad is due, the
     * query becomes the payload, and the search runs from onAdClosed.
     */
    @Override
    public void onQuerySubmitted(String query) {
        if (ConfigUtils.isAdFree(hostContext)) {
            performSearch(query);
        } else {
            AdsUtils.incrementAdCount(getActivity(), "SEARCH");
            boolean shouldShowAd = AdsUtils.shouldShowAd(getActivity(), "SEARCH");
            if (shouldShowAd) showAd(query);
            else performSearch(query);
        }
    }

    /**
     * Resolves a downloadable video URL off the UI thread. It initializes NewPipe on each run,
     * builds a watch-page URL from the video id, takes the first video stream, and replaces spaces
     * with underscores. On any exception, or when there are no streams, the item comes back with
     * its old URL, which downloadStream then checks.
     */
    private class LoadStreams extends AsyncTask<Object, Context, SearchResult> {
        @Override
        protected SearchResult doInBackground(Object... params) {
            try {
                SearchResult searchResult = (SearchResult) params[0];
                DownloaderImpl.getInstance(new OkHttpClient.Builder());
                NewPipe.init(DownloaderImpl.getInstance(null), new Localization("tr", "tr"));
                NewPipe.getService(0);
                String url = "https://www.youtube.com/watch?v=" + searchResult.getVideoId();
                StreamInfo streamInfo = StreamInfo.getInfo(url);
                List<VideoStream> streams = streamInfo.getVideoStreams();
                if (streams.size() > 0) {
                    searchResult.setUrl(streams.get(0).getUrl().replace(" ", "_"));
                }
                return searchResult;
            } catch (Exception e) {
                return (SearchResult) params[0];
            }
        }

        @Override
        protected void onPostExecute(SearchResult searchResult) {
            // Skips UI work once the fragment is detached or the activity is finishing, which
            // leaves the progress dialog showing.
            if (getActivity() == null || getActivity().isFinishing()) return;
            dismissProgressDialog();
            // Always downloads, whatever isPlay says.
            downloadStream(searchResult);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the dialog is already up
            // while the lookup runs.
            showProgress(hostContext.getString(R.string.converting_video));
        }
    }

    /**
     * Mirrors LoadStreams, but takes the first audio stream and finishes with playStream, so
     * isPlay decides between the player and a download.
     */
    private class LoadMusicStreams extends AsyncTask<Object, Context, SearchResult> {
        @Override
        protected SearchResult doInBackground(Object... params) {
            try {
                SearchResult searchResult = (SearchResult) params[0];
                DownloaderImpl.getInstance(new OkHttpClient.Builder());
                NewPipe.init(DownloaderImpl.getInstance(null), new Localization("tr", "tr"));
                NewPipe.getService(0);
                String url = "https://www.youtube.com/watch?v=" + searchResult.getVideoId();
                StreamInfo streamInfo = StreamInfo.getInfo(url);
                List<AudioStream> streams = streamInfo.getAudioStreams();
                if (streams.size() > 0) {
                    searchResult.setUrl(streams.get(0).getUrl().replace(" ", "_"));
                }
                return searchResult;
            } catch (Exception e) {
                return (SearchResult) params[0];
            }
        }

        @Override
        protected void onPostExecute(SearchResult searchResult) {
            // Skips UI work once the fragment is detached or the activity is finishing, which
            // leaves the progress dialog showing.
            if (getActivity() == null || getActivity().isFinishing()) return;
            dismissProgressDialog();
            playStream(searchResult);
        }

        @Override
        protected void onPreExecute() {
            showProgress(hostContext.getString(R.string.converting_video));
        }
    }
}
