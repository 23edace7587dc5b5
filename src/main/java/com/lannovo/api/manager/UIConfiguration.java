/*
 * Parcelable holder for a single baseUrl, created through Builder or rebuilt from a Parcel via
 * CREATOR. writeToParcel and the Parcel constructor write and read the one string in the same
 * order, so any new field must be added to both.
 */
package com.lannovo.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UIConfiguration implements Parcelable {
    public String baseUrl;

    public static final Creator<UIConfiguration> CREATOR = new Creator<UIConfiguration>() {
        @Override
        public UIConfiguration createFromParcel(Parcel source) {
            return new UIConfiguration(source);
        }

        @Override
        public UIConfiguration[] newArray(int size) {
            return new UIConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
    }

    /**
     * Private, so other code gets instances through Builder.get or from a Parcel.
     */
    private UIConfiguration(Builder builder) {
        this.baseUrl = builder.baseUrl;
    }

    public UIConfiguration(Parcel in) {
        this.baseUrl = in.readString();
    }

    public static class Builder {
        public String baseUrl;

        /**
         * Each call creates a new instance holding the builder's current baseUrl, which is null if
         * setBaseUrl was never called.
         */
        public UIConfiguration get() {
            return new UIConfiguration(this);
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
