/*
 * Builds a PlayerActivity from an intent that carries a DownloadResponse serialised with toJson,
 * keyed by its class name. getExtraModel must then restore it field by field. Asking for a class
 * with no extra under its name gives null.
 */
package com.zendato.effect.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zendato.effect.activities.PlayerActivity;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The model a screen passes to the player in its intent, as the search tab's Share does. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void getExtraModelReadsBackWhatToJsonWroteUnderTheClassName() {
        DownloadResponse sent = new DownloadResponse("Song", "Artist", "mp3", null, "thumb.jpg", "id7");
        // The URL set here comes back from getPath, so the round trip through toJson and
        // getExtraModel lands it in the path field.
        sent.setUrl("http://127.0.0.1/song.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("remote", true).putExtra("id", "id7")
                .putExtra(DownloadResponse.class.getName(), sent.toJson());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).create().get();

        DownloadResponse back = player.getExtraModel(DownloadResponse.class);
        assertEquals("Song", back.getTitle());
        assertEquals("Artist", back.getArtist());
        assertEquals("mp3", back.getExtension());
        assertEquals("id7", back.getId());
        assertEquals("thumb.jpg", back.getThumbnail());
        assertEquals("http://127.0.0.1/song.mp3", back.getPath());
        // Nothing was stored under SearchResult's class name, so the lookup gives null rather than
        // throwing.
        assertNull(player.getExtraModel(SearchResult.class));
    }
}
