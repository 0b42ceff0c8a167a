/*
 * Lists songs with a playback indicator and a search filter. It works with two lists from
 * BaseAdapter: items, the full list in which play state is tracked, and displayedItems, the rows
 * currently shown, which getFilter replaces. The player's OnSongChangeListener callbacks move the
 * buffering and playing flags between entries of items and redraw only the affected rows found in
 * displayedItems. bindViewHolder turns those flags into the row's animation, speed and play-button
 * visibility, and a row tap is passed to the OnMusicClickListener.
 */
package com.zendato.effect.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zendato.effect.R;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Playable;
import com.zendato.effect.player.PlayerService;
import com.zendato.effect.support.BaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter<DownloadResponse, MusicAdapter.MusicViewHolder>
    implements PlayerService.OnSongChangeListener, Filterable {
  private OnMusicClickListener listener;

  public MusicAdapter(ArrayList<? extends Playable> items, int layoutId, Context context) {
    // This unchecked cast requires every element to be a DownloadResponse, or reading one later
    // fails with ClassCastException.
    super((ArrayList<DownloadResponse>) items, layoutId, context);
  }

  private void onItemClick(DownloadResponse song, View view) {
    if (listener != null) {
      listener.onMusicClick(song);
    }
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        // An empty query restores the full list. Otherwise the match is a case-insensitive
        // substring test on the title, so a null title throws here. The list is only handed on
        // here; publishResults shows it on the main thread.
        String query = charSequence.toString();
        FilterResults filterResults = new FilterResults();
        if (query.isEmpty()) {
          // With an empty query, displayedItems ends up as the very same list object as items, not
          // a copy.
          filterResults.values = MusicAdapter.this.items;
        } else {
          // The filtered list holds the same DownloadResponse objects as items, so play flags set
          // later are seen through both lists.
          ArrayList<DownloadResponse> filteredList = new ArrayList<>();
          for (DownloadResponse item : items) {
            String title = item.getTitle().toLowerCase();
            if (title.contains(query.toLowerCase())) {
              filteredList.add(item);
            }
          }

          filterResults.values = filteredList;
        }
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        displayedItems = (ArrayList<DownloadResponse>) filterResults.values;
        // The shown list can change at any position, so every row is rebound rather than single
        // items.
        notifyDataSetChanged();
      }
    };
  }

  @Override
  protected void bindViewHolder(MusicViewHolder viewHolder, DownloadResponse song) {
    // A playing row animates at 2.5 times normal speed; a buffering-only or idle row uses normal
    // speed.
    final float PLAY_SPEED = 2.5F;
    final float NORMAL_SPEED = 1F;
    viewHolder.animationView.setRepeatCount(LottieDrawable.INFINITE);
    float speed = song.isPlaying() ? PLAY_SPEED : NORMAL_SPEED;
    viewHolder.animationView.setSpeed(speed);

    // Buffering takes precedence: a song flagged both buffering and playing shows the loading
    // animation, though at the playing speed. Example: playing=true and buffering=false give the
    // volume indicator at 2.5x, visible, with the play button hidden.
    if (song.isBuffering()) {
      viewHolder.animationView.setAnimation("lottie/loading.json");
    } else if (song.isPlaying()) {
      viewHolder.animationView.setAnimation("lottie/volume_indicator.json");
    }

    if (song.isPlaying() || song.isBuffering()) {
      viewHolder.animationView.playAnimation();
    }

    // An idle row hides the animation and shows the play button instead. Its animation file stays
    // whatever the recycled holder last had, but it is not visible.
    int visibility = (song.isPlaying() || song.isBuffering()) ? View.VISIBLE : View.GONE;
    viewHolder.animationView.setVisibility(visibility);
    viewHolder.durationView.setText(song.getDuration() == null ? "" : song.getDuration());
    viewHolder.playButton.setVisibility(song.isPlaying() || song.isBuffering() ? View.GONE : View.VISIBLE);
    viewHolder.titleView.setText(song.getTitle());
    // A bitmap already held by the song is used before loading from getThumbnail() through
    // loadImage.
    if (song.thumbBitmap != null) {
      viewHolder.thumbnailView.setImageBitmap(song.thumbBitmap);
    } else {
      loadImage(song.getThumbnail(), viewHolder.thumbnailView);
    }

    viewHolder.artistView.setText(song.artist == null ? "" : song.artist);

    viewHolder.itemView.setOnClickListener(v -> onItemClick(song, v));
  }

  @Override
  protected MusicViewHolder createViewHolder(View view, int viewType) {
    return new MusicViewHolder(view);
  }

  /**
   * Clears every active row, then marks only the picked song as buffering. Matching uses equals()
   * against items, and the rows shown for them are redrawn.
   */
  @Override
  public void onSongPicked(Playable song) {
    if (items == null || song == null) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      DownloadResponse localSong = items.get(i);
      if (localSong.isPlaying() || localSong.isBuffering()) {
        localSong.setPlaying(false);
        localSong.setBuffering(false);
        notifySongChanged(localSong);
      }
    }

    // Clearing runs before the lookup, so a picked song that is not in items still leaves every
    // row idle.
    int position = items.indexOf(song);
    if (position == -1) {
      return;
    }

    DownloadResponse localSong = items.get(position);
    localSong.setBuffering(true);
    notifySongChanged(localSong);
  }

  /**
   * Runs the same clearing pass as onSongPicked, but marks the matched song playing instead of
   * buffering. Example: after song B is picked it is buffering; onSongChanged(B) clears that flag
   * in the loop, sets playing and so notifies B's row twice.
   */
  @Override
  public void onSongChanged(Playable song) {
    if (items == null || song == null) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      DownloadResponse localSong = items.get(i);
      if (localSong.isPlaying() || localSong.isBuffering()) {
        localSong.setPlaying(false);
        localSong.setBuffering(false);
        notifySongChanged(localSong);
      }
    }

    int position = items.indexOf(song);
    if (position == -1) {
      return;
    }

    DownloadResponse localSong = items.get(position);
    localSong.setPlaying(true);
    notifySongChanged(localSong);
  }

  /** Redraws the song's row, if the song is shown. */
  private void notifySongChanged(DownloadResponse song) {
    // The lookup uses displayedItems rather than items because row positions follow the filtered
    // list. A song hidden by the filter gets no redraw but keeps its flags for when it is shown
    // again.
    int position = displayedItems.indexOf(song);
    if (position != -1) {
      notifyItemChanged(position);
    }
  }

  public void setOnMusicClickListener(OnMusicClickListener listener) {
    this.listener = listener;
  }

  public interface OnMusicClickListener {
    void onMusicClick(DownloadResponse song);
  }

  class MusicViewHolder extends RecyclerView.ViewHolder {
    private LottieAnimationView animationView;
    private ImageView playButton;
    private TextView artistView;
    private TextView durationView;
    private TextView titleView;
    private CircleImageView thumbnailView;

    public MusicViewHolder(View itemView) {
      super(itemView);
      this.animationView = itemView.findViewById(R.id.animationView);
      this.titleView = itemView.findViewById(R.id.songTitleView);
      this.artistView = itemView.findViewById(R.id.artistView);
      this.thumbnailView = itemView.findViewById(R.id.thumbnailView);
      this.playButton = itemView.findViewById(R.id.playView);
      this.durationView = itemView.findViewById(R.id.durationView);
    }
  }
}
