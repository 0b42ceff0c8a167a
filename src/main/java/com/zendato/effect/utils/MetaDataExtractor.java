/*
 * Copies a media file's duration, as "m:ss", from a MediaMetadataRetriever into a
 * DownloadResponse, along with the artist when the response has none.
 */
package com.zendato.effect.utils;

import android.media.MediaMetadataRetriever;

import com.zendato.effect.models.DownloadResponse;

public class MetaDataExtractor {
    public void extract(MediaMetadataRetriever mmr, DownloadResponse response) {
        long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        // Example: 125000 ms gives minutes "2" and seconds 5000 / 1000 = 5, padded to "05", so
        // "2:05"; minutes are neither padded nor capped.
        String minutes = String.valueOf(duration / 1000 / 60);
        String seconds = String.format("%02d", (duration % (1000 * 60)) / 1000);

        response.setDuration(String.format("%s:%s", minutes, seconds));

        if (response.artist == null || response.artist.equalsIgnoreCase(""))
            response.artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
    }
}
