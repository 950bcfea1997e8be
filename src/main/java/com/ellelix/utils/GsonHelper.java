package com.ellelix.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one lenient Gson the SDK reads and writes its messages with.
 */
public class GsonHelper {
    private static final Gson gson = new GsonBuilder().setLenient().create();

    public static Gson getGson() {
        return gson;
    }
}
