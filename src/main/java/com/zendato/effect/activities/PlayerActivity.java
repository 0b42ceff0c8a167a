/*
 * Plays songs and shows them in a list that can be searched. onCreate sets up the views and
 * banner, then LoadMusic fills songs in the background, taking them from the database or, when the
 * intent extra remote is true, taking one DownloadResponse from the intent. On the main thread it
 * then rebuilds the adapter and binds the player. Binding looks up the intent's id extra in songs,
 * then either refreshes the UI when the service is already playing that song or starts playing it.
 * onStart runs the same binding steps, and song changes from the service come back to the adapter
 * through onSongChanged. Search queries run FilterMusic, which installs a new adapter over the
 * titles that match.
 */
package com.zendato.effect.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendato.effect.R;
import com.zendato.effect.adapters.MusicAdapter;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Playable;
import com.zendato.effect.player.PlayerService;
import com.zendato.effect.support.AdsActivity;
import com.zendato.effect.support.AdsHelper;
import com.zendato.effect.support.BaseActivity;
import com.zendato.effect.support.widget.PlayerView;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.utils.Logger;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import java.util.ArrayList;

public class PlayerActivity extends BaseActivity implements PlayerService.OnSongChangeListener, MusicAdapter.OnMusicClickListener, AdsActivity {

    private PlayerService playerService;
    private LinearLayout adContainer;
    private Config config;
    /**
     * Replaced with a new list by LoadMusic on a background thread and empty until then, so a bind
     * that runs earlier finds no song.
     */
    private ArrayList<Playable> songs = new ArrayList<>();
    /**
     * Read from the remote intent extra. True means one song taken from the intent rather than the
     * database list, and puts the service in single mode.
     */
    private boolean remoteMode = false;
    /**
     * Set in onCreate so the first bind that goes through clears the service's player flag and
     * keeps the intent's song. Binds after that use the service's current song instead.
     */
    private boolean pendingReset = false;
    private PlayerView playerView;
    /**
     * The list FilterMusic builds. For an empty query it is the same object as songs.
     */
    protected ArrayList<Playable> displayedSongs;
    SweetAlertDialog loadingDialog;
    private MusicAdapter musicAdapter;
    RecyclerView recyclerView;
    private Playable currentSong;

    private MenuItem searchMenuItem;

    private TextView emptyView;



    /**
     * Shares the app's share text, not details of the current song.
     */
    private void shareSong() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Does nothing unless the service exists, the intent's id matches a loaded song, and the
     * adapter exists. The service then gets the view, listener and playlist. The song is either
     * only redrawn, when it equals what is already playing, or played in the mode taken from the
     * intent.
     */
    private void bindPlayer() {

        currentSong = findSongById();
        playerService = getApp().getPlayerService();
        remoteMode = getIntent().getBooleanExtra("remote", false);


        if (playerService != null) {
            if (currentSong != null && songs != null && musicAdapter != null) {

                // Captured before anything changes, so it reflects what was playing on entry. When
                // the player is paused it is null, which means even the same song is played again.
                Playable oldSong = playerService.isPlaying() ? playerService.getCurrentSong() : null;

                if(pendingReset)
                {
                    playerService.clearPlayerFlag();
                    pendingReset = false;
                }
                else
                {
                    currentSong = playerService.getCurrentSong();

                }

                playerService.setSingleMode(remoteMode);

                playerView.setPlaybackController(playerService.getPlayer());
                playerView.setSongInfo(currentSong);
                playerService.setPlayerView(playerView);
                playerService.setSongChangeListener(this);
                playerService.setPlaylist(songs);

                if (oldSong != null && currentSong.equals(oldSong)) {
                    //user clicked same song -> just set ui for user
                    playerService.refreshUi();
                    musicAdapter.onSongChanged(currentSong);


                } else {
                    //user clicked new song -> play it in corresponding mode
                    playerService.playSongInMode(currentSong, remoteMode);
                }

            }
        }
    }

    /**
     * setupRecyclerView here makes an adapter over the still-empty list; LoadMusic builds it again
     * once songs are loaded.
     */
    private void setupViews() {
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> onShareClick(view));
        playerView = findViewById(R.id.playerView);
        setupRecyclerView();


    }

    private void onShareClick(View view) {
        shareSong();
    }

    @RequiresApi(21)
    private void setStatusBarColor(@ColorRes int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    /**
     * Each call creates a new adapter over the current songs field. Because songs is replaced
     * rather than filled, calling this after LoadMusic is what makes the list show the loaded
     * songs.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview_songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL);
        musicAdapter = new MusicAdapter(songs, R.layout.item_music, this);
        musicAdapter.setOnMusicClickListener(this);
        recyclerView.setAdapter(musicAdapter);
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        hideActionBarTitle();
        enableHomeUp();
    }

    /**
     * Returns without an ad when Config has no PLAY interstitial. Otherwise each call creates and
     * loads a new ad and shows it in onAdLoaded once it is ready. Load and display failures are
     * ignored, so playback goes on without an ad.
     */
    private void showInterstitialAd(DownloadResponse response) {
        // Skip when no interstitial placement is configured
        Config.AdsBean.AdsInterBean playInter = AdsUtils.selectInterBean(config, "PLAY");
        if (playInter == null) {
            return;
        }

        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(playInter.getUnitId(), this );

        interstitialAd.loadAd();
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Interstitial ad is ready to be shown.
                interstitialAd.showAd();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        });
    }


    /**
     * Dismisses only a dialog that exists and is showing, so onPostExecute can call it
     * unconditionally.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {

            loadingDialog.dismiss();
        }
    }

    /**
     * Searches songs in order for the id intent extra. Returns null when there is no extra, when
     * songs is still empty, or when nothing matches. Each song's getId() must be non-null, because
     * it is the object equals is called on.
     */
    @Nullable
    public Playable findSongById() {
        String id = getIntent().getStringExtra("id");
        Logger.logError("PlayerActvity","Id of song: "+ id);
        if (id == null) {
            return null;
        }

        for (Playable song : songs) {

            if (song.getId().equals(id)) {
                return song;
            }
        }

        return null;
    }


    /**
     * Ignored until the adapter and list exist. Each change starts a new FilterMusic task; these
     * run one after another on AsyncTask's default serial executor, so the adapter for the last
     * query is the one installed.
     */
    public void onQueryChanged(String query) {
        if (musicAdapter != null && recyclerView != null) {

            new FilterMusic().execute(query, this);

        }
    }


    /**
     * Both callbacks return false, which leaves the SearchView's default handling in place.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            onQueryChanged(newText);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            hideKeyboard();

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // searchMenuItem is set in onCreateOptionsMenu before this listener is attached, so it
            // is non-null here.
            runSearch(query);
            ((SearchView) searchMenuItem.getActionView()).clearFocus();
            return false;
        }
    };

    /**
     * Unlike onQueryChanged, this does not check for the adapter or list.
     */
    public void runSearch(String query) {
        new FilterMusic().execute(query, this);

    }


    /**
     * Created once and reused, so the title is set only the first time.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getString(R.string.loading_music));

        }
        loadingDialog.show();

    }


    /**
     * Each tap counts toward the PLAY ad threshold before the threshold is checked, so the tap
     * that reaches it shows an ad. The song plays straight away whether or not an ad shows, with
     * the player flag cleared first. If the service is null, the tap is only counted.
     */
    @Override
    public void onMusicClick(DownloadResponse download) {
        AdsUtils.incrementAdCount(this, "PLAY");

        if (AdsUtils.shouldShowAd(this, "PLAY")) {
            showInterstitialAd(download);
        }
        if(playerService != null) {
            playerService.clearPlayerFlag();
            playerService.playSong(download);
        }
    }

    @Override
    public LinearLayout getBannerContainer() {
        return adContainer;
    }
    /**
     * setContentView must run before the findViewById calls. Config must load before onAdError
     * reads it. pendingReset is set before LoadMusic starts so the first bind after loading resets
     * the player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        adContainer = findViewById(R.id.ad_container);
        // Matches the RequiresApi(21) on setStatusBarColor.
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarColor(R.color.colorPrimaryDark);
        }
        setupToolbar();
        setupViews();
        config = Config.fromSP(this);

        onAdError(config.getAds().getAdsBanner().getUnitId());

        pendingReset = true;
        new LoadMusic().execute(this);
    }

    private class LoadMusic extends AsyncTask<Object, Context, String> {
        @Override
        protected String doInBackground(Object[] params) {
            PlayerActivity activity = (PlayerActivity) params[0];

            // songs is replaced, not cleared, once the new list is filled, so the adapter built in
            // setupViews and onStart still read the old list until onPostExecute rebuilds it.
            ArrayList<Playable> loaded = new ArrayList<>();

            // Read again here from the intent because onPostExecute's bindPlayer depends on the
            // mode.
            remoteMode = getIntent().getBooleanExtra("remote", false);



            if (!remoteMode) {
                SQLDatabaseAdapter databaseAdapter = new SQLDatabaseAdapter(activity);
                loaded.addAll(databaseAdapter.getMusic(true));
            } else {
                // In remote mode the intent must carry a DownloadResponse extra; it is marked
                // isPlay and becomes the only song.
                DownloadResponse response = getExtraModel(DownloadResponse.class);
                response.isPlay = true;
                loaded.add(response);
            }
            songs = loaded;

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // When the activity is finishing, the dialog is left as it is and no binding happens.
            if (isFinishing()) {
                return;
            }

            hideLoading();

            // The adapter is rebuilt over the loaded list before bindPlayer, which needs both the
            // list and musicAdapter.
            setupRecyclerView();

            bindPlayer();
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }
    }


    /**
     * Returning false when the search item is missing means Android does not display the menu. The
     * search view starts collapsed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(getMenuLayoutRes(), menu);

        searchMenuItem = menu.findItem(getSearchMenuItemId());

        if (searchMenuItem == null) {
            Logger.logError("Searchable fragment", "SearchMenuItem is null");
            return false;
        }

        searchMenuItem.collapseActionView();

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the activity; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same steps as bindPlayer, plus logging. On the first start songs is normally still
     * empty, so findSongById returns null and nothing happens. On a later return songs is loaded
     * and pendingReset is false, so the service's current song is used.
     */
    @Override
    protected void onStart() {
        super.onStart();

        currentSong = findSongById();

        remoteMode = getIntent().getBooleanExtra("remote", false);

        Logger.logError("Playeract", "songtoPlay: " + currentSong);

        playerService = getApp().getPlayerService();

        if (playerService != null) {
            if (currentSong != null && songs!= null && musicAdapter != null) {

                Playable oldSong = playerService.isPlaying() ? playerService.getCurrentSong() : null;

                if(pendingReset)
                {
                    playerService.clearPlayerFlag();
                    pendingReset = false;
                }
                else
                {
                    currentSong = playerService.getCurrentSong();

                }

                playerService.setSingleMode(remoteMode);

                playerView.setPlaybackController(playerService.getPlayer());
                playerView.setSongInfo(currentSong);
                playerService.setPlayerView(playerView);
                playerService.setSongChangeListener(this);
                playerService.setPlaylist(songs);

                if (oldSong != null && currentSong.equals(oldSong)) {
                    //user clicked same song -> just set ui for user
                    Logger.logError("PlayerActivity","User clicked the same song. Invalidating ui");
                    playerService.refreshUi();
                    musicAdapter.onSongChanged(currentSong);


                } else {
                    //user clicked new song -> play it in corresponding mode
                    Logger.logError("PlayerActivity","User clicked new song. Setting song in playerService");
                    playerService.playSongInMode(currentSong, remoteMode);
                }

            }
        }
    }


    @Override
    public void onSongPicked(Playable song) {
        if (musicAdapter != null) {
            musicAdapter.onSongPicked(song);
        }
    }

    /**
     * The adapter may be a filtered one from FilterMusic, so highlighting follows whichever list
     * is currently shown. currentSong follows the service.
     */
    @Override
    public void onSongChanged(Playable song) {
        if (musicAdapter != null) {
            musicAdapter.onSongChanged(song);
        }
        currentSong = song;
    }

    public int getMenuLayoutRes() {
        return R.menu.search_menu;
    }

    public int getSearchMenuItemId() {
        return R.id.menu_search;
    }


    @Override
    public void showAd(String placement, OnAdClosedListener listener, Object... args) {
        AdsHelper.showInterstitialNow(this, placement, listener, args);
    }
    @Override
    public Activity getHostActivity() { return this; }

    @Override
    public void loadInterstitial() {
        AdsHelper.loadInterstitial(this);
    }

    @Override
    public void showAdFor(String placement) {
        AdsHelper.prepareInterstitial(this, placement);
    }

    /**
     * This activity keeps no interstitial for AdsHelper: getInterstitial always returns null and
     * setInterstitial ignores its argument.
     */
    @Override
    public MaxInterstitialAd getInterstitial() { return null; }

    @Override
    public void setInterstitial(MaxInterstitialAd ad) {}

    @Override
    public void onAdError(String unitId) {
        AdsHelper.showBanner(this, unitId);
    }

    /**
     * Matches song titles by case-insensitive substring in the background; for example, the query
     * LOVE matches Lovely Day. An empty query shows the full list. The adapter is built in
     * doInBackground and installed on the main thread in onPostExecute.
     */
    private class FilterMusic extends AsyncTask<Object, Context, PlayerActivity> {
        private MusicAdapter adapter;

        @Override
        protected PlayerActivity doInBackground(Object[] params) {

            String query = (String) params[0];
            PlayerActivity activity = (PlayerActivity) params[1];
            if (!query.isEmpty()) {
                displayedSongs = new ArrayList<>();
                String lowerCaseQuery = query.toLowerCase();
                for (Playable song : songs) {

                    if ((song.getTitle().toLowerCase().contains(lowerCaseQuery))) {
                        displayedSongs.add(song);
                    }
                }
                // A new adapter is built for every query and becomes musicAdapter on the main
                // thread, so later song-change updates go to the filtered list.
                adapter = new MusicAdapter(displayedSongs, R.layout.item_music, activity);
            } else {
                displayedSongs = songs;
                adapter = new MusicAdapter(displayedSongs, R.layout.item_music, activity);
            }
            return activity;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * The click listener goes to the activity returned by doInBackground, which is the one
         * passed to execute.
         */
        @Override
        protected void onPostExecute(PlayerActivity result) {

            musicAdapter = adapter;
            musicAdapter.setOnMusicClickListener(result);
            recyclerView.setAdapter(musicAdapter);
        }
    }


}
