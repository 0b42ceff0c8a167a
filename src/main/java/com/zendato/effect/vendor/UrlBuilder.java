/*
 * Builds a request URL from a base read from string resources, the URL-encoded query, a fixed
 * youtube source and the default locale's language code, such as lang=en.
 */
package com.zendato.effect.vendor;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.zendato.effect.R;

import java.util.Locale;

public class UrlBuilder {

    @Nullable
    public static String buildUrl(String query, Context context) {
        if (context != null) {
            final String locale = Locale.getDefault().getLanguage();
            return context.getString(R.string.tuner_api_url) +
                    "?query=" + Uri.encode(query) +
                    "&source=youtube" +
                    "&lang=" + locale;
        } else {
            // Without a context the base URL can't be read from resources, so null is returned
            // instead.
            return null;
        }
    }

}
