/*
 * SearchResult variant taking its thumbnail from artwork_url and its video id from id.
 */
package com.zendato.effect.models;

public class Memo extends SearchResult {
    public String id;
    public String artwork_url;


    @Override
    public String getThumbnail() {
       return this.artwork_url;
    }

    @Override
    public String getVideoId() {
        return this.id;
    }
}
