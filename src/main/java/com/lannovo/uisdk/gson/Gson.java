package com.lannovo.uisdk.gson;

import app.json.builder.GsonFactory;

/**
 * The photo SDK's one shared Gson, built the way GsonFactory builds the API client's.
 */
public class Gson {
    private static volatile Gson instance;
    private final com.google.gson.Gson gson = new GsonFactory().buildGson();

    public static Gson getInstance() {
        if (instance == null) {
            synchronized (Gson.class) {
                if (instance == null) instance = new Gson();
            }
        }
        return instance;
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }
}
