package com.zendato.effect.vendor;

/**
 * An item with a title and a source URL, whose local file path can be set.
 */
public interface Downloadable {
    String getTitle();
    void setFilePath(String filepath);
    String getUrl();
}
