package com.zendato.effect.vendor;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Immutable snapshot of one DownloadManager row: bytes so far, total bytes, a derived percentage,
 * reason and status. fromCursor reads these from the cursor's current row. The constructor sets
 * the fields and there are no setters.
 */
public class DownloadState {


  public DownloadState( long bytesDownloaded, long bytesTotal,long percentage, int reason, int status) {
    this.bytesDownloaded = bytesDownloaded;
    this.bytesTotal = bytesTotal;
    this.percentage = percentage;
    this.reason = reason;
    this.status = status;
  }

  static DownloadState fromCursor(Cursor cursor) {

    // Reads the cursor's current row, so the caller must have moved onto a row first.
    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    long bytesDownload = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
    long bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
    long download_percentage = 0;

    // A zero total leaves the percentage at 0 instead of dividing by zero. Otherwise the division
    // truncates: 250 of 1000 bytes gives 25000/1000 = 25, and 999 of 1000 gives 99.
    if(bytesTotal != 0) {
      download_percentage = (bytesDownload*100)/bytesTotal;
    }
    // DownloadManager's reason only carries meaning while the download is paused or failed.
    int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));


   return  new DownloadState(bytesDownload, bytesTotal, download_percentage, reason, status);
  }

  public long getPercentage() {
    return this.percentage;
  }

  public int getReason() {
    return this.reason;
  }
  public int getStatus() {
    return  this.status;
  }
  @Override
  public String toString() {
    return "DownloadState{"
            + "bytes_downloaded=" + bytesDownloaded
            + ", bytes_total=" + bytesTotal
            + ", download_percentage=" + percentage
            + ", reason=" + reason
            + ", status=" + status
            + '}';
  }

  private long bytesDownloaded;
  private long bytesTotal;
  private long percentage;
  private int reason;
  private int status;
}
