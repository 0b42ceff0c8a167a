/*
 * Contract for items the player can show and play: display metadata, a path to play from, and
 * playing and buffering flags the player sets.
 */
package com.zendato.effect.models;

import android.graphics.Bitmap;

public interface Playable
{
    @Override
    boolean equals(Object obj);

    Bitmap getThumbBitmap();

    String getArtist();

    String getTitle();

    String getDuration();

    String getId();

    String getPath();

    String getThumbnail();

    boolean isBuffering();

    boolean isPlaying();

    void setBuffering(boolean isBuffering);

    void setDuration(String duration);

    void setPlaying(boolean isPlaying);
}
