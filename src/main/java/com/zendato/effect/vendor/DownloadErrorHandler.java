/*
 * Maps a numeric download status to a localized message from the app's string resources and logs
 * it as an error. A null context returns null before any lookup.
 */
package com.zendato.effect.vendor;

import android.content.Context;

import com.zendato.effect.R;
import com.zendato.effect.utils.Logger;

public class DownloadErrorHandler {
  public static String getErrorMessage(int status,  Context context) {

    if(context == null) {
      Logger.logError("DownloadErrorHandler", "Context is null");
      return null;
    }
    String message = null;

    // Codes 1 to 4 and 1001 to 1009 each have a case. 1003 shares the generic message with
    // default, so any unlisted code, e.g. 0 or 500, gets that same text.
    switch(status) {
      case 1:
        message = context.getString(R.string.missing_data);
        break;
      case 2:
        message = context.getString(R.string.unable_to_fine_file_msg);
        break;
      case 3:
        message = context.getString(R.string.data_conversion_issue_msg);
        break;
      case 4:
        message = context.getString(R.string.memory_allocation_issue_msg);
        break;
      case 1001:
        message = context.getString(R.string.incorrect_download_address_msg);
        break;
      case 1002:
        message = context.getString(R.string.network_issue);
        break;
      case 1003:
      // default sits mid-switch, but matching is by value, so the cases after it still match. Its
      // break stops it from falling into 1004.
      default:
        message = context.getString(R.string.precess_download_error_msg);
        break;
      case 1004:
        message = context.getString(R.string.invalid_http_code_msg);
        break;
      case 1005:
        message = context.getString(R.string.redirect_fallout_msg);
        break;
      case 1006:
        message = context.getString(R.string.download_process_internal_error_msg);
        break;
      case 1007:
        message = context.getString(R.string.storage_not_available);
        break;
      case 1008:
        message = context.getString(R.string.media_store_issue);
        break;
      case 1009:
        // As the last case it needs no break.
        message = context.getString(R.string.download_failed_file_exists);
    }

    // Every path above assigns message, so a non-null context always logs a resource string.
    Logger.logError("DownloadErrorHandler", message);

    return message;
  }
}
