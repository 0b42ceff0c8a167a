/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 *
 * Every extractor fetches ONE page with a GET through the Downloader given to init(), at the
 * address the video site would be asked:
 *   search:   https://www.youtube.com/results?search_query=<URL-encoded query, UTF-8>
 *   playlist: the playlist URL as given
 *   stream:   the watch URL as given
 *
 * Setting youtube.base: when the system property "youtube.base" is set (e.g.
 * -Dyoutube.base=http://127.0.0.1:5123), the scheme, host and port of that address are replaced
 * by its value; path and query stay.
 *
 * Page format (plain JSON):
 *   list page (search results, playlist):
 *     {"items":[{"type":"stream","name":"...","url":"...","thumbnail":"..."}, ...]}
 *     type is "stream", "channel" or "playlist"; a missing "items" array gives an empty page.
 *   stream page:
 *     {"audio":["url", ...],"video":["url", ...]}
 *     a missing array gives an empty list.
 *
 * A non-2xx response or a page that does not parse throws ExtractionException; a failed fetch
 * throws the Downloader's IOException.
 */
package org.schabi.newpipe.extractor;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NewPipe {
    private static Downloader downloader;
    private static Localization localization;
    private static final StreamingService SERVICE = new StreamingService();

    private NewPipe() {
    }

    /** Stores the downloader and localization; no network. */
    public static void init(Downloader d, Localization l) {
        downloader = d;
        localization = l;
    }

    /** Service 0 is the only service; any other id throws. */
    public static StreamingService getService(int serviceId) throws ExtractionException {
        if (serviceId != 0) {
            throw new ExtractionException("No service with id " + serviceId);
        }
        return SERVICE;
    }

    /** Stand-in helper: GETs url (moved to youtube.base if set) and parses the body as JSON. */
    public static JSONObject fetchJson(String url) throws IOException, ExtractionException {
        if (downloader == null) {
            throw new ExtractionException("NewPipe.init was not called");
        }
        String address = rebase(url);
        Map<String, List<String>> headers = Collections.emptyMap();
        Response response = downloader.execute(new Request("GET", address, headers, null));
        int code = response.responseCode();
        if (code < 200 || code >= 300) {
            throw new ExtractionException("HTTP " + code + " for " + address);
        }
        String body = response.responseBody();
        try {
            return new JSONObject(body == null ? "" : body);
        } catch (JSONException e) {
            throw new ExtractionException("Page is not JSON: " + address, e);
        }
    }

    /** Replaces scheme, host and port of url by the youtube.base property, when it is set. */
    static String rebase(String url) {
        String base = System.getProperty("youtube.base");
        int scheme = url.indexOf("://");
        if (base == null || base.isEmpty() || scheme < 0) {
            return url;
        }
        // The authority ends at the first '/', '?' or '#' after "://".
        int end = url.length();
        for (int i = scheme + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(end);
    }
}
