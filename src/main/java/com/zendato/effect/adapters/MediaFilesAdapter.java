/*
 * Lists downloaded media files as rows with a fixed thumbnail, a title and a menu button. Row taps
 * go straight to the OnVideoClickListener. The menu button opens a popup whose only handled entry,
 * delete, is reported as onDelete. removeItem takes an entry out of the list and animates its row
 * away.
 */
package com.zendato.effect.adapters;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.models.Playable;
import com.zendato.effect.support.BaseAdapter;

import java.util.ArrayList;

public class MediaFilesAdapter extends BaseAdapter<DownloadResponse, MediaFilesAdapter.MediaFileHolder> {
  private OnVideoClickListener listener;

  /**
   * The cast to ArrayList<DownloadResponse> is unchecked, so callers must pass a list whose
   * elements really are DownloadResponse. Any other Playable fails with ClassCastException only
   * later, when an element is read as DownloadResponse.
   */
  public MediaFilesAdapter(ArrayList<? extends Playable> items, int layoutId, Context context) {
    super((ArrayList<DownloadResponse>) items, layoutId, context);
  }

  private void onItemClick(DownloadResponse song, View view) {
    if (listener != null) {
      listener.onItemClick(song);
    }
  }

  private void onMenuButtonClick(DownloadResponse song, MediaFileHolder viewHolder, View v) {
    showPopupMenu(song, viewHolder.menuButton);
  }

  /**
   * Delete returns true even with no listener. Every other id returns false, so the menu event
   * counts as unhandled.
   */
  private boolean onMenuItemSelected(DownloadResponse song, MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.option_delete:
        if (listener != null) {
          listener.onDelete(song);
        }
        return true;

      default:
        return false;
    }
  }

  /**
   * Returns early if there is no context, anchor or item, so no popup is built.
   */
  private void showPopupMenu(DownloadResponse song, TextView v) {
    if (context == null || v == null || song == null) {
      return;
    }

    PopupMenu popupMenu = new PopupMenu(context, v);
    popupMenu.inflate(R.menu.video_menu);
    popupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> onMenuItemSelected(song, menuItem));
    popupMenu.show();
  }

  @Override
  protected void bindViewHolder(MediaFileHolder viewHolder, DownloadResponse song) {
    viewHolder.titleView.setText(song.getTitle());
    // Every row shows the same drawable; no per-item thumbnail is loaded.
    viewHolder.thumbnail.setImageResource(R.drawable.home_background);
    viewHolder.itemView.setOnClickListener((View v) -> onItemClick(song, v));
    viewHolder.menuButton.setOnClickListener((View v) -> onMenuButtonClick(song, viewHolder, v));
  }

  @Override
  protected MediaFileHolder createViewHolder(View view, int viewType) {
    return new MediaFileHolder(view);
  }

  public void setOnVideoClickListener(OnVideoClickListener listener) {
    this.listener = listener;
  }

  /**
   * Removes the first entry equal to item and notifies RecyclerView of that index. A null input, a
   * null list or no match returns without change.
   */
  public void removeItem(DownloadResponse item) {
    if (item == null || items == null) {
      return;
    }
    int i = this.items.indexOf(item);
    if (i < 0) {
      return;
    }
    items.remove(i);
    notifyItemRemoved(i);
  }

  public interface OnVideoClickListener {
    void onDelete(DownloadResponse song);

    void onItemClick(DownloadResponse song);
  }

  public class MediaFileHolder extends RecyclerView.ViewHolder {
    private ImageView thumbnail;
    private TextView menuButton;
    private TextView titleView;

    public MediaFileHolder(View itemView) {
      super(itemView);
      this.thumbnail = itemView.findViewById(R.id.thumbnail);
      this.titleView = itemView.findViewById(R.id.mediaTitleView);
      this.menuButton = itemView.findViewById(R.id.menuButton);
    }
  }
}
