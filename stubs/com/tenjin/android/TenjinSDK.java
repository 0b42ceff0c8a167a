package com.tenjin.android;

import android.content.Context;

/**
 * Stand-in for the Tenjin attribution SDK, which no registry here serves: it keeps its key and
 * app store and sends nothing.
 */
public class TenjinSDK {

    public enum AppStoreType {
        googleplay
    }

    private static TenjinSDK instance;
    private final String apiKey;
    private AppStoreType appStore;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {
        this.appStore = appStore;
    }

    /**
     * The real SDK reports the app's start to the attribution service; this sends nothing.
     */
    public void connect() {
    }
}
