/*
 * Each helper acts on this screen only and does nothing when the view, focus or action bar it
 * needs is missing, so subclasses may call it before a toolbar is set or on a layout without that
 * id. getExtraModel reads back a model that a sender stored with Model.toJson, using the model
 * class's full name as the extra key.
 */
package com.zendato.effect.support;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zendato.effect.App;
import com.zendato.effect.vendor.JsonParser;

/**
 * Base of the app's screens, with helpers for the action bar, the keyboard, intent models and
 * views.
 */
public class BaseActivity extends AppCompatActivity {

    public App getApp() {
        // The cast holds only while the manifest names App as the application class; any other
        // class throws ClassCastException here.
        return (App) getApplication();
    }

    public void enableHomeUp() {
        // The support action bar is null until setSupportActionBar runs or when the theme has
        // none, hence the check in each of these helpers.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to close the keyboard with, so the call is
        // skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the model that was put in the intent as JSON under the class's name; null when there is
     * none.
     */
    public <T extends Model> T getExtraModel(Class<T> modelClass) {
        // The key is the fully qualified name, so for SearchResult the extra must be stored under
        // com.zendato.effect.models.SearchResult.
        return JsonParser.fromJson(getIntent().getStringExtra(modelClass.getName()), modelClass);
    }

    public void setOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int viewId, String text) {
        // The id must name a TextView or one of its subclasses; another view type throws
        // ClassCastException on assignment.
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void loadImage(int viewId, String url) {
        ImageView view = findViewById(viewId);
        if (view != null) {
            // Glide.with(this) binds the load to this activity, so it is cancelled when the
            // activity is destroyed.
            Glide.with(this).load(url).into(view);
        }
    }
}
