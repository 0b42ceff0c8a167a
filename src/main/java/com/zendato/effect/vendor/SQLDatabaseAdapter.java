package com.zendato.effect.vendor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Sound;
import com.zendato.effect.utils.Logger;
import com.zendato.effect.utils.MetaDataExtractor;
import com.zendato.effect.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores downloaded music and videos in a local database.
 * Every new download is recorded here as an entry of the music
 * or videos table.
 */

public class SQLDatabaseAdapter {

    private SQLHelper helper;
    private MetaDataExtractor metaExtractor;


    public SQLDatabaseAdapter(Context context) {
        helper = SQLHelper.getInstance(context);
        // Switch on readable database to initialize db and create tables if not present.
        helper.getReadableDatabase();
        // initialize MetaDataExtractor
        metaExtractor = new MetaDataExtractor();
    }

    /**
     * Scan the mp3 files of the music folder on external storage,
     * save them to the music table and return them.
     */
    private ArrayList<DownloadResponse> scanMp3Files() throws IOException {
        // mmr will extract all metadata of an audio file
        Boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        ArrayList<DownloadResponse> files = new ArrayList<>();
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String musicFolderPath = file + "/AcmeMusic";

        File directory = new File(musicFolderPath);
        // The check is on the public music folder itself, not on the AcmeMusic subfolder;
        // listFiles returns null when the subfolder is missing, which the null check below covers.
        if(isMounted && file.exists() && file.isDirectory()) {
            File[] mp3s = directory.listFiles();
            if(mp3s != null) {
                for (int i = 0; i < mp3s.length; i++) {
                    if (mp3s[i].getName().endsWith("mp3")) {
                        DownloadResponse res = new DownloadResponse(mp3s[i].getName(), "",
                                "mp3", mp3s[i].getAbsolutePath(), "", mp3s[i].getAbsolutePath());
                        try {
                            // A file the retriever cannot read is still saved and returned, only
                            // without extracted metadata.
                            mmr.setDataSource(res.getPath());
                            metaExtractor.extract(mmr, res);
                        } catch (Exception e) {
                        }
                        saveResponse(res, true);
                        files.add(res);
                    }
                }
            }
        }
        mmr.release();
        return files;
    }

    /**
     * Scan the mp4 files of the music folder on external storage,
     * save them to the videos table and return them.
     */
    private ArrayList<DownloadResponse> scanMp4Files() throws IOException {
        Boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        ArrayList<DownloadResponse> files = new ArrayList<>();
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String musicFolderPath = file + "/AcmeMusic";

        File directory = new File(musicFolderPath);
        if(isMounted && file.exists() && file.isDirectory()) {
            File[] mp4s = directory.listFiles();
            if(mp4s != null) {
                for (int i = 0; i < mp4s.length; i++) {
                    if (mp4s[i].getName().endsWith("mp4")) {
                        DownloadResponse res = new DownloadResponse(mp4s[i].getName(), "",
                                "mp4", mp4s[i].getAbsolutePath(), "", mp4s[i].getAbsolutePath());
                        // Mp4 entries are saved without any metadata extraction.
                        this.saveResponse(res, false);
                        files.add(res);
                    }
                }
            }
        }
        mmr.release();
        return files;
    }


    /**
     * Read a download entry from the current row of the cursor.
     *
     * @param cursor
     * @return the entry as DownloadResponse
     */
    @NonNull
    private DownloadResponse readResponse(Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String artist = cursor.getString(cursor.getColumnIndex("channel"));
        String extension = cursor.getString(cursor.getColumnIndex("extension"));
        String id = cursor.getString(cursor.getColumnIndex("video_id"));
        String thumbPath = cursor.getString(cursor.getColumnIndex("thumb_path"));
        String path = cursor.getString(cursor.getColumnIndex("full_path"));
        return new DownloadResponse(title, artist, extension, path, thumbPath, id);
    }

    /**
     * Delete specified response from the database.
     *
     * @param response
     * @param isAudio
     * @return number of deleted rows
     */
    public long deleteResponse(DownloadResponse response, boolean isAudio) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = isAudio ? "music" : "videos";
        // Rows are matched by video_id alone, so every row sharing that id in the table is
        // removed, whatever its extension.
        return db.delete(table, "video_id = ?", new String[]{response.getId()});
    }

    /**
     * Open the saved audios from music table and load
     * them as DownloadResponse array.
     *
     * @return Collections of saved audios from music table as ArrayList<DownloadResponse>
     */
    public ArrayList<DownloadResponse> getMusic(boolean isMetaExtractionToBeDone) {
        ArrayList<DownloadResponse> responses = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        String[] tableFields = {"title", "channel", "extension", "thumb_path", "video_id", "full_path"};

        try {
            Cursor cursor = db.query("music", tableFields, null, null, null, null, null);
            while (cursor.moveToNext()) {
                DownloadResponse response = this.readResponse(cursor);
                // Rows whose file no longer exists are removed from the table as a side effect of
                // reading.
                if (Utils.fileExists(response)) {
                    responses.add(response);
                } else {
                    deleteResponse(response, true);
                }
                // Metadata is extracted even for entries just deleted for a missing file; the
                // failure is only logged.
                if (isMetaExtractionToBeDone) {
                    try {
                        mmr.setDataSource(response.getPath());
                        metaExtractor.extract(mmr, response);
                    } catch (Exception e) {
                        Logger.log("AcmeLog", response.getPath() + " problem");
                    }
                }
            }
            mmr.release();
            // The folder scan runs only when no listed file survives, so files added beside
            // existing entries are not picked up here.
            if (responses.size() == 0) {
                // means there are no responses from the db, so scan the raw mp3 from external storage
                responses = this.scanMp3Files();
            }
            // The cursor is closed only on the success path; an exception before this leaves it
            // open.
            cursor.close();
        } catch (Exception ex) {
            // Failures are swallowed, so the caller gets whatever was collected so far, possibly
            // an empty list.
            ex.printStackTrace();
        }
        // Reversal puts the newest insert first, assuming the query returns rows in insertion
        // order.
        Collections.reverse(responses);
        return responses;
    }

    /**
     * Open the saved videos from the videos table and load them as
     * DownloadResponse array.
     *
     * @return Collections of saved videos from videos table as ArrayList<DownloadResponse>
     */
    public ArrayList<DownloadResponse> getVideos() {
        ArrayList<DownloadResponse> responses = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();

        String[] tableFields = {"title", "channel", "extension", "thumb_path", "video_id", "full_path"};

        try {
            Cursor cursor = db.query("videos", tableFields, null, null, null, null, null);
            while (cursor.moveToNext()) {
                DownloadResponse response = this.readResponse(cursor);
                if (Utils.fileExists(response)) {
                    responses.add(response);
                } else {
                    deleteResponse(response, false);
                }
            }
            if (responses.size() == 0) {
                // means there are no responses from the db, so scan the raw mp4 from external storage
                responses = this.scanMp4Files();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Collections.reverse(responses);
        return responses;
    }


    /**
     * Save a response to the database as a music or video entry.
     *
     * @param response
     * @param isAudio
     * @return -1 if failed, the row id if success.
     */
    public long saveResponse(DownloadResponse response, boolean isAudio) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("title", response.getTitle());
        cv.put("channel", response.getArtist());
        cv.put("thumb_path", response.getThumbnail());
        cv.put("extension", response.getExtension());
        cv.put("video_id", response.getId());
        cv.put("full_path", response.getPath());
        String table = isAudio ? "music" : "videos";
        // The UNIQUE(video_id, extension) ON CONFLICT REPLACE clause makes this insert replace an
        // existing row with the same id and extension, giving it a new row id.
        return db.insert(table, null, cv);
    }

    /**
     * This is responsible to add any downloaded sound into database.
     * An existing entry with the same id and extension is replaced.
     *
     * @param sound
     * @return -1 if failed, the row id if success.
     */
    public long saveSound(Sound sound) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("title", sound.getTitle());
        cv.put("channel", sound.getArtist());
        cv.put("thumb_path", sound.getThumbnail());
        cv.put("extension", "mp3");
        // The path doubles as the id, so one file maps to one row; the 15 character column size is
        // not enforced by SQLite.
        cv.put("video_id", sound.getPath());
        cv.put("full_path", sound.getPath());
        // Extension is fixed to mp3, so saving the same path twice replaces the earlier row.
        return db.insert("music", null, cv);
    }

    /**
     * Class SQLHelper manages sqlite database stuffs for the application
     * Note: This will create tables only first time application launched.
     */
    static class SQLHelper extends SQLiteOpenHelper {

        /**
         * One helper is shared process-wide so all adapters use the same connection; creation is
         * not synchronized.
         */
        private static SQLHelper instance = null;
        Context context;

        public SQLHelper(Context context) {
            // Version 1 with an empty onUpgrade: changing the schema needs a version bump and
            // upgrade code, or existing installs keep the old tables.
            super(context, "UserDownloads", null, 1);
            this.context = context;
        }

        public static SQLHelper getInstance(Context context) {
            if (instance == null) {
                // The application context is held so the static instance does not keep an activity
                // alive.
                instance = new SQLHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                // Keep these column names in step with the fields read in readResponse and written
                // in saveResponse and saveSound.
                String createMusic =
                        "CREATE TABLE IF NOT EXISTS music (" +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "title VARCHAR(200), " +
                                "channel VARCHAR(200), " +
                                "full_path VARCHAR(240), " +
                                "thumb_path VARCHAR(200), " +
                                "extension VARCHAR(10), " +
                                "created_at DATETIME DEFAULT CURRENT_TIMESTAMP, " +
                                "video_id VARCHAR(15), " +
                                "UNIQUE(video_id, extension) " +
                                "ON CONFLICT REPLACE" +
                                ");";
                // Each table is created in its own try, so a failure on one does not stop the
                // other; the error is only logged.
                db.execSQL(createMusic);
            } catch (SQLException ex) {
                Log.d("SQLEXCEPTION", "" + ex);
            }

            try {
                String createVideos =
                        "CREATE TABLE IF NOT EXISTS videos (" +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "title VARCHAR(200), " +
                                "channel VARCHAR(200), " +
                                "full_path VARCHAR(240), " +
                                "thumb_path VARCHAR(200), " +
                                "extension VARCHAR(10), " +
                                "created_at DATETIME DEFAULT CURRENT_TIMESTAMP, " +
                                "video_id VARCHAR(15), " +
                                "UNIQUE(video_id, extension) " +
                                "ON CONFLICT REPLACE" +
                                ");";
                db.execSQL(createVideos);
            } catch (SQLException ex) {
                Log.d("SQLEXCEPTION", "" + ex);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {

        }
    }

}
