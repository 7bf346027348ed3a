/*
 * Deep equality for org.json state objects. sameContent checks key counts, then each key's
 * presence and value. sameValue recurses into nested objects and arrays and compares everything
 * else with equals.
 */
package com.iab.omid.library.vungle.d;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compares state JSON by content.
 */
public class JsonStateComparer {

    /**
     * True when both states hold the same keys and values (key order aside), or both are null.
     */
    public static boolean sameContent(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        // Equal counts plus every key of first found in second means the key sets match, so
        // second's keys need no separate pass.
        if (first.length() != second.length()) {
            return false;
        }
        Iterator<String> keys = first.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!second.has(key) || !sameValue(first.opt(key), second.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object first, Object second) {
        if (first instanceof JSONObject && second instanceof JSONObject) {
            return sameContent((JSONObject) first, (JSONObject) second);
        }
        // Arrays compare element by element in order, so [1,2] and [2,1] differ.
        if (first instanceof JSONArray && second instanceof JSONArray) {
            JSONArray x = (JSONArray) first;
            JSONArray y = (JSONArray) second;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!sameValue(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Mixed kinds fall through to equals and compare unequal, for example a JSONObject against
        // a JSONArray, or Integer 1 against Long 1.
        return Objects.equals(first, second);
    }
}
