/*
 * Binds Sound items into RecyclerView rows and mirrors the player's state in them. The player
 * calls the PlayerListener methods. These update the playing and buffering flags on the items the
 * base class holds in items, then ask for the affected rows to be rebound. bindViewHolder derives
 * the Lottie indicator, its speed and the visibility of the controls from those two flags. Row,
 * share and download taps are forwarded to an optional OnMusicClickListener.
 */
package com.zendato.effect.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.squareup.picasso.Picasso;
import com.zendato.effect.R;
import com.zendato.effect.models.Sound;
import com.zendato.effect.player.AndroidPlayer;
import com.zendato.effect.support.BaseAdapter;

import java.util.ArrayList;

public class SoundsAdapter extends BaseAdapter<Sound, SoundsAdapter.SoundViewHolder> implements AndroidPlayer.PlayerListener {

    /**
     * Receives the three kinds of row tap; until setMusicClickListener is called it is null and
     * every tap is dropped.
     */
    private OnMusicClickListener musicClickListener;

    /**
     * One callback per tap target in a row, each given the Sound bound to that row.
     */
    public interface OnMusicClickListener {
        void onPlayClick(Sound sound);
        void onShareClick(Sound sound);
        void onDownloadClick(Sound sound);
    }

    public SoundsAdapter(ArrayList<Sound> elements, @LayoutRes int layoutId, Context context) {
        super(elements, layoutId, context);
    }

    @Override
    protected SoundViewHolder createViewHolder(View view, int type) {
        return new SoundViewHolder(view);
    }

    @Override
    protected void bindViewHolder(SoundViewHolder holder, Sound element) {
        // Infinite repeat keeps the indicator looping for as long as the state lasts; the 2.5
        // speed applies whenever the playing flag is set, so a merely buffering item loops at
        // normal speed.
        holder.animationView.setRepeatCount(LottieDrawable.INFINITE);
        holder.animationView.setSpeed(element.isPlaying() ? 2.5f : 1.0f);
        // Buffering is tested first, so an item flagged both ways shows the loading animation at
        // the faster playing speed; with neither flag set no file is loaded here and the view is
        // hidden below.
        if (element.isBuffering()) {
            holder.animationView.setAnimation("lottie/loading.json");
        } else if (element.isPlaying()) {
            holder.animationView.setAnimation("lottie/volume_indicator.json");
        }
        if (element.isPlaying() || element.isBuffering()) {
            holder.animationView.playAnimation();
        }

        // The animation and the play-controls layout are exclusive: either flag shows the
        // animation and hides the controls, no flag does the reverse.
        holder.animationView.setVisibility(element.isPlaying() || element.isBuffering() ? View.VISIBLE : View.GONE);
        holder.playIndicatorLayout.setVisibility(element.isPlaying() || element.isBuffering() ? View.GONE : View.VISIBLE);

        holder.titleView.setText(element.getTitle());

        Picasso.get().load(element.getImageUrl()).into(holder.coverView);

        // Listeners are replaced on every bind, so a recycled holder reports the element now bound
        // to it, not the one it showed before.
        holder.itemView.setOnClickListener(view -> onItemClicked(element, view));
        holder.shareButton.setOnClickListener(view -> onShareClicked(element, view));
        holder.downloadButton.setOnClickListener(view -> onDownloadClicked(element, view));
    }

    private void onItemClicked(Sound element, View view) {
        if (musicClickListener != null)
            musicClickListener.onPlayClick(element);
    }

    private void onShareClicked(Sound element, View view) {
        if (musicClickListener != null)
            musicClickListener.onShareClick(element);
    }

    private void onDownloadClicked(Sound element, View view) {
        if (musicClickListener != null)
            musicClickListener.onDownloadClick(element);
    }


    @Override
    public void onBuffering(Sound track) {
        // A null track or missing list changes nothing. Every flagged row is cleared and rebound,
        // then the first item equal to the track (indexOf) is marked buffering. Example: item 2
        // playing, buffering starts for item 5, so item 2 loses both flags and item 5 gains
        // buffering, each rebound once. A track not in the list only clears the others.
        if (items != null && track != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isPlaying() || items.get(i).isBuffering()) {
                    items.get(i).setPlaying(false);
                    items.get(i).setBuffering(false);
                    notifyItemChanged(i);
                }
            }

            int index = items.indexOf(track);
            if (index == -1)
                return;
            items.get(index).setBuffering(true);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onPlaying(Sound track) {
        // Same clearing pass as onBuffering, so if the track itself was buffering that flag is
        // cleared before it is marked playing.
        if (items != null && track != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isPlaying() || items.get(i).isBuffering()) {
                    items.get(i).setPlaying(false);
                    items.get(i).setBuffering(false);
                    notifyItemChanged(i);
                }
            }

            int index = items.indexOf(track);
            if (index == -1)
                return;
            items.get(index).setPlaying(true);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onStopped(Sound track) {
        // Clears both flags only on the first item equal to the track and rebinds that one row;
        // other rows keep their state and an unknown track is ignored.
        if (items != null && track != null && items.indexOf(track) >= 0) {
            if (items.indexOf(track) >= 0 && items.get(items.indexOf(track)) != null) {
                items.get(items.indexOf(track)).setBuffering(false);
                items.get(items.indexOf(track)).setPlaying(false);
                notifyItemChanged(items.indexOf(track));
            }
        }
    }

    @Override
    public void onReset(Sound track) {
        // Clears every non-null item whatever track is passed, then rebinds the whole list, since
        // any row may have changed; the track only has to be non-null.
        if (items != null && track != null) {
            for (Sound item : items) {
                if (item != null) {
                    item.setPlaying(false);
                    item.setBuffering(false);
                }
            }
            notifyDataSetChanged();
        }
    }


    public void setMusicClickListener(OnMusicClickListener listener) {
        musicClickListener = listener;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets values on them.
     */
    class SoundViewHolder extends RecyclerView.ViewHolder {

        private LottieAnimationView animationView;
        private TextView titleView;
        private ImageView coverView;
        private ImageView shareButton;
        private ImageView downloadButton;
        private LinearLayout playIndicatorLayout;

        public SoundViewHolder(View itemView) {
            super(itemView);
            animationView = itemView.findViewById(R.id.animation);
            titleView = itemView.findViewById(R.id.soundTitleView);
            coverView = itemView.findViewById(R.id.coverView);
            shareButton = itemView.findViewById(R.id.shareButton);
            downloadButton = itemView.findViewById(R.id.downloadButton);
            playIndicatorLayout = itemView.findViewById(R.id.layoutcontrols);
        }

    }
}
