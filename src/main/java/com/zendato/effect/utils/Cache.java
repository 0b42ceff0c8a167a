/*
 * Holds search results in one static list shared across the app.
 */
package com.zendato.effect.utils;

import com.zendato.effect.models.SearchResult;

import java.util.ArrayList;

public class Cache {
    public static ArrayList<SearchResult> searchResults=new ArrayList<>();
}
