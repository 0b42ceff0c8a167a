/*
 * Binds a list of DownloadResponse items to rows that show a title and a menu button. A tap on the
 * row is reported straight to the OnDownloadClickListener. The menu button opens a popup, and its
 * delete and share entries are reported as onDelete and onShare. The listener is optional; with
 * none set, clicks and menu choices are consumed without effect. removeItem drops an entry and
 * animates its row out.
 */
package com.zendato.effect.adapters;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.support.BaseAdapter;

import java.util.ArrayList;

public class DownloadsAdapter extends BaseAdapter<DownloadResponse, DownloadsAdapter.DownloadsViewHolder> {
  /**
   * Null until setOnDownloadClickListener is called; every callback checks it first.
   */
  private OnDownloadClickListener listener;

  public DownloadsAdapter(ArrayList<DownloadResponse> items, int layoutId, Context context) {
    super(items, layoutId, context);
  }

  private void onItemClick(DownloadResponse item, View view) {
    if (listener != null) {
      listener.onItemClick(item);
    }
  }

  /**
   * The popup is always anchored to the row's menu button taken from the holder, whatever view
   * raised the click.
   */
  private void onMenuButtonClick(
      DownloadResponse item, DownloadsAdapter.DownloadsViewHolder viewHolder, View view) {
    this.showPopupMenu(item, viewHolder.menuButton);
  }

  /**
   * Returns true for the two handled entries even without a listener, so the popup treats them as
   * consumed; any other id returns false.
   */
  private boolean onMenuItemSelected(
      DownloadResponse item,
      MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      default:
        return false;

      case R.id.option_delete:
        {
          if (listener != null) {
            listener.onDelete(item);
          }
          return true;
        }

      case R.id.option_share:
        {
          if (listener != null) {
            listener.onShare(item);
          }
          return true;
        }
    }
  }

  private void showPopupMenu(DownloadResponse item, TextView textView) {
    // If the context, the anchor or the item is missing, nothing is shown and no menu is built.
    if (context != null && textView != null && item != null) {
      PopupMenu popupMenu = new PopupMenu(context, textView);
      popupMenu.inflate(R.menu.download_menu);
      popupMenu.setOnMenuItemClickListener(
          (MenuItem menuItem) -> {
            return this.onMenuItemSelected(item, menuItem);
          });
      popupMenu.show();
    }
  }

  @Override
  protected void bindViewHolder(DownloadsAdapter.DownloadsViewHolder holder, DownloadResponse result) {
    holder.titleView.setText(result.getTitle());
    holder.itemView.setOnClickListener((View view) -> {
      this.onItemClick(result, view);
    });

    holder.menuButton.setOnClickListener((View view) -> {
      this.onMenuButtonClick(result, holder, view);
    });
  }

  @Override
  protected DownloadsAdapter.DownloadsViewHolder createViewHolder(View view, int viewType) {
    return new DownloadsAdapter.DownloadsViewHolder(view);
  }

  public void setOnDownloadClickListener(OnDownloadClickListener listener) {
    this.listener = listener;
  }

  /**
   * Matching uses equals(), so only the first equal entry is removed. A null item, a null list or
   * an absent item leaves the list unchanged. notifyItemRemoved with the same index keeps the
   * positions in RecyclerView in step with the list.
   */
  public void removeItem(DownloadResponse result) {
    if (result != null) {
      if (this.items != null) {
        int position = this.items.indexOf(result);
        if (position < 0) {
          return;
        }

        this.items.remove(position);
        this.notifyItemRemoved(position);
      }
    }
  }

  public interface OnDownloadClickListener {
    void onDelete(DownloadResponse item);

    void onItemClick(DownloadResponse result);

    void onShare(DownloadResponse item);
  }

  class DownloadsViewHolder extends RecyclerView.ViewHolder {
    TextView menuButton;
    TextView titleView;

    public DownloadsViewHolder(View view) {
      super(view);
      menuButton = view.findViewById(R.id.menuButton);
      titleView = view.findViewById(R.id.titleView);
    }
  }
}
