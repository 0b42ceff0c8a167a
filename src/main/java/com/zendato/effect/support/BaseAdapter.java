/*
 * Subclasses give only the view holder and how one item fills it. The base inflates the same row
 * layout for every view type and binds each position from displayedItems.
 */
package com.zendato.effect.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * A list adapter that shows displayedItems, one row of the given layout each; a null list shows
 * no rows. items holds the whole list, which a filter may narrow into displayedItems.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<T> items;
    protected ArrayList<T> displayedItems;
    protected Context context;
    private final int layoutId;

    public BaseAdapter(ArrayList<T> items, int layoutId, Context context) {
        this.items = items;
        // Both fields start as the same list object, so until a filter assigns a new list, changes
        // made to items show in the rows as well.
        this.displayedItems = items;
        this.layoutId = layoutId;
        this.context = context;
    }

    protected abstract VH createViewHolder(View view, int viewType);

    protected abstract void bindViewHolder(VH holder, T item);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params, while false leaves adding the row to
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Positions index displayedItems, so after filtering, position 0 is the first shown item
        // and not items.get(0).
        bindViewHolder(holder, displayedItems.get(position));
    }

    @Override
    public int getItemCount() {
        return displayedItems == null ? 0 : displayedItems.size();
    }

    public Context getContext() {
        return context;
    }

    protected void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
