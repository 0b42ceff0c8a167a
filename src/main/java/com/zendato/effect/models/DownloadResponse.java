/*
 * Models one media item that can be both played and downloaded: display metadata, a remote URL or
 * local file path, download progress fields, and playing and buffering flags that callers toggle.
 * It is built either from local metadata or from a SearchResult plus a link. Equality and hashing
 * rest on id alone.
 */
package com.zendato.effect.models;

import android.graphics.Bitmap;

import com.zendato.effect.vendor.Downloadable;

public class DownloadResponse extends Response implements Playable, Downloadable {

    private String url;
    private String step_id;
    private String video_url;
    private String filepath;
    private float progress;
    private float step_progress;
    private Long length;
    private String duration;
    private String categories;
    private String title;
    private String extension;
    private String id;
    public String artist;
    public String thumbnail;
    private String status;
    private boolean ready;
    private int bitrate;
    private Long expires_in;
    private float average_rating;
    private String view_count;

    public Bitmap thumbBitmap;
    private boolean isPlaying = false;
    private boolean isBuffering = false;
    public boolean processed = false;
    public boolean isPlay = false;

    /**
     * Leaves url null, so getPath depends on filepath; the other unset fields keep their defaults
     * (null, 0 or false).
     */
    public DownloadResponse(String title, String artist, String extension, String filepath, String thumbnail, String id) {
        this.title = title;
        this.artist = artist;
        this.extension = extension;
        this.filepath = filepath;
        this.thumbnail = thumbnail;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadResponse obj = (DownloadResponse) o;
        // Both ids must be non-null and match; an item with a null id equals only itself through
        // the identity check above, so two distinct items with null ids are never equal.
        return id != null && obj.id != null && id.equals(obj.id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal items share an id and so a hash, and a null id falls
        // back to the identity hash, matching the identity-only equality in that case.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    public String getArtist() {
        return artist;
    }

    public float getAverageRating() {
        return average_rating;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCategories() {
        return categories;
    }

    public String getDuration() {
        return duration;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public String getExtension() {
        return extension;
    }

    public String getId() {
        return id;
    }

    public Long getLength() {
        return length;
    }

    @Override
    public String getPath() {
        // A stored file path wins, otherwise the remote URL is returned; e.g. an item built from a
        // SearchResult and link returns that link until setFilePath stores a non-null path.
        return filepath == null ? getUrl() : filepath;
    }

    public float getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public String getStep_id() {
        return step_id;
    }

    public float getStep_progress() {
        return step_progress;
    }

    @Override
    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public String getView_count() {
        return view_count;
    }

    public boolean isBuffering() {
        return isBuffering;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isReady() {
        return ready;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public void setFilePath(String filePath) {
        // After a non-null path is stored, getPath returns it instead of the URL; storing null
        // makes getPath return the URL again.
        this.filepath = filePath;
    }

    @Override
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Copies title, thumbnail and extension from the search result, stores its video id as id and
     * the link as url. filepath stays null so getPath returns the link, and artist stays null.
     */
    public DownloadResponse(SearchResult searchResult, String link) {
        this.url = link;
        this.title = searchResult.getTitle();
        this.id = searchResult.getVideoId();
        this.thumbnail = searchResult.getThumbnail();
        this.extension = searchResult.getExtension();
    }
}
