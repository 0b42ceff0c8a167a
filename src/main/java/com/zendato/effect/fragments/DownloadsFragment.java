/*
 * Lists downloaded tracks from the local SQL database in a RecyclerView and lets the user play,
 * share, delete and filter them. On view creation it requests storage write permission and loads
 * the list at once. A later grant creates the music folder and reloads if nothing was loaded. Taps
 * open PlayerActivity directly or, unless a stored config flag is set, pass through an ad counter;
 * a shown PLAY ad resumes playback through onAdClosed. Search rebuilds an adapter over a filtered
 * copy, and a delete removes the file, database row, adapter item and list entry, then notifies
 * the player service.
 */
package com.zendato.effect.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.activities.PlayerActivity;
import com.zendato.effect.adapters.DownloadsAdapter;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Playable;
import com.zendato.effect.support.AdsActivity;
import com.zendato.effect.support.SearchableFragment;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.utils.Logger;
import com.zendato.effect.vendor.FileManager;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import java.io.File;
import java.util.ArrayList;

public class DownloadsFragment extends SearchableFragment implements DownloadsAdapter.OnDownloadClickListener, AdsActivity.OnAdClosedListener {

    /**
     * downloads holds the full database list; filteredDownloads is a new filtered list, or the
     * very same object as downloads when the query is empty.
     */
    protected ArrayList<DownloadResponse> downloads = new ArrayList<>(), filteredDownloads;
    protected DownloadsAdapter adapter;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    public Toast toast = null;
    protected SQLDatabaseAdapter database;
    /**
     * Set after the first refusal, so a refused request is repeated only once.
     */
    private boolean permissionDenied = false;



    /**
     * The play is counted before the check, so the count includes the play that may trigger the
     * ad; the threshold itself lies in AdsUtils.
     */
    private void playWithAdCheck(@NonNull DownloadResponse response) {
        Logger.log("DownloadsFragment", "User is Normal. Checking ads first..");
        AdsUtils.incrementAdCount(getActivity(), "PLAY");


        if (AdsUtils.shouldShowAd(getActivity(), "PLAY")) {

            showPlayAd(response);
        } else {
            openPlayer(response);
        }
    }


    /**
     * Create music directory
     */
    private void createMusicDirectory() {
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.
                MEDIA_MOUNTED);

        boolean isRemovable;

        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Records only whether the public Music directory already exists as a directory.
        isRemovable = music.exists() && music.isDirectory();

        // Three outcomes. Mounted storage with an existing Music directory puts the folder inside
        // Music; mounted storage without one puts it at the top of public storage; unmounted
        // storage falls back to the storage root path.
        String musicDir = isSDPresent
                ? isRemovable
                ? music + "/ZuzuMusic"
                : Environment.getExternalStoragePublicDirectory("ZuzuMusic") + ""
                : Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZuzuMusic";

        // mkdir creates only the last path segment and its result is ignored, so an already
        // existing folder is not an error.
        new File(musicDir).mkdir();
    }

    /**
     * Delete or remove file
     *
     * @param response
     */
    private void handleDownloadResult(DownloadResponse response) {
        // The adapter and database exist only after the view is set up; before that a delete does
        // nothing.
        if (response == null || adapter == null || database == null)
            return;

        boolean fileRemoved = FileManager.deleteFile(response);

        // The database row and list entries go even if the file could not be deleted; the toast
        // then reports the failed delete.
        database.deleteResponse(response, true);
        adapter.removeItem(response);
        downloads.remove(response);

        // Tells the player service that the track is gone; skipped when the app or its service is
        // unavailable.
        sendToPlayer(response);

        Toast.makeText(getActivity(), getString(fileRemoved ? R.string.msg_deleted
                : R.string.msg_file_delete_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Send track to player
     *
     * @param playable
     */
    private void sendToPlayer(Playable playable) {
        if (getApp() == null || getApp().getPlayerService() == null)
            return;
        getApp().getPlayerService().onPlayableRemoved(playable);
    }

    /**
     * Setup adapter
     * @param downloads
     */
    private void setupAdapter(ArrayList<DownloadResponse> downloads) {
        // Without an attached activity there is no context for the adapter, so the list stays
        // unbound.
        if (getActivity() == null)
            return;

        adapter = new DownloadsAdapter(downloads, R.layout.item_download, getActivity());

        adapter.setOnDownloadClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Share download
     *
     * @param response
     */
    private void shareDownload(DownloadResponse response) {
        if (response == null)
            return;
        // Shares a text message built from the title, not the audio file.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_download_text, response.getTitle()));
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Open ad action and listen for ad closed
     *
     * @param response
     */
    private void showPlayAd(@NonNull final DownloadResponse response) {
        Logger.log("DownloadsFragment", "User reached peak. Should show ad now");

        // The ad is shown only when the host activity is an AdsActivity; the response goes along
        // as the payload that onAdClosed receives back.
        if (getActivity() != null && getActivity() instanceof AdsActivity) {
            Logger.log("DownloadsFragment", "Showing play ad in activity");

            final AdsActivity adsActivity = (AdsActivity) getActivity();
            adsActivity.showAd("PLAY", this, response);
        }
    }

    /**
     * Open player activity
     *
     * @param response
     */
    private void openPlayer(DownloadResponse response) {
        if (getActivity() == null || response == null)
            return;

        Intent i = new Intent(getActivity(), PlayerActivity.class);

        // The player gets only the id and a remote flag of false, not the file path.
        i.putExtra("id", response.getId());
        i.putExtra("remote", false);

        startActivity(i);
    }

    /**
     * Check storage permissions
     */
    public boolean checkStoragePermission() {
        // On API 23 and later a missing permission starts an asynchronous request with code 1 and
        // returns false at once; the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Refresh downloaded list
     */
    public void refreshDownloads() {
        if (database == null)
            return;
        // Loads local entries (remote false), toggles the empty view, then builds a new adapter
        // with divider and layout manager through setupAdapter.
        downloads = database.getMusic(false);

        if (emptyView != null) {
            emptyView.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }

        setupAdapter(downloads);
    }



    /**
     * Load downloaded list
     *
     * @param isRemote
     */
    public void loadDownloads(boolean isRemote) {

        if (database == null)
            return;

        // Unlike refreshDownloads, the remote flag is chosen by the caller and only the adapter is
        // replaced, so the layout manager must already be set.
        downloads = database.getMusic(isRemote);

        if (emptyView != null) {
            emptyView.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }

        if (getActivity() == null)
            return;

        adapter = new DownloadsAdapter(downloads, R.layout.item_download, getActivity());
        adapter.setOnDownloadClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDelete(DownloadResponse response) {
        handleDownloadResult(response);
    }


    @Override
    public void onShare(DownloadResponse response) {
        shareDownload(response);
    }

    @Override
    public void onItemClick(DownloadResponse response) {

        Logger.log("DownloadsFragment", "Clicked " + response.getPath());

        if (getActivity() == null)
            return;

        // With the stored config flag set the player opens at once without counting a play;
        // otherwise playWithAdCheck decides.
        if (Config.fromSP(getActivity()).isRahim()) {
            Logger.log("DownloadsFragment", "User is Alex. Starting player");
            openPlayer(response);

        } else {
            playWithAdCheck(response);
        }
    }

    @Override
    public void onAdClosed(Object... payload) {
        // Only the first payload element is used, and only when it is a DownloadResponse; anything
        // else is ignored.
        if (payload == null || payload[0] == null)
            return;

        if (payload[0] instanceof DownloadResponse) {
            Logger.log("DownloadsFragment", "Ad was closed, starting player");
            openPlayer((DownloadResponse) payload[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives no result and counts as cancelled.
        if (grantResults.length == 0)
            return;
        // Example: deny then deny gives two requests, then none, since the flag is already set. A
        // grant creates the music folder and reloads only when the list loaded in onViewCreated
        // came back empty.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!permissionDenied) {
                checkStoragePermission();
            }
            permissionDenied = true;
        } else {
            createMusicDirectory();
            if (downloads.size() == 0) {
                refreshDownloads();
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialization
        recyclerView = view.findViewById(R.id.downloadsRecycler);
        progressBar = view.findViewById(R.id.downloadsProgress);
        // Created here, so methods that test for a null database do nothing before the view
        // exists.
        database = new SQLDatabaseAdapter(getActivity());

        // Check permission to save files and load music
        checkStoragePermission();
        // Loads without waiting for the permission answer; an empty result is retried when the
        // grant arrives.
        refreshDownloads();
    }

    @Override
    public void onQueryChanged(String s) {
        if (downloads == null || recyclerView == null)
            return;

        // A case-insensitive substring test on the title: the query "rain" matches "Rainy Day".
        // Each change builds a new adapter; an empty query reuses the full list object.
        if (!s.isEmpty()) {
            filteredDownloads = new ArrayList<>();
            for (DownloadResponse response : downloads) {
                if (response.getTitle().toLowerCase().contains(s.toLowerCase())) {
                    filteredDownloads.add(response);
                }
            }
            adapter = new DownloadsAdapter(filteredDownloads, R.layout.item_download, getActivity());
            adapter.setOnDownloadClickListener(this);
        } else {
            filteredDownloads = downloads;
            adapter = new DownloadsAdapter(filteredDownloads, R.layout.item_download, getActivity());
            adapter.setOnDownloadClickListener(this);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onQuerySubmitted(String s) {

        if (downloads == null || recyclerView == null)
            return;

        if (!s.isEmpty()) {
            filteredDownloads = new ArrayList<>();
            for (DownloadResponse response : downloads) {
                if (response.getTitle().toLowerCase().contains(s.toLowerCase())) {
                    filteredDownloads.add(response);
                }
            }

            adapter = new DownloadsAdapter(filteredDownloads, R.layout.item_download, getActivity());
        } else {
            // An empty submitted query shows all downloads, as the change handler does.
            filteredDownloads = downloads;
            adapter = new DownloadsAdapter(filteredDownloads, R.layout.item_download, getActivity());
        }
        // One listener call covers both branches here, where onQueryChanged sets it inside each
        // branch.
        adapter.setOnDownloadClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getEmptyViewId() {
        return R.id.downloadsEmptyView;
    }
}
