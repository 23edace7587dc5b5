/*
 * Holds the per-picture edit state and carries it through a Parcel: three filter slots, the
 * segmentation kind with its two results, and the crop mode. copy() duplicates the state by
 * writing it to a parcel and reading it back. For that to work, writeToParcel and the parcel
 * constructor must handle the fields in the same order. equals and hashCode cover all seven
 * fields.
 */
package com.lannovo.uisdk.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovo.uisdk.bean.FilterInfo;

import java.util.Objects;

/**
 * The editor's tag on a picture (PEImageObject.getTag()): its lookup filter, adjustments and
 * beauty, the segmentation asked for (0 none, 1 person, 2 sky) and what it found (1: found), and
 * the crop ratio mode chosen in the crop screen.
 */
public class ImageOb implements Parcelable {
    /**
     * isSegment is true for any value except SEGMENT_NONE, and the two other tests each match one
     * kind.
     */
    public static final int SEGMENT_NONE = 0;
    public static final int SEGMENT_PERSON = 1;
    public static final int SEGMENT_SKY = 2;

    private FilterInfo filter;
    private FilterInfo adjust;
    private FilterInfo beauty;
    private int segmentType = SEGMENT_NONE;
    private int personResult;
    private int skyResult;
    private int cropMode;

    public ImageOb() {
    }

    /**
     * Makes the copy by a Parcel round trip: write, rewind to 0, read with the protected
     * constructor, then recycle. The filter slots in the copy are read back through FilterInfo's
     * parcel form rather than assigned.
     */
    public ImageOb copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImageOb copy = new ImageOb(parcel);
        parcel.recycle();
        return copy;
    }

    public FilterInfo getFilter() {
        return filter;
    }

    public void setFilter(FilterInfo filter) {
        this.filter = filter;
    }

    public FilterInfo getAdjust() {
        return adjust;
    }

    public void setAdjust(FilterInfo adjust) {
        this.adjust = adjust;
    }

    public FilterInfo getBeauty() {
        return beauty;
    }

    public void setBeauty(FilterInfo beauty) {
        this.beauty = beauty;
    }

    public int getSegmentType() {
        return segmentType;
    }

    /**
     * There is no range check. A value other than the three constants makes isSegment true while
     * isPersonSegment and isSkySegment both stay false.
     */
    public void setSegment(int segmentType) {
        this.segmentType = segmentType;
    }

    public boolean isSegment() {
        return segmentType != SEGMENT_NONE;
    }

    public boolean isPersonSegment() {
        return segmentType == SEGMENT_PERSON;
    }

    public boolean isSkySegment() {
        return segmentType == SEGMENT_SKY;
    }

    public int getPersonResult() {
        return personResult;
    }

    public void setPersonResult(int personResult) {
        this.personResult = personResult;
    }

    public int getSkyResult() {
        return skyResult;
    }

    public void setSkyResult(int skyResult) {
        this.skyResult = skyResult;
    }

    public int getCropMode() {
        return cropMode;
    }

    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageOb)) {
            return false;
        }
        ImageOb other = (ImageOb) o;
        // The int fields are compared first. The filter slots go through Objects.equals, so null
        // matches null and FilterInfo's own equals decides the other cases.
        return segmentType == other.segmentType && personResult == other.personResult
                && skyResult == other.skyResult && cropMode == other.cropMode
                && Objects.equals(filter, other.filter) && Objects.equals(adjust, other.adjust)
                && Objects.equals(beauty, other.beauty);
    }

    @Override
    public int hashCode() {
        return Objects.hash(segmentType, personResult, skyResult, cropMode, filter, adjust, beauty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null slot as null, and readParcelable gives null back for it.
        // The ints follow in the order the constructor reads them.
        dest.writeParcelable(filter, flags);
        dest.writeParcelable(adjust, flags);
        dest.writeParcelable(beauty, flags);
        dest.writeInt(segmentType);
        dest.writeInt(personResult);
        dest.writeInt(skyResult);
        dest.writeInt(cropMode);
    }

    protected ImageOb(Parcel in) {
        // Each slot is read with FilterInfo's class loader so the class named in the parcel can be
        // found.
        filter = in.readParcelable(FilterInfo.class.getClassLoader());
        adjust = in.readParcelable(FilterInfo.class.getClassLoader());
        beauty = in.readParcelable(FilterInfo.class.getClassLoader());
        segmentType = in.readInt();
        personResult = in.readInt();
        skyResult = in.readInt();
        cropMode = in.readInt();
    }

    public static final Creator<ImageOb> CREATOR = new Creator<ImageOb>() {
        @Override
        public ImageOb createFromParcel(Parcel in) {
            return new ImageOb(in);
        }

        @Override
        public ImageOb[] newArray(int size) {
            return new ImageOb[size];
        }
    };
}
