/*
 * Holds a search reply: status, message and a SearchResult list that starts empty rather than
 * null.
 */
package com.zendato.effect.models;

import java.util.ArrayList;

public class SearchResponse extends Response
{
    private String status;
    private String message;
    private ArrayList<SearchResult> items;

    private final String STATUS_OK = "ok";
    private final String STATUS_LONG_DURATION = "longDuration";

    public SearchResponse()
    {
        this.items = new ArrayList<>();
    }

    public ArrayList<SearchResult> getItems() { return items; }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOk() {
        // True only for status ok; a null status gives false because equals is called on the
        // constant.
        return STATUS_OK.equals(status);
    }
}
