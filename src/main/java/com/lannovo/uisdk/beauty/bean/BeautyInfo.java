/*
 * Holds whole-picture smoothing, whitening and ruddiness values plus a per-face list, and moves
 * them through a Parcel. copy() makes a deep copy by writing the object to a fresh Parcel and
 * reading a new instance back, so the copy gets its own list built from new BeautyFaceInfo
 * objects.
 */
package com.lannovo.uisdk.beauty.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The beauty tool's settings: smoothing (beautify), whitening and ruddiness for the whole picture,
 * and the faces with their own adjustments.
 */
public class BeautyInfo implements Parcelable {
    private float beautify;
    private float whitening;
    private float ruddy;
    private ArrayList<BeautyFaceInfo> faceList = new ArrayList<>();

    public BeautyInfo() {
    }

    public float getBeautify() {
        return beautify;
    }

    public void setBeautify(float beautify) {
        this.beautify = beautify;
    }

    public float getWhitening() {
        return whitening;
    }

    public void setWhitening(float whitening) {
        this.whitening = whitening;
    }

    public float getRuddy() {
        return ruddy;
    }

    public void setRuddy(float ruddy) {
        this.ruddy = ruddy;
    }

    public ArrayList<BeautyFaceInfo> getFaceList() {
        return faceList;
    }

    public void setFaceList(ArrayList<BeautyFaceInfo> faceList) {
        this.faceList = faceList;
    }

    public BeautyInfo copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds to the start so the constructor reads from the first float written; without it
        // the reads would begin past the end of the data.
        parcel.setDataPosition(0);
        BeautyInfo copy = new BeautyInfo(parcel);
        // The parcel goes back to the pool only after the new instance has read everything from
        // it.
        parcel.recycle();
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(beautify);
        dest.writeFloat(whitening);
        dest.writeFloat(ruddy);
        // The constructor below reads the same four values in this exact order (three floats, then
        // the typed list), so changing the order on one side alone would mix up the values.
        dest.writeTypedList(faceList);
    }

    protected BeautyInfo(Parcel in) {
        beautify = in.readFloat();
        whitening = in.readFloat();
        ruddy = in.readFloat();
        // Rebuilds each face through BeautyFaceInfo.CREATOR into a newly created list.
        faceList = in.createTypedArrayList(BeautyFaceInfo.CREATOR);
    }

    public static final Creator<BeautyInfo> CREATOR = new Creator<BeautyInfo>() {
        @Override
        public BeautyInfo createFromParcel(Parcel in) {
            return new BeautyInfo(in);
        }

        @Override
        public BeautyInfo[] newArray(int size) {
            return new BeautyInfo[size];
        }
    };
}
