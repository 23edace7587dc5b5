/*
 * Describes one picture layer over the main picture and gives it an id from a process-wide
 * counter. Copies hold their own copies of the two engine objects and of an ImageOb tag, and
 * either keep or renew the id. The layer also goes through a Parcel, which keeps the stored id.
 */
package com.lannovo.uisdk.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.PEImageObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A picture layer (picture-in-picture) over the main picture: its picture, an optional background
 * picture drawn under it (the depth tool's blurred copy), whether it is hidden, and, for layers of
 * a template, the template's identifier and group.
 */
public class CollageInfo implements Parcelable {
    /**
     * Seeded from the clock: milliseconds mod 1,000,000, times 100. For example, millis ending in
     * 123456 give 12,345,600, so the first id is 12,345,601. The largest seed, 99,999,900, fits an
     * int, and AtomicInteger keeps ids distinct across threads.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() % 1000000) * 100);

    private int id;
    private PEImageObject imageObject;
    private PEImageObject bg;
    private boolean hide;
    public String identifier;
    public int groupId;

    public CollageInfo(PEImageObject imageObject, PEImageObject bg) {
        this.id = NEXT_ID.incrementAndGet();
        this.imageObject = imageObject;
        this.bg = bg;
    }

    /**
     * A copy of src; with newId it is a new layer (its own id), else the same layer.
     */
    public CollageInfo(CollageInfo src, boolean newId) {
        // newId draws a fresh id from the counter; otherwise the copy keeps the source's id.
        id = newId ? NEXT_ID.incrementAndGet() : src.id;
        imageObject = src.imageObject == null ? null : src.imageObject.copy();
        bg = src.bg == null ? null : src.bg.copy();
        hide = src.hide;
        identifier = src.identifier;
        groupId = src.groupId;
        // Only an ImageOb tag is replaced by its own copy, so edits to it don't reach the source;
        // any other tag stays as copy() left it.
        ImageOb tag = imageObject == null ? null : (imageObject.getTag() instanceof ImageOb ? (ImageOb) imageObject.getTag() : null);
        if (tag != null) {
            imageObject.setTag(tag.copy());
        }
    }

    /**
     * Keeps the id, so the result is a snapshot of the same layer.
     */
    public CollageInfo copy() {
        return new CollageInfo(this, false);
    }

    public int getId() {
        return id;
    }

    public PEImageObject getImageObject() {
        return imageObject;
    }

    public PEImageObject getBG() {
        return bg;
    }

    public void setBG(PEImageObject bg) {
        this.bg = bg;
    }

    /** Replaces the layer's picture and background. */
    public void setMedia(PEImageObject imageObject, PEImageObject bg) {
        this.imageObject = imageObject;
        this.bg = bg;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    /**
     * Needs a picture: with a null imageObject this throws NullPointerException.
     */
    public float getAlpha() {
        return imageObject.getAlpha();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads; hide goes as 1 or 0 and reads
        // back as true for any non-zero value.
        dest.writeInt(id);
        dest.writeParcelable(imageObject, flags);
        dest.writeParcelable(bg, flags);
        dest.writeInt(hide ? 1 : 0);
        dest.writeString(identifier);
        dest.writeInt(groupId);
    }

    protected CollageInfo(Parcel in) {
        id = in.readInt();
        imageObject = in.readParcelable(PEImageObject.class.getClassLoader());
        bg = in.readParcelable(PEImageObject.class.getClassLoader());
        hide = in.readInt() != 0;
        identifier = in.readString();
        groupId = in.readInt();
    }

    public static final Creator<CollageInfo> CREATOR = new Creator<CollageInfo>() {
        @Override
        public CollageInfo createFromParcel(Parcel in) {
            return new CollageInfo(in);
        }

        @Override
        public CollageInfo[] newArray(int size) {
            return new CollageInfo[size];
        }
    };
}
