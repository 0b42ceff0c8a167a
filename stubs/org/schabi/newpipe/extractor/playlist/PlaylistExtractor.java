/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** Fetches the playlist page at the URL it was made with. */
public class PlaylistExtractor extends ListExtractor<StreamInfoItem> {

    public PlaylistExtractor(String url) {
        super(url);
    }
}
