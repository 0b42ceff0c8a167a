/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

/** A list item of type STREAM. */
public class StreamInfoItem extends InfoItem {

    public StreamInfoItem(String name, String url, String thumbnailUrl) {
        super(InfoType.STREAM, name, url, thumbnailUrl);
    }
}
