/*
 * Runs the tabbed main screen and acts as its ad host. onCreate loads the stored Config first,
 * then shows the banner, binds the player service, may show an update prompt, adds the Search,
 * Downloads and Video tabs, and starts rating, attribution, AppLovin and consent setup. Finished
 * downloads come back through onFragmentResult, which renames the file with a short random suffix,
 * saves it to the database and refreshes the tab that lists it, chosen by whether the extension is
 * mp3. The AdsActivity methods pass ad work to AdsHelper, which reads and replaces the
 * interstitial through the getter and setter here.
 */
package com.zendato.effect.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.ump.FormError;
import com.tenjin.android.TenjinSDK;
import com.zendato.effect.R;
import com.zendato.effect.fragments.DownloadsFragment;
import com.zendato.effect.fragments.SearchFragment;
import com.zendato.effect.fragments.VideoFragment;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.support.AdsActivity;
import com.zendato.effect.support.AdsHelper;
import com.zendato.effect.support.BaseFragment;
import com.zendato.effect.support.TabBaseActivity;
import com.zendato.effect.utils.ConfigUtils;
import com.zendato.effect.utils.GoogleMobileAdsConsentManager;
import com.zendato.effect.utils.Utils;
import com.zendato.effect.vendor.DownloadHelper;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends TabBaseActivity implements BaseFragment.OnFragmentInteractionListener, AdsActivity {

    private DownloadHelper downloadHelper;
    private Config config;
    private LinearLayout adContainer;

 /**
  * Built on the first showProgressDialog call and reused after that.
  */
 ProgressDialog progressDialog;
  /**
   * Only AdsHelper uses this, through getInterstitial and setInterstitial; this class never
   * assigns it directly.
   */
  private MaxInterstitialAd interstitialAd;

    /**
     * Holds the last download-complete toast so it can be cancelled before the next one appears,
     * which keeps toasts from queuing up.
     */
    public Toast toast = null;
    /**
     * Set to true when the user accepts the unlock dialog; nothing in this class sets it back to
     * false.
     */
    public boolean unlockPending = false;

    private GoogleMobileAdsConsentManager consentManager;
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Tab order matters: onFragmentResult casts fragments.get(1) to DownloadsFragment and
     * fragments.get(2) to VideoFragment, so the order must stay Search, Downloads, Video. The
     * Video tab uses the downloads layout.
     */
    private void initTabs() {

        // Search
        addTab(SearchFragment.class,
                R.string.tab_search,
                R.layout.fragment_search);

        // Downloads
        addTab(DownloadsFragment.class,
                R.string.tab_downloads,
                R.layout.fragment_downloads);

        // Video
        addTab(VideoFragment.class,
                R.string.tab_video,
                R.layout.fragment_downloads);
    }


    /**
     * Decides from the stored Config whether to show an update dialog. For update type onetime,
     * the dialog appears once for each distinct update_key. For any other type, it appears
     * whenever the installed version name differs from update_version, ignoring case: installed
     * 1.2 with config 1.3 shows it, while 1.3 with 1.3 does not.
     */
    private void checkUpdate() {
        try {
            boolean isUpdate = config.getIsUpdate();
            final String update_msg = config.getUpdate_msg();
            final String updateUrl = config.getUpdate_url();
            final String update_version = config.getUpdate_version();
            String update_type = config.getUpdate_type();
            String update_key = config.getUpdate_key();

            String versionName = Utils.getVersionName(this);

            final boolean oneTime =
                    update_type.equalsIgnoreCase("onetime");

            boolean showUpdate = false;

            if (isUpdate) {
                if (oneTime) {
                    SharedPreferences pref =
                            PreferenceManager.getDefaultSharedPreferences(this);

                    String prefVal = pref.getString("onetimeval", "");
                    // Compares against the key saved on an earlier launch; the first launch has an
                    // empty stored value, so it shows the dialog for any non-empty key.
                    showUpdate = !prefVal.equalsIgnoreCase(update_key);

                    // The key is saved before the dialog is built, so this update counts as seen
                    // even if showing the dialog later throws.
                    SharedPreferences.Editor ed = pref.edit();
                    ed.putString("onetimeval", update_key);
                    ed.commit();
                } else {
                    showUpdate = !versionName.equalsIgnoreCase(update_version);
                }
            }

            if (!showUpdate) {
                return;
            }

            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            builder.setTitle("");
            // The dialog cannot be cancelled, so the user has to press a button; for non-onetime
            // updates OK is the only button.
            builder.setMessage(update_msg)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // A non-empty URL opens in a viewer and finishes this
                                    // activity. An empty URL only closes the dialog.
                                    if (!updateUrl.equalsIgnoreCase("")) {
                                        Intent i = new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(updateUrl));
                                        startActivity(i);
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });

            // Only onetime updates get a Later button.
            if (oneTime) {
                builder.setNegativeButton(
                        getString(R.string.update_later),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }

            builder.setIcon(R.mipmap.ic_launcher);
            AlertDialog alert = builder.create();
            alert.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rating prompt has no install-day wait and needs at least 3 launches, with a remind
     * interval of 4 and a Later button. Button clicks do nothing extra. monitor() records this
     * launch before showRateDialogIfMeetsConditions checks the counts.
     */
    private void setupAppRate() {
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(4)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    public void onClickButton(int which) {
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Runs when consent gathering ends. An error is only logged. Consent is passed to AppLovin
     * only as true and only when the manager now allows ad requests; this method never sets it to
     * false.
     */
    private void onConsentResult(@Nullable final FormError consentError) {
        if (consentError != null) {
            // Consent gathering failed.
            Log.w(
                    "Test",
                    String.format(
                            "%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }

        // Consent gathering finished.
        if (consentManager.canRequestAds()) {
            AppLovinPrivacySettings.setHasUserConsent(true, this);
        }

    }


    /**
     * The message only takes effect when the dialog is first created; later calls show the
     * existing dialog with its first message.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(msg);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(msg);

        }
        progressDialog.show();
    }


    /**
     * Runs on every onCreate. The store type is set to Google Play before connect().
     */
    private void initTenjin() {
        TenjinSDK tenjin = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        tenjin.setAppStore(TenjinSDK.AppStoreType.googleplay);

        tenjin.connect();

        Log.d("Test", "mylog Tenjin connected");
    }

    public DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    /**
     * While reward time remains, the only response is a toast with the remaining days. Otherwise a
     * cancelable dialog whose message is formatted with 10 offers the unlock. Accepting sets
     * unlockPending, calls onUnlockAccepted, then shows the progress spinner.
     */
    public void requestDownloadAccess() {
        if (ConfigUtils.hasRewardTime(this)) {
            int days = ConfigUtils.getRewardTime(this);
            Toast.makeText(this,
                    String.format(getString(2131886368), days),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(getString(2131886369));
        builder.setMessage(String.format(
                getString(2131886366),
                10))
                .setCancelable(true)
                .setPositiveButton(getString(2131886367),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                unlockPending = true;
                                onUnlockAccepted();
                                showProgressDialog(getString(2131886386));

                                dialog.dismiss();
                            }
                        });
        builder.setNegativeButton(getString(2131886363),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setIcon(2131689473);
        AlertDialog alert = builder.create();
        alert.show();
    }


    private void onUnlockAccepted() {
    }

    /**
     * Passes the grant to DownloadHelper only for request code 1619, and only if the first
     * permission was granted. An empty result array, which Android delivers when a request is
     * interrupted, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1619
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadHelper.onPermissionGranted();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         adContainer = findViewById(R.id.ad_container);

        downloadHelper = new DownloadHelper(this);

        // Config has to be loaded here, before onAdError and checkUpdate read it.
        config = Config.fromSP(this);

        // onAdError is used here to show the banner for the configured banner unit.
        onAdError(config.getAds().getAdsBanner().getUnitId());

        getApp().bindPlayerService();
        checkUpdate();
        initTabs();
        setupAppRate();
        initTenjin();

        // The mediation provider is set before initialization starts; the initialization callback
        // does nothing.
        AppLovinSdk.getInstance(getApplicationContext())
                .setMediationProvider("max");

        AppLovinSdk.initializeSdk(
                getApplicationContext(),
                new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(
                            AppLovinSdkConfiguration sdkConfig) {
                    }
                });
        consentManager =
                GoogleMobileAdsConsentManager.getInstance(
                        getApplicationContext());

        // gatherConsent reports back through onConsentResult. The check below applies consent
        // saved in an earlier session straight away, and onConsentResult applies it again once
        // gathering ends.
        consentManager.gatherConsent(this, error -> onConsentResult(error));

        // Apply consent obtained in a previous session.
        if (consentManager.canRequestAds()) {
            AppLovinPrivacySettings.setHasUserConsent(true, this);
        }

    }

    /**
     * Renames the file by putting four characters of a random UUID before the lowercased
     * extension, for example /x/song.mp3 becomes /x/song1a2b.mp3. The new path is stored only if
     * renameTo succeeds; otherwise the response keeps its old path. The response is then saved
     * with isMusic true only for mp3 in any case, and only the matching tab reloads.
     */
    @Override
    public void onFragmentResult(String fname,
                                 DownloadResponse response) {

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(
                this,
                getString(R.string.download_complete),
                Toast.LENGTH_SHORT);
        toast.show();

        File f = new File(response.getPath());
        if (f.exists()) {
            String newName =
                    response.getPath().replace(
                            "." + response.getExtension().toLowerCase(),
                            UUID.randomUUID()
                                    .toString()
                                    .substring(0, 4)
                                    + "."
                                    + response.getExtension().toLowerCase());
            File renamedFile = new File(newName);
            if (f.renameTo(renamedFile)) {
                response.setFilePath(newName);
            }
        }

        // These casts depend on the tab order in initTabs. Either fragment may be null, which is
        // checked before use.
        DownloadsFragment musicFragment =
                (DownloadsFragment) fragments.get(1);
        VideoFragment videosFragment =
                (VideoFragment) fragments.get(2);

        SQLDatabaseAdapter databaseAdapter =
                new SQLDatabaseAdapter(this);

        boolean isMusic =
                response.getExtension().equalsIgnoreCase("mp3");

        databaseAdapter.saveResponse(
                response,
                isMusic);

        if (isMusic) {
            if (musicFragment != null) {
                musicFragment.loadDownloads(false);
            }
        } else {
            if (videosFragment != null) {
                videosFragment.refresh();
            }
        }
    }

    @Override
    public LinearLayout getBannerContainer() {
        return adContainer;
    }



    /**
     * All ad display and loading goes through AdsHelper, which reaches the interstitial through
     * getInterstitial and setInterstitial.
     */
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

    @Override
    public MaxInterstitialAd getInterstitial() { return interstitialAd; }

    @Override
    public void setInterstitial(MaxInterstitialAd ad) { this.interstitialAd = ad; }

    /**
     * Shows a banner for the unit ID it is given, in the container returned by getBannerContainer.
     */
    @Override
    public void onAdError(String unitId) {
        AdsHelper.showBanner(this, unitId);
    }

}
