/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.stream;

/** One audio stream URL of a stream page. */
public class AudioStream {
    private final String url;

    public AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
