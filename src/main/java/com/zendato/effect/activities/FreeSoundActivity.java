/*
 * Screen with a collapsing toolbar, two tabs (tags and downloads) and a floating button that plays
 * or stops one fixed demo sound through the shared AndroidPlayer. The activity passes itself as
 * the player listener, so playback callbacks swap the button icon and show toasts. The ad hooks
 * all hand off to AdsHelper, and a banner is requested during onCreate using the unit id from the
 * stored Config. onCreate binds the player service first, then finds the views, loads the config,
 * builds the tabs and finally wires the demo sound.
 */
package com.zendato.effect.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendato.effect.R;
import com.zendato.effect.fragments.DownloadsFragment;
import com.zendato.effect.fragments.TagsFragment;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.Sound;
import com.zendato.effect.player.AndroidPlayer;
import com.zendato.effect.support.AdsActivity;
import com.zendato.effect.support.AdsHelper;
import com.zendato.effect.support.TabBaseActivity;
import com.zendato.effect.utils.Logger;


public class FreeSoundActivity extends TabBaseActivity implements AndroidPlayer.PlayerListener, AdsActivity
{
    private FloatingActionButton fab;
    private LinearLayout adContainer;
    private MaxInterstitialAd interstitialAd;
    private Config config;

    /**
     * The clicked view is ignored; only the sound decides what happens.
     */
    private void onSoundViewClicked(Sound sound, View v) {
        togglePlayback(sound);
    }

    /**
     * Stops whatever the shared player is playing, not only this sound; otherwise starts this
     * sound with the activity as listener, so onBuffering, onPlaying, onStopped and onPlayError
     * come back here.
     */
    private void togglePlayback(Sound sound) {
        AndroidPlayer player = AndroidPlayer.getInstance(this);
        if (player.isPlaying()) {
            player.stop();
        } else {
            player.play(sound, this);
        }
    }

    /**
     * Clicking the floating button toggles this one sound, and its name and waveform image fill
     * the header.
     */
    private void initDemoSound() {
        String url = "https://freesound.org/data/previews/124/124583_296888-lq.mp3";

        Sound sound = new Sound("oud-dense-crickets", url, "https://freesound.org/data/displays/124/124583_296888_wave_M.png");
        View view = this.findViewById(R.id.fab);
        setOnClick(view,(v) -> {
            onSoundViewClicked(sound, v);
        });

        setText(R.id.source_pack_name, "oud-dense-crickets");
        loadImage(R.id.wave_image_url, "https://freesound.org/data/displays/124/124583_296888_wave_M.png");
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is currently shown; scrollRange is read once on the
            // first callback and then cached.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // show the title only while the app bar is fully collapsed
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Sample Tunes");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * fab stays null until onCreate has looked it up, so earlier calls do nothing.
     */
    public void setFabIcon(int drawableId) {
        if (fab == null) return;
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        fab.setImageDrawable(drawable);
    }

    @Override
    public MaxInterstitialAd getInterstitial() {
        return interstitialAd;
    }

    @Override
    public void setInterstitial(MaxInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onPlayError(Sound sound) {
        Logger.logError("FreesoundAct", "OnError playing");
        Toast.makeText(this,"Error occurred", Toast.LENGTH_SHORT).show();
    }

    @Override
    public LinearLayout getBannerContainer() {
        return adContainer;
    }

    @Override
    public void onBuffering(Sound sound) {
        Logger.logError("FreesoundAct", "OnLoading sound");
        Toast.makeText(this, R.string.msg_load_sound, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStopped(Sound sound) {
        Logger.logError("FreesoundAct", "Completed playing sound");
        setFabIcon(R.drawable.ic_play_circle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding here lets the service connect while the rest of the screen is built.
        getApp().bindPlayerService();

        fab = findViewById(R.id.fab);
        adContainer=findViewById(R.id.ad_container);

        config = Config.fromSP(this);
        String bannerUnitId = config.getAds().getAdsBanner().getUnitId();
        // Requests the banner through onAdError, which also shows a banner, so an ad error retries
        // with the unit id it is given.
        onAdError(bannerUnitId);
        initViews();
        setupCollapsingToolbar();

        // Tab order matters: the downloads fragment is index 1, and onRestart depends on that.
        addTab(TagsFragment.class, R.string.tab_tags, R.layout.fragment_tags);
        addTab(DownloadsFragment.class, R.string.tab_downloads, R.layout.fragment_downloads);

        initDemoSound();

    }


    @Override
    protected void onRestart() {
        super.onRestart();

        if (fragments.get(1) == null) return;
        if (fragments.get(1) instanceof DownloadsFragment) {
            DownloadsFragment downloadsFragment  = (DownloadsFragment) fragments.get(1);
            downloadsFragment.refreshDownloads();
        }
    }

    @Override
    public void onPlaying(Sound sound) {
        setFabIcon(R.drawable.ic_pause);
        Logger.logError("FreesoundAct", "onPlaying");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_freesound;
    }

    @Override
    public void showAd(String adType, OnAdClosedListener l, Object... data ) {
        AdsHelper.showInterstitialNow(this,adType, l, data);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }



    @Override
    public void loadInterstitial() {
        AdsHelper.loadInterstitial(this);
    }

    /**
     * Only prepares the interstitial for the placement; showing it is left to AdsHelper.
     */
    @Override
    public void showAdFor(final String placement) {
        AdsHelper.prepareInterstitial(this, placement);
    }


    @Override
    public void onAdError(String unitId) {
        AdsHelper.showBanner(this,unitId);
    }
}
