/*
 * Drives the DownloadHelper owned by MainActivity through Robolectric's DownloadManager shadow and
 * records every DownloadListener callback as a string in one events list. Each queued request's
 * status is changed by hand and the main looper advanced. The helper picks up a status only once
 * time has passed, and it reports start, progress, pause, error, the local path and completion in
 * order. Other tests cover the error messages for DownloadManager reasons and the percentage read
 * from a status cursor. They also check that a denied storage permission is requested and the
 * waiting item queued once MainActivity passes on the grant, and that a disabled download provider
 * shows a dialog instead of queueing.
 */
package com.zendato.effect.vendor;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.zendato.effect.R;
import com.zendato.effect.activities.MainActivity;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Sound;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The downloads engine (job 10): permission, disabled manager, queue, progress, errors, completion. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one line, so a single list comparison checks both which callbacks
     * fired and their order.
     */
    private final DownloadListener recorder = new DownloadListener() {
        @Override public void onStart() { events.add("start"); }
        @Override public void onProgress(long percentage) { events.add("progress " + percentage); }
        @Override public void onError(String error) { events.add("error " + error); }
        @Override public void onFilePath(String path) { events.add("path " + path); }
        @Override public void onPause(String reason) { events.add("pause " + reason); }
        @Override public <T extends Downloadable> void onComplete(String reference, T item) {
            events.add("complete " + reference + " " + item.getTitle());
        }
    };

    /**
     * setup() takes the activity through its start-up lifecycle before the storage permission is
     * granted or denied.
     */
    private static MainActivity mainActivity(boolean storageGranted) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (storageGranted) {
            shadowOf(activity).grantPermissions(WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(activity).denyPermissions(WRITE_EXTERNAL_STORAGE);
        }
        return activity;
    }

    private static ShadowDownloadManager downloads(Context context) {
        // The shadow exposes the requests the helper has queued, by index and by count.
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aQueuedSoundReportsProgressThenHandsOnItsLocalPathAndCompletesOnce() {
        MainActivity activity = mainActivity(true);
        DownloadHelper helper = activity.getDownloadHelper();
        helper.setDownloadListener(recorder);
        Sound sound = new Sound("Rain", "http://127.0.0.1:1/rain.mp3", null);
        helper.download(sound);

        DownloadManager.Request request = downloads(activity).getRequest(0);
        // The expected destination is a subfolder of the public Music directory, with the sound's
        // title as the file name and .mp3 as its extension.
        String file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "AcmeMusic/Rain.mp3").getPath();
        assertEquals("Rain", shadowOf(request).getTitle().toString());
        assertEquals(file, shadowOf(request).getDestination().getPath());
        // After one second of RUNNING, the first check reports start and then progress 0.
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        waitSeconds(1);
        assertEquals(Arrays.asList("start", "progress 0"), events);

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Five seconds gives the helper time to see SUCCESSFUL. It reports the file path, then
        // completes with reference 0, and writes the path back into the Sound.
        waitSeconds(5);
        assertEquals(Arrays.asList("start", "progress 0", "path " + file, "complete 0 Rain"), events);
        assertEquals(file, sound.getPath());
    }

    @Test
    public void aPausedRowPausesAndAFailedRowGivesTheMessageForItsReason() {
        MainActivity activity = mainActivity(true);
        DownloadHelper helper = activity.getDownloadHelper();
        helper.setDownloadListener(recorder);
        // The constructor gives a DownloadResponse no URL, so setUrl supplies one. The mp4
        // extension makes the file Clip.mp4.
        DownloadResponse clip = new DownloadResponse("Clip", "", "mp4", null, "", "id1");
        clip.setUrl("http://127.0.0.1:1/clip.mp4");
        helper.download(clip);

        DownloadManager.Request request = downloads(activity).getRequest(0);
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/AcmeMusic/Clip.mp4"));
        // Robolectric's cursor gives reason 0, which has the generic message.
        String message = activity.getString(R.string.precess_download_error_msg);
        // PAUSED reports pause once with the message for the row's reason, and FAILED then reports
        // error with the same message. No progress event comes in between.
        shadowOf(request).setStatus(DownloadManager.STATUS_PAUSED);
        waitSeconds(1);
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        waitSeconds(5);
        assertEquals(Arrays.asList("start", "pause " + message, "error " + message), events);
    }

    @Test
    public void theReasonAndByteColumnsGiveTheirMessageAndPercentage() {
        Context context = RuntimeEnvironment.getApplication();
        // These reasons map to their own strings: an HTTP data error and a file that already
        // exists each have one.
        assertEquals(context.getString(R.string.invalid_http_code_msg),
                DownloadErrorHandler.getErrorMessage(DownloadManager.ERROR_HTTP_DATA_ERROR, context));
        assertEquals(context.getString(R.string.download_failed_file_exists),
                DownloadErrorHandler.getErrorMessage(DownloadManager.ERROR_FILE_ALREADY_EXISTS, context));

        MatrixCursor cursor = new MatrixCursor(new String[] {DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_REASON});
        // 512 of 2048 bytes gives 25 percent.
        cursor.addRow(new Object[] {DownloadManager.STATUS_RUNNING, 512, 2048, 0});
        // A total of 0 bytes gives 0 percent without any error.
        cursor.addRow(new Object[] {DownloadManager.STATUS_PENDING, 0, 0, 0});
        cursor.moveToFirst();
        assertEquals(25, DownloadState.fromCursor(cursor).getPercentage());
        cursor.moveToNext();
        assertEquals(0, DownloadState.fromCursor(cursor).getPercentage());
        cursor.close();
    }

    @Test
    public void aMissingPermissionAsksAndTheGrantHandedBackToMainActivityQueuesTheWaitingItem() {
        MainActivity activity = mainActivity(false);
        activity.getDownloadHelper().download(new Sound("Wind", "http://127.0.0.1:1/wind.mp3", null));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The helper asks with request code 1619, and MainActivity must hand that same code back
        // for the waiting item to be queued.
        assertEquals(1619, asked.requestCode);
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // Nothing is queued while the permission is missing; the item waits.
        assertEquals(0, downloads(activity).getRequestCount());

        shadowOf(activity).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The result is passed to the activity directly, as the system would pass it after the
        // prompt; the helper then queues Wind.
        activity.onRequestPermissionsResult(1619, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads(activity).getRequestCount());
        assertEquals("Wind", shadowOf(downloads(activity).getRequest(0)).getTitle().toString());
    }

    @Test
    public void aDisabledDownloadManagerShowsTheDialogAndQueuesNothing() {
        MainActivity activity = mainActivity(true);
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(activity.getPackageManager()).installPackage(provider);
        // With the download provider package disabled, download must queue nothing and show a
        // dialog instead.
        activity.getPackageManager().setApplicationEnabledSetting(provider.packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        activity.getDownloadHelper().download(new Sound("Wind", "http://127.0.0.1:1/wind.mp3", null));
        // Idling runs anything the helper posted to the main thread before the latest dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView body = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.certify_download_permission_body), body.getText().toString());
        assertEquals(0, downloads(activity).getRequestCount());
    }
}
