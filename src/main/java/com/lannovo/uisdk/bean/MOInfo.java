package com.lannovo.uisdk.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.DewatermarkObject;

import app.pe.model.item.IdItem;

/**
 * A mosaic, blur or watermark-clearing area of the picture: the engine object that draws it, its
 * style (the ordinal of the object's type), its area (0..1 of the picture, empty until one is
 * chosen), strength (0..1) and time range (ms). Parcelable for the photo editor's drafts.
 */
public class MOInfo implements IdItem, Parcelable {
    private final DewatermarkObject object = new DewatermarkObject();
    private int id;
    private int styleId;
    private RectF showRectF = new RectF();
    private float value = 0.5f;
    private int start, end;

    public MOInfo() {
    }

    private MOInfo(Parcel in) {
        id = in.readInt();
        styleId = in.readInt();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        value = in.readFloat();
        start = in.readInt();
        end = in.readInt();
        // the engine object takes the values read
        set(this);
    }

    public static final Creator<MOInfo> CREATOR = new Creator<MOInfo>() {
        @Override
        public MOInfo createFromParcel(Parcel in) {
            return new MOInfo(in);
        }

        @Override
        public MOInfo[] newArray(int size) {
            return new MOInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(styleId);
        dest.writeParcelable(showRectF, flags);
        dest.writeFloat(value);
        dest.writeInt(start);
        dest.writeInt(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A copy with its own engine object (for undo steps and drafts). */
    public MOInfo copy() {
        MOInfo copy = new MOInfo();
        copy.set(this);
        return copy;
    }

    public DewatermarkObject getObject() {
        return object;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rectF) {
        showRectF = new RectF(rectF);
        object.setShowRectF(rectF);
    }

    public void setValue(float value) {
        this.value = value;
        object.setValue(value);
    }

    /** refresh: redraw the preview at once. */
    public void setTimelineRange(int start, int end, boolean refresh) {
        this.start = start;
        this.end = end;
        object.setTimelineRange(start / 1000f, end / 1000f);
        if (refresh) {
            object.quitEditCaptionMode(true);
        }
    }

    public void setEnd(int end, boolean refresh) {
        setTimelineRange(start, end, refresh);
    }

    /** Takes the other's style, area, strength and time range (restoring a kept copy). */
    public void set(MOInfo other) {
        id = other.id;
        styleId = other.styleId;
        showRectF = new RectF(other.showRectF);
        if (!showRectF.isEmpty()) {
            object.setShowRectF(showRectF);
        }
        object.setMOType(DewatermarkObject.Type.values()[styleId]);
        setValue(other.value);
        setTimelineRange(other.start, other.end, true);
    }
}
