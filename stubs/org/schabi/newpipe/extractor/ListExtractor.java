/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches one list page (see NewPipe for the format) and keeps its items.
 *
 * Every item becomes an InfoItem of the matching type (a StreamInfoItem for "stream"), so R is
 * only a promise: a page of StreamInfoItem holds channels or playlists if the page lists them.
 */
public abstract class ListExtractor<R extends InfoItem> {

    /** The items of one page. */
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> items;

        public InfoItemsPage(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }
    }

    private final String url;
    private InfoItemsPage<R> initialPage;

    protected ListExtractor(String url) {
        this.url = url;
    }

    /** Fetches and parses the page; a non-2xx answer or a page that does not parse throws. */
    @SuppressWarnings("unchecked")
    public void fetchPage() throws IOException, ExtractionException {
        JSONObject page = NewPipe.fetchJson(url);
        List<R> items = new ArrayList<R>();
        try {
            JSONArray array = page.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                items.add((R) toItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new ExtractionException("Bad item in " + url, e);
        }
        initialPage = new InfoItemsPage<R>(Collections.unmodifiableList(items));
    }

    /** The fetched page; fetches it first if fetchPage() was not called. */
    public InfoItemsPage<R> getInitialPage() throws IOException, ExtractionException {
        if (initialPage == null) {
            fetchPage();
        }
        return initialPage;
    }

    private static InfoItem toItem(JSONObject json) throws ExtractionException {
        String type = json.optString("type");
        String name = json.optString("name");
        String url = json.optString("url");
        String thumbnail = json.optString("thumbnail");
        if ("stream".equals(type)) {
            return new StreamInfoItem(name, url, thumbnail);
        } else if ("channel".equals(type)) {
            return new InfoItem(InfoItem.InfoType.CHANNEL, name, url, thumbnail);
        } else if ("playlist".equals(type)) {
            return new InfoItem(InfoItem.InfoType.PLAYLIST, name, url, thumbnail);
        }
        throw new ExtractionException("Unknown item type: " + type);
    }
}
