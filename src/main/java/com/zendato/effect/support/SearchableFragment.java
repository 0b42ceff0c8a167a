/*
 * onCreate asks for an options menu, and the search box exists only after onCreateOptionsMenu has
 * run, so searchView stays null until then. emptyView is looked up once the view exists; a
 * subclass picks another empty view by overriding getEmptyViewId.
 */
package com.zendato.effect.support;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.zendato.effect.R;

/**
 * A tab fed by the search box of the action bar while it is shown: typing calls onQueryChanged,
 * submitting calls onQuerySubmitted.
 */
public abstract class SearchableFragment extends BaseFragment {

    protected TextView emptyView;
    protected SearchView searchView;

    public abstract void onQueryChanged(String query);

    public abstract void onQuerySubmitted(String query);

    public int getEmptyViewId() {
        return R.id.emptyView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the search box never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no view with that id.
        emptyView = view.findViewById(getEmptyViewId());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The menu item must declare a SearchView as its action view, or this cast fails.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onQuerySubmitted(query);
                // false lets the SearchView also take its default action on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return false;
            }
        });
    }
}
