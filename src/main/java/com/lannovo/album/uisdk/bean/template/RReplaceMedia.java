/*
 * Holds one replaceable media slot: its name, kind, position, order, count, duration, title,
 * transition, images, path, locking state and enabled flag. It can be written to a Parcel and
 * rebuilt from one. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and both enums travel as ordinals, with -1 for null. setImageObject keeps mediaPath in
 * step with the image object's own path.
 */
package com.lannovo.album.uisdk.bean.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.MediaObject;
import com.vecore.models.PEImageObject;
import com.vecore.models.Transition;

public class RReplaceMedia implements Parcelable {
    /**
     * Set once at construction, though the Parcel constructor sets it to null when -1 was written.
     */
    public final ReplaceType type;
    public String mediaName;
    public int position;
    public int order;
    public int count;

    public int duration;
    public PEImageObject image;
    public String mediaPath;
    public int index = 0;

    public String title;

    public Transition transition;

    public PEImageObject imageObject;

    /**
     * Starts as LockingNone, but unparceling gives null when -1 was written, so callers of
     * getLockingType should allow null.
     */
    public LockingType lockingType = LockingType.LockingNone;

    public boolean enabled = false;

    /**
     * Sets only the name and kind, and every other field keeps its default until a setter runs.
     */
    public RReplaceMedia(String mediaName, ReplaceType replaceType) {
        this.mediaName = mediaName;
        this.type = replaceType;
    }


    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public LockingType getLockingType() {
        return lockingType;
    }

    public PEImageObject getImageObject() {
        return imageObject;
    }

    public ReplaceType getType() {
        return type;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImage(PEImageObject image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLockingType(LockingType lockingType) {
        this.lockingType = lockingType;
    }

    public void setImageObject(PEImageObject imageObject) {
        this.imageObject = imageObject;
        // A null argument clears imageObject but leaves the current mediaPath as it was.
        if (imageObject != null)
            this.mediaPath = imageObject.getMediaPath();
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads the same fields in the
        // same sequence, so any change must be made in both places.
        dest.writeString(this.mediaName);
        dest.writeInt(this.position);
        dest.writeString(this.title);
        dest.writeParcelable(this.transition, flags);
        dest.writeInt(this.duration);
        // writeParcelable accepts null, and it reads back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.imageObject, flags);
        dest.writeInt(this.index);
        // -1 marks a null enum
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.order);
        dest.writeInt(this.count);
        // Uses the same ordinal-or-minus-one encoding as type.
        dest.writeInt(this.lockingType != null ? this.lockingType.ordinal() : -1);
        dest.writeString(this.mediaPath);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    public RReplaceMedia(Parcel in) {
        this.mediaName = in.readString();
        this.position = in.readInt();
        this.title = in.readString();
        this.transition = in.readParcelable(Transition.class.getClassLoader());
        this.duration = in.readInt();
        // Both image fields are read with MediaObject's class loader, which is used to find the
        // concrete class written above.
        this.image = in.readParcelable(MediaObject.class.getClassLoader());
        this.imageObject = in.readParcelable(MediaObject.class.getClassLoader());
        this.index = in.readInt();
        int tmpType = in.readInt();
        // Maps the ordinal back through values(), so 1 becomes TypeScene. Reordering or inserting
        // ReplaceType constants changes what earlier parcels decode to.
        this.type = tmpType == -1 ? null : ReplaceType.values()[tmpType];
        this.order = in.readInt();
        this.count = in.readInt();
        int tmpLockingType = in.readInt();
        this.lockingType = tmpLockingType == -1 ? null : LockingType.values()[tmpLockingType];
        this.mediaPath = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        this.enabled = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this to rebuild instances and arrays, and it hands each parcel
     * to the Parcel constructor.
     */
    public static final Creator<RReplaceMedia> CREATOR = new Creator<RReplaceMedia>() {
        @Override
        public RReplaceMedia createFromParcel(Parcel source) {
            return new RReplaceMedia(source);
        }

        @Override
        public RReplaceMedia[] newArray(int size) {
            return new RReplaceMedia[size];
        }
    };
}
