// Part of the stand-in for the closed VECore engine's scene model: writes masks and filters into
// parcels (as JSON, with the filter's class) for MediaObject's Parcelable.
package com.vecore.models;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

final class Parcels {
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private Parcels() {
    }

    static void writeMask(Parcel dest, MaskObject mask) {
        dest.writeString(mask == null ? null : GSON.toJson(mask));
    }

    static MaskObject readMask(Parcel in) {
        String json = in.readString();
        return json == null ? null : GSON.fromJson(json, MaskObject.class);
    }

    static void writeFilter(Parcel dest, VisualFilterConfig filter) {
        dest.writeString(filter == null ? null : filter.getClass().getName());
        if (filter != null) {
            dest.writeString(GSON.toJson(filter));
        }
    }

    static VisualFilterConfig readFilter(Parcel in) {
        String type = in.readString();
        if (type == null) {
            return null;
        }
        try {
            return (VisualFilterConfig) GSON.fromJson(in.readString(), Class.forName(type));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
