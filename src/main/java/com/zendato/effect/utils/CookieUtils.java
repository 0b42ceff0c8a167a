/*
 * Merges cookie header strings into one "; "-joined string of distinct name=value pairs.
 */
package com.zendato.effect.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CookieUtils {

    /**
     * Join multiple cookies
     * 
     */
    public static String mergeCookies(Collection<String> cookies) {
        // The HashSet drops pairs repeated across inputs, and the joined order is unspecified.
        Set<String> merged = new HashSet<String>();
        for (String cookie : cookies) {
            Set<String> parsed = parseCookies(cookie);
            merged.addAll(parsed);
        }
        return TextUtils.join("; ", merged).trim();
    }

    /**
     * Parse cookies 
     * 
     */
    public static Set<String> parseCookies(String cookie) {
        // Splits on a semicolon followed by any number of spaces, so "a=1;b=2" and "a=1;  b=2"
        // both give a=1 and b=2.
        String[] split = cookie.split("; *");
        return new HashSet<String>(Arrays.asList(split));
    }
}
