// Stand-in for the closed VECore engine's scene model (com.vecore.models.Transition): a transition
// between scenes (kind and length), kept and parcelled; the stand-in's player cuts.
package com.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Transition implements Parcelable {
    private String type;
    private float duration;

    Transition(String type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public Transition copy() {
        return new Transition(type, duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(duration);
    }

    public static final Creator<Transition> CREATOR = new Creator<Transition>() {
        @Override
        public Transition createFromParcel(Parcel in) {
            return new Transition(in.readString(), in.readFloat());
        }

        @Override
        public Transition[] newArray(int size) {
            return new Transition[size];
        }
    };
}
