/*
 * Opens the sound screen with a fake media source and checks its layout and fab behaviour in one
 * pass. The shared player is released first, so a player left by another test can't change the
 * fab's state. The demo URL is registered with ShadowMediaPlayer so that preparing it succeeds.
 * The test then checks the tabs and banner, collapses and expands the app bar to see the title
 * switch, and taps the fab twice.
 */
package com.zendato.effect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zendato.effect.R;
import com.zendato.effect.player.AndroidPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Job 2: the sound screen's tabs, banner, collapsing title and demo sound on the fab. */
@RunWith(RobolectricTestRunner.class)
public class FreeSoundActivityTest {

    @Test
    public void showsTabsBannerCollapsedTitleAndTheFabPlaysAndStopsTheDemoSound() {
        AndroidPlayer.getInstance(RuntimeEnvironment.getApplication()).release();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "https://freesound.org/data/previews/124/124583_296888-lq.mp3"),
                new ShadowMediaPlayer.MediaInfo(60_000, 100));
        FreeSoundActivity activity = Robolectric.buildActivity(FreeSoundActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Tags", tabs.getTabAt(0).getText().toString());
        assertEquals("Downloads", tabs.getTabAt(1).getText().toString());
        LinearLayout ads = activity.findViewById(R.id.ad_container);
        assertTrue(ads.getChildAt(0) instanceof MaxAdView);

        AppBarLayout appBar = activity.findViewById(R.id.app_bar_layout);
        CollapsingToolbarLayout collapsing = activity.findViewById(R.id.collapsing_toolbar);
        assertEquals(" ", String.valueOf(collapsing.getTitle()));
        // With animate false the bar jumps straight to its end state, so a single idle() is enough
        // for the title to follow.
        appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sample Tunes", String.valueOf(collapsing.getTitle()));
        appBar.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" ", String.valueOf(collapsing.getTitle()));

        FloatingActionButton fab = activity.findViewById(R.id.fab);
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.ic_pause, shadowOf(fab.getDrawable()).getCreatedFromResId());
        // The second click is checked without idling: the icon and the stopped player must change
        // at once.
        fab.performClick();
        assertEquals(R.drawable.ic_play_circle, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertTrue(!AndroidPlayer.getInstance(activity).isPlaying());
    }
}
