/*
 * Stores a filter in a parcel as two strings, its class name then its Gson JSON, and read takes
 * them back in the same order.
 */
package com.lannovo.uisdk.bean;

import android.os.Parcel;

import com.google.gson.Gson;
import com.vecore.models.VisualFilterConfig;

/**
 * Writes an engine filter (which is not Parcelable) into a parcel as its class and its JSON.
 */
public final class FilterConfigs {
    private static final Gson GSON = new Gson();

    private FilterConfigs() {
    }

    public static void write(Parcel dest, VisualFilterConfig config) {
        // A null config writes only a null name, so read returns null without reading a second
        // string.
        dest.writeString(config == null ? null : config.getClass().getName());
        if (config != null) {
            dest.writeString(GSON.toJson(config));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends VisualFilterConfig> T read(Parcel in) {
        String type = in.readString();
        if (type == null) {
            return null;
        }
        try {
            // Class.forName resolves the written name and Gson builds that class; a name that
            // cannot be found ends in IllegalStateException.
            return (T) GSON.fromJson(in.readString(), Class.forName(type));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
