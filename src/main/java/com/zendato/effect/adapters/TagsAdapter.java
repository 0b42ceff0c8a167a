/*
 * Shows jsoup Element objects as a list of tags, one text row per element, and forwards row taps
 * to an optional OnTagClickListener; while no listener is set, taps are dropped.
 */
package com.zendato.effect.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.support.BaseAdapter;

import java.util.ArrayList;

import org.jsoup.nodes.Element;

public class TagsAdapter extends BaseAdapter<Element, TagsAdapter.TagsHolder> {

    private OnTagClickListener tagClickListener;

    public TagsAdapter(ArrayList<Element> elements, @LayoutRes int layoutId, Context context) {
        super(elements, layoutId, context);
    }

    @Override
    protected TagsHolder createViewHolder(View view, int type) {
        return new TagsHolder(view);
    }

    @Override
    protected void bindViewHolder(TagsHolder holder, Element element) {
        holder.nameView.setText(element.text());

        // Reattached on each bind, so a recycled row reports the element currently bound to it.
        holder.itemView.setOnClickListener(view -> onTagItemClicked(element, view));
    }

    private void onTagItemClicked(Element element, View view) {
        if (tagClickListener != null)
            tagClickListener.onTagClick(element);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public class TagsHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public TagsHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tagNameView);
        }
    }

    /**
     * Receives the tapped element itself, so a handler can read more than the text shown in the
     * row.
     */
    public interface OnTagClickListener {
        void onTagClick(Element element);
    }
}
