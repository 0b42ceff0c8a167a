package com.zendato.effect.models;

import com.zendato.effect.support.Model;

/**
 * One search hit, filled by Gson from the remote search API or by the NewPipe requests. The
 * extension ("mp3" or "mp4") is set when the user picks what to get.
 */
public class SearchResult extends Model {
    public String title;
    public String thumbnail;
    public String videoId;
    public boolean isPlay = false;
    /**
     * Gson fills private fields by name too, so url may come from the response as well as from
     * setUrl.
     */
    private String url;
    /**
     * Null until setExtension is called.
     */
    private String extension;

    public String getExtension() {
        return extension;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
