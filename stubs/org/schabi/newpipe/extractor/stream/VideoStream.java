/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.stream;

/** One video stream URL of a stream page. */
public class VideoStream {
    private final String url;

    public VideoStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
