/*
 * Checks that Gson with SuggestionTaf reads a query-plus-array answer as just the inner array, and
 * any other array unchanged.
 */
package com.zendato.effect.vendor;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/** The suggestion answer as SearchFragment reads it: Gson with SuggestionTaf into a string list. */
public class SuggestionTafTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new SuggestionTaf()).create();

    private List<String> read(String answer) {
        // The anonymous TypeToken keeps the List<String> type at runtime, which List.class would
        // lose.
        return gson.fromJson(answer, new TypeToken<List<String>>() {}.getType());
    }

    @Test
    public void unwrapsQueryAndSuggestionsAndPassesOtherArraysThrough() {
        assertEquals(List.of("song a", "song b"), read("[\"song\",[\"song a\",\"song b\"]]"));
        // An empty inner array gives an empty list, not the query.
        assertEquals(List.of(), read("[\"zzz\",[]]"));
        assertEquals(List.of("x", "y", "z"), read("[\"x\",\"y\",\"z\"]"));
        assertEquals(List.of(), read("[]"));
        // A single string has no second element to unwrap, so it passes through.
        assertEquals(List.of("x"), read("[\"x\"]"));
    }
}
