/*
 * Wraps one CaptionExtObject for a text template layer and passes it through a Parcel as a single
 * Gson JSON string. The caption on the receiving side is therefore a new object built from that
 * JSON.
 */
package com.lannovo.uisdk.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.caption.CaptionExtObject;

/**
 * A text template layer: the engine caption that draws it. refreshLabel measures its labels again.
 */
public class WordTemplateInfo implements Parcelable {
    private final CaptionExtObject caption;

    public WordTemplateInfo(CaptionExtObject caption) {
        this.caption = caption;
    }

    public void refreshLabel() {
        caption.refreshMeasuring();
    }

    protected WordTemplateInfo(Parcel in) {
        caption = new com.google.gson.Gson().fromJson(in.readString(), CaptionExtObject.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole caption is written as one string, and the constructor above reads that single
        // string back. Writing anything before or after it means changing both methods.
        dest.writeString(new com.google.gson.Gson().toJson(caption));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordTemplateInfo> CREATOR = new Creator<WordTemplateInfo>() {
        @Override
        public WordTemplateInfo createFromParcel(Parcel in) {
            return new WordTemplateInfo(in);
        }

        @Override
        public WordTemplateInfo[] newArray(int size) {
            return new WordTemplateInfo[size];
        }
    };
}
