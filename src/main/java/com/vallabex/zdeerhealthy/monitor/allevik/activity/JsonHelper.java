/*
 * Wraps one static Gson instance behind toJson, so callers don't build their own.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import com.google.gson.Gson;

/**
 * Turns sample lists, stage details and settings into JSON text for the database and files.
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
