// Stand-in for the closed VECore engine's photo-editor model (com.vecore.models.PEImageObject): an
// image layer of a PEScene, with the same geometry, filters, mask, blending and tag as a
// MediaObject. Parcelable; copy() copies.
package com.vecore.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.vecore.models.internal.MediaSource;

public class PEImageObject extends MediaObject {

    /** Reads the image's size; throws InvalidArgumentException when the path can't be read. */
    public PEImageObject(String mediaPath) {
        super(mediaPath);
    }

    public PEImageObject(Context context, String mediaPath) {
        super(mediaPath);
    }

    /** An image held in memory. */
    public PEImageObject(Bitmap bitmap) {
        super(MediaSource.register(bitmap));
    }

    /** A copy of another image layer. */
    public PEImageObject(PEImageObject src) {
        super(src);
    }

    PEImageObject(Parcel in) {
        super(in);
    }

    @Override
    public PEImageObject copy() {
        return new PEImageObject(this);
    }

    public static final Creator<PEImageObject> CREATOR = new Creator<PEImageObject>() {
        @Override
        public PEImageObject createFromParcel(Parcel in) {
            return new PEImageObject(in);
        }

        @Override
        public PEImageObject[] newArray(int size) {
            return new PEImageObject[size];
        }
    };
}
