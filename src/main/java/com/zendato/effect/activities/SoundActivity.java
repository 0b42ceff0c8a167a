/*
 * Shows a list of sounds scraped from the page whose address arrives in the launching intent, and
 * handles the actions on each row. onCreate binds the views, then loadSounds fetches the page with
 * JsoupRequest, parses the matching elements into Sound objects and hands them to showSounds.
 * showSounds builds the SoundsAdapter and registers this activity as its click listener. Row
 * clicks come back through the adapter callbacks: downloads go through DownloadHelper and are
 * saved to the local database on completion, while playback goes through the shared AndroidPlayer
 * instance, which onDestroy releases.
 */
package com.zendato.effect.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.adapters.SoundsAdapter;
import com.zendato.effect.models.JsoupRequest;
import com.zendato.effect.models.Sound;
import com.zendato.effect.player.AndroidPlayer;
import com.zendato.effect.support.RecyclerActivity;
import com.zendato.effect.vendor.DownloadHelper;
import com.zendato.effect.vendor.DownloadListener;
import com.zendato.effect.vendor.Downloadable;
import com.zendato.effect.vendor.JsoupParser;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SoundActivity extends RecyclerActivity
    implements JsoupRequest.LoadingListener, SoundsAdapter.OnMusicClickListener {
  /**
   * Stays null until the page has loaded and showSounds has run. Row clicks are delivered by this
   * adapter, so the click handlers only run after it is set.
   */
  private SoundsAdapter adapter;

  /**
   * Packs the two extras that getSoundUrl and getSoundTitle read back. url may be null, and
   * getSoundUrl then returns null and hands it to loadSounds.
   */
  public static Intent createIntent(@NonNull Context context, String url, @NonNull String title) {
    Intent intent = new Intent(context, SoundActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    return intent;
  }

  /**
   * The anonymous JsoupRequest subclass keeps an implicit reference to this activity so its
   * callbacks can call showError and showSounds; the annotation only silences the lint warning
   * about that reference.
   */
  @SuppressLint("StaticFieldLeak")
  private void loadSounds(String url) {
    new JsoupRequest(url, this) {
      @Override
      protected void onError(int errorMessage) {
        // errorMessage goes to the Toast overload that takes a string resource id, not literal
        // text.
        showError(errorMessage);
      }

      @Override
      protected void onSuccess(@NonNull Document document) {
        // Only elements carrying the sample_player_small class reach the parser; the rest of the
        // page is ignored.
        Elements elements = document.select(".sample_player_small");
        ArrayList<Sound> sounds = JsoupParser.parseSounds(elements);
        showSounds(sounds);
      }
    }.start();
  }

  private void showError(int errorMessage) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
  }

  /**
   * Each call builds a fresh layout manager and adapter over the given list. recyclerView must
   * already be bound, which onCreate does before starting the load.
   */
  private void showSounds(ArrayList<Sound> sounds) {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    RecyclerView.ItemDecoration decoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(decoration);
    adapter = new SoundsAdapter(sounds, R.layout.sound_item_layout, this);
    adapter.setMusicClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  public String getSoundTitle() {
    return getIntent().getStringExtra("title");
  }

  public String getSoundUrl() {
    return getIntent().getStringExtra("url");
  }

  @Override
  public void onDownloadClick(Sound sound) {
    Context context = this;
    // A new helper and listener are created for each click, so each download reports to its own
    // listener.
    DownloadHelper helper = new DownloadHelper(context);
    helper.setDownloadListener(
        new DownloadListener() {
          @Override
          public void onStart() {
            Toast.makeText(SoundActivity.this, "Download started", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onProgress(long id) {}

          @Override
          public void onError(String error) {
            Toast.makeText(SoundActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onMessage(String message) {}

          @Override
          public <T extends Downloadable> void onComplete(String reference, T downloadable) {
            Toast.makeText(
                    SoundActivity.this,
                    "Download of " + downloadable.getTitle() + " has been completed",
                    Toast.LENGTH_SHORT)
                .show();
            SQLDatabaseAdapter db = new SQLDatabaseAdapter(SoundActivity.this);
            db.saveSound((Sound) downloadable);
          }
        });
    helper.download(sound);
  }

  @Override
  public void onPlayClick(Sound sound) {
    // Acts only when the tapped sound is flagged as playing, stopping the single shared player;
    // for a sound that is not playing this handler does nothing.
    AndroidPlayer mediaPlayerAdapter = AndroidPlayer.getInstance(this);
    boolean isPlaying = sound.isPlaying();
    if (isPlaying) {
      // stop playing;
      mediaPlayerAdapter.stop();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_sounds);
    enableHomeUp();
    setActionBarTitle(getSoundTitle());
    // recyclerView and progressBar are inherited fields. They are assigned before loadSounds
    // because showSounds writes to recyclerView once the page arrives.
    recyclerView = findViewById(R.id.recyclerView);
    progressBar = findViewById(R.id.progressBar);
    loadSounds(getSoundUrl());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // getInstance returns the shared player, so this releases the same instance the click handlers
    // use.
    AndroidPlayer mediaPlayerAdapter = AndroidPlayer.getInstance(this);
    mediaPlayerAdapter.release();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The home button finishes the activity, and the item is still passed to the superclass
    // afterwards.
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onShareClick(Sound sound) {
    // Toggles playback. A playing sound stops the shared player; any other sound starts through
    // it, with this activity's adapter passed along.
    AndroidPlayer mediaPlayerAdapter = AndroidPlayer.getInstance(this);
    boolean isPlaying = sound.isPlaying();
    if (isPlaying) {
      // stop playing;
      mediaPlayerAdapter.stop();
    } else {
      // start playing music;
      mediaPlayerAdapter.play(sound, adapter);
    }
  }
}
