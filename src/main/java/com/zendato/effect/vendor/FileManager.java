package com.zendato.effect.vendor;

import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.utils.Logger;

import java.io.File;

/**
 * Deletes the file at a download response's path after logging the path. It returns File.delete's
 * result, which is false when nothing was deleted.
 */
public class FileManager {

    public  static boolean deleteFile(DownloadResponse downloadResponse)
    {
        File f = new File(downloadResponse.getPath());
        Logger.logError("FileManager", "deleting file on path: "+ downloadResponse.getPath());
        return f.delete();
    }
}
