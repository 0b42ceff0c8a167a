/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor;

/** One entry of a list page: its type, name, url and thumbnail url. */
public class InfoItem {

    /**
     * Unlike the real enum, COMMENT is missing here.
     */
    public enum InfoType {
        STREAM,
        PLAYLIST,
        CHANNEL
    }

    private final InfoType infoType;
    private final String name;
    private final String url;
    private final String thumbnailUrl;

    public InfoItem(InfoType infoType, String name, String url, String thumbnailUrl) {
        this.infoType = infoType;
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
