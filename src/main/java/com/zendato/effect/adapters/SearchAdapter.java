/*
 * Shows search results as rows with a Glide-loaded thumbnail, a title and a menu button. Tapping
 * either the row or the menu button opens the same popup, anchored to the menu button, after
 * hiding the soft keyboard. The popup's download, play and share entries are reported to the
 * OnSearchResultClickListener. Without a listener the choices are consumed and nothing else
 * happens.
 */
package com.zendato.effect.adapters;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendato.effect.R;
import com.zendato.effect.models.SearchResult;
import com.zendato.effect.support.BaseAdapter;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter<SearchResult, SearchAdapter.SearchViewHolder> {
  private OnSearchResultClickListener listener;

  public SearchAdapter(ArrayList<SearchResult> result, int layoutId, Context context) {
    super(result, layoutId, context);
  }

  /**
   * The row tap ignores its own view and opens the popup on the menu button, so both click paths
   * behave the same.
   */
  private void onItemClick(SearchResult result, SearchViewHolder viewHolder, View v) {
    showPopupMenu(result, viewHolder.menuButton);
  }

  private void onMenuButtonClick(SearchResult result, SearchViewHolder viewHolder, View v) {
    showPopupMenu(result, viewHolder.menuButton);
  }

  /**
   * Returns true for the three handled ids even with no listener, and false for any other.
   */
  private boolean onMenuItemSelected(SearchResult result, MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.option_download:
        if (listener != null) {
          listener.onDownload(result);
        }
        return true;
      case R.id.option_play:
        if (listener != null) {
          listener.onPlay(result);
        }
        return true;
      case R.id.option_share_result:
        if (listener != null) {
          listener.onShare(result);
        }
        return true;
      default:
        return false;
    }
  }

  private void showPopupMenu(SearchResult result, TextView textView) {
    if (context != null && textView != null && result != null) {
      PopupMenu popupMenu = new PopupMenu(context, textView);
      popupMenu.inflate(R.menu.search_result_menu);
      // The keyboard is hidden before the popup is shown, using the anchor view's window token.
      hideKeyboard(textView);
      popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(result, menuItem));
      popupMenu.show();
    }
  }

  @Override
  protected void bindViewHolder(SearchViewHolder viewHolder, SearchResult result) {
    // Glide shows the placeholder until the thumbnail loads, which also replaces any image a
    // recycled holder still showed.
    Glide.with(context)
        .load(result.getThumbnail())
        .apply(new RequestOptions().placeholder(R.mipmap.placeholder))
        .into(viewHolder.thumbnailView);
    viewHolder.titleView.setText(result.getTitle());
    viewHolder.itemView.setOnClickListener(v -> onItemClick(result, viewHolder, v));
    viewHolder.menuButton.setOnClickListener(v -> onMenuButtonClick(result, viewHolder, v));
  }

  @Override
  protected SearchViewHolder createViewHolder(View view, int viewType) {
    return new SearchViewHolder(view);
  }

  public void hideKeyboard(View view) {
    // getContext() comes from BaseAdapter, and the system service is cast to InputMethodManager.
    // The flags value 0 asks for no special hide behaviour.
    InputMethodManager inputMethodManager =  (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public void setOnSearchResultClickListener(OnSearchResultClickListener listener) {
    this.listener = listener;
  }

  public interface OnSearchResultClickListener {
    void onDownload(SearchResult searchResult);

    void onPlay(SearchResult searchResult);

    void onShare(SearchResult searchResult);
  }

  class SearchViewHolder extends RecyclerView.ViewHolder {
    TextView menuButton;
    TextView titleView;
    ImageView thumbnailView;

    public SearchViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.resultTitleView);
      menuButton = itemView.findViewById(R.id.menuButton);
      thumbnailView = itemView.findViewById(R.id.resultThumbnailView);
    }
  }
}
