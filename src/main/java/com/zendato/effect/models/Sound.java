package com.zendato.effect.models;

import com.zendato.effect.vendor.Downloadable;

/**
 * A sound of the sound site: its preview url, its waveform image and, once downloaded, its local
 * file. Two sounds are equal when their urls are.
 */
public class Sound implements Downloadable {
    private String title;
    private String url;
    private String imageUrl;
    private String filePath;
    private boolean isPlaying = false;
    private boolean isBuffering = false;

    public Sound(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sound sound = (Sound) o;
        // Two distinct sounds with null urls are never equal, though both hash to 0.
        return url != null && url.equals(sound.url);
    }

    @Override
    public int hashCode() {
        // Equal sounds share a url, so they share a hash; a null url hashes to 0.
        return url == null ? 0 : url.hashCode();
    }

    /**
     * The site gives no artist, so a sound has none.
     */
    public String getArtist() {
        return null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The local file once downloaded, else the url.
     */
    public String getPath() {
        // Lets the same sound play from the network before download and from disk after, once
        // setFilePath is called.
        return filePath == null ? url : filePath;
    }

    public String getThumbnail() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Flags are written by AndroidPlayer as playback moves on; rows read them to draw their state.
     */
    public boolean isBuffering() {
        return isBuffering;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
