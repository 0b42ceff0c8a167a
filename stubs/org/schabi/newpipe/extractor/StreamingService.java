/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSearchExtractor;

/** The one service (id 0); hands out extractors, which fetch nothing until fetchPage(). */
public class StreamingService {

    StreamingService() {
    }

    public YoutubeSearchExtractor getSearchExtractor(String query) {
        return new YoutubeSearchExtractor(query);
    }

    public PlaylistExtractor getPlaylistExtractor(String url) {
        return new PlaylistExtractor(url);
    }
}
