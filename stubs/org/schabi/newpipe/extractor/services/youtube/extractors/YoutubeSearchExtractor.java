/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Fetches the search results page for a query. */
public class YoutubeSearchExtractor extends ListExtractor<InfoItem> {

    public YoutubeSearchExtractor(String query) {
        super("https://www.youtube.com/results?search_query=" + encode(query));
    }

    private static String encode(String query) {
        try {
            return URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
