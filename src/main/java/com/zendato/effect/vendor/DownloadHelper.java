/*
 * Queues one item with the system DownloadManager, saved under Music/AcmeMusic as its title plus
 * extension, then reads the download's row on the main thread once a second and turns each status
 * into a listener call. download() is the entry point. When the context is a BaseActivity without
 * storage permission, it parks the item in pending until onPermissionGranted() replays it. It then
 * checks that the downloads provider package is not disabled. Polling ends on success or failure,
 * or when the row can't be read.
 */
package com.zendato.effect.vendor;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.support.BaseActivity;
import com.zendato.effect.utils.DialogUtils;
import com.zendato.effect.utils.PermissionChecker;

/**
 * Downloads items through the system DownloadManager into the public Music folder's AcmeMusic
 * folder, and reports each download's progress to the listener until it ends.
 */
public class DownloadHelper {
  /**
   * Delay in milliseconds before the first read after enqueue and between each later read.
   */
  private static final long POLL_INTERVAL = 1000;
  private final Context context;
  /**
   * Bound to the main looper, so every poll, and every listener call after onStart, runs on the UI
   * thread whichever thread called download().
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * May be null, in which case downloads still run and only the reports are skipped.
   */
  private DownloadListener listener;
  /**
   * Holds at most one item waiting for storage permission; a second download() before the grant
   * replaces the first.
   */
  private Downloadable pending;

  public DownloadHelper(Context context) {
    this.context = context;
  }

  public void setDownloadListener(DownloadListener listener) {
    this.listener = listener;
  }

  /**
   * Without storage permission the item waits while PermissionChecker asks for it; a disabled
   * download manager shows the dialog that leads to its settings instead.
   */
  public void download(Downloadable item) {
    // Only a BaseActivity context gets the permission check; any other context goes straight to
    // the download manager check.
    if (context instanceof BaseActivity && !PermissionChecker.hasStoragePermission((BaseActivity) context)) {
      pending = item;
      PermissionChecker.requestStoragePermission((BaseActivity) context);
      return;
    }
    if (!isDownloadManagerEnabled()) {
      DialogUtils.showEnableDownloadDialog(context);
      return;
    }
    enqueue(item);
  }

  /**
   * Starts the download that waited for the permission.
   */
  public void onPermissionGranted() {
    // Clearing pending before calling download() means a repeated grant does nothing, and if
    // permission is still missing, download() parks the item again.
    Downloadable item = pending;
    pending = null;
    if (item != null) {
      download(item);
    }
  }

  private boolean isDownloadManagerEnabled() {
    try {
      // Throws IllegalArgumentException when no package of that name is installed, handled below.
      int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
      // Only the three disabled states block; DEFAULT and ENABLED both pass.
      return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
          && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
          && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    } catch (IllegalArgumentException e) {
      // The download manager's package is unknown, so nothing says it is disabled.
      return true;
    }
  }

  private void enqueue(Downloadable item) {
    // Only a DownloadResponse brings its own extension; any other Downloadable is saved as mp3, so
    // a DownloadResponse titled Rain with extension wav lands at Music/AcmeMusic/Rain.wav.
    String extension = item instanceof DownloadResponse ? ((DownloadResponse) item).getExtension() : "mp3";
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()));
    request.setTitle(item.getTitle());
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC,
        "AcmeMusic/" + item.getTitle() + "." + extension);
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // This id is the only link to the download: poll filters its query by it, and onComplete
    // receives it as text.
    long reference = manager.enqueue(request);
    // The local copy ties every later report of this download to the listener set now, so a later
    // setDownloadListener call doesn't redirect it.
    DownloadListener listener = this.listener;
    if (listener != null) {
      listener.onStart();
    }
    // The first read comes one POLL_INTERVAL after queuing, not at once.
    handler.postDelayed(() -> poll(manager, reference, item, listener), POLL_INTERVAL);
  }

  /**
   * Reads the download's row and reports it; it looks again later while the download goes on.
   */
  private void poll(DownloadManager manager, long reference, Downloadable item, DownloadListener listener) {
    Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(reference));
    // A null cursor or a missing row ends polling for this download, with no listener call and no
    // further post.
    if (cursor == null) {
      return;
    }
    if (!cursor.moveToFirst()) {
      cursor.close();
      return;
    }
    DownloadState state = DownloadState.fromCursor(cursor);
    String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
    cursor.close();
    switch (state.getStatus()) {
      case DownloadManager.STATUS_SUCCESSFUL:
        String path = Uri.parse(localUri).getPath();
        // The path is stored on the item even when no listener is set.
        item.setFilePath(path);
        if (listener != null) {
          listener.onFilePath(path);
          // The id is sent as decimal text, so reference 42 arrives as "42".
          listener.onComplete(String.valueOf(reference), item);
        }
        // Success and failure return without posting again, which ends polling.
        return;
      case DownloadManager.STATUS_FAILED:
        if (listener != null) {
          listener.onError(DownloadErrorHandler.getErrorMessage(state.getReason(), context));
        }
        return;
      case DownloadManager.STATUS_PAUSED:
        if (listener != null) {
          listener.onPause(DownloadErrorHandler.getErrorMessage(state.getReason(), context));
        }
        break;
      case DownloadManager.STATUS_RUNNING:
        if (listener != null) {
          listener.onProgress(state.getPercentage());
        }
        break;
    }
    // Reached for paused, running and any status without a case, such as pending, so those are
    // read again after another interval.
    handler.postDelayed(() -> poll(manager, reference, item, listener), POLL_INTERVAL);
  }
}
