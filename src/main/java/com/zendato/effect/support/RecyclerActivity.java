package com.zendato.effect.support;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen with one list and a progress bar; subclasses assign both views.
 */
public class RecyclerActivity extends BaseActivity {

    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;

    /**
     * Shows the progress bar or the list, never both.
     */
    public void setLoading(boolean isLoading) {
        if (progressBar == null || recyclerView == null) {
            // Does nothing until a subclass has assigned both views.
            return;
        }
        // INVISIBLE keeps the list's space in the layout, so the screen does not jump.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        recyclerView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }
}
