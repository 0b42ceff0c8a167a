/*
 * SearchResult variant whose URL is read from the result field.
 */
package com.zendato.effect.models;

public class SourceOne extends SearchResult {
    public String result;

    @Override
    public String getUrl() {
       return this.result;
    }
}
