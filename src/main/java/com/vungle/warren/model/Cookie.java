package com.vungle.warren.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Named set of string values kept in the repository.
 */
public class Cookie {
    final String id;
    /**
     * Putting an existing key replaces its value. The id becomes the repository's item id.
     */
    final Map<String, String> strings = new HashMap<>();

    public Cookie(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void putValue(String key, String value) {
        strings.put(key, value);
    }
}
