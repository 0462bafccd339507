package com.dorsario.lock.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson instance.
 */
public class GsonFactory {

    private static final Gson DEFAULT = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getDefault() {
        return DEFAULT;
    }
}
