/*
 * Holds one detected face: its id, an aspect ratio, its box in 0..1 of the picture and its key
 * points. It also holds two face adjustment configs that can be set later. All of it moves through
 * a Parcel, with the two configs handled by FilterConfigs.write and FilterConfigs.read.
 */
package com.lannovo.uisdk.beauty.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.lannovo.uisdk.bean.FilterConfigs;
import com.vecore.models.VisualFilterConfig;

/**
 * One face found in the picture (its box in 0..1 of the picture and key points) and the face
 * adjustments set for it.
 */
public class BeautyFaceInfo implements Parcelable {
    private final int faceId;
    private final float aspectRatio;
    /**
     * The box and point array are kept as given and returned by the getters, so changing them
     * changes this face.
     */
    private final RectF rect;
    private final PointF[] keyPoints;
    private VisualFilterConfig.FaceAdjustment faceAdjustment;
    private VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra;

    public BeautyFaceInfo(int faceId, float aspectRatio, RectF rect, PointF[] keyPoints) {
        this.faceId = faceId;
        this.aspectRatio = aspectRatio;
        this.rect = rect;
        this.keyPoints = keyPoints;
    }

    public int getFaceId() {
        return faceId;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public RectF getRect() {
        return rect;
    }

    public PointF[] getKeyPoints() {
        return keyPoints;
    }

    public VisualFilterConfig.FaceAdjustment getFaceAdjustment() {
        return faceAdjustment;
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
        this.faceAdjustment = faceAdjustment;
    }

    public VisualFilterConfig.FaceAdjustmentExtra getFaceAdjustmentExtra() {
        return faceAdjustmentExtra;
    }

    public void setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra) {
        this.faceAdjustmentExtra = faceAdjustmentExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, aspect, box, points, adjustment, then extra adjustment. The parcel
        // constructor reads in the same order, so both must change together.
        dest.writeInt(faceId);
        dest.writeFloat(aspectRatio);
        dest.writeParcelable(rect, flags);
        // writeTypedArray marks a null array, so a face without key points reads back with a null
        // array.
        dest.writeTypedArray(keyPoints, flags);
        FilterConfigs.write(dest, faceAdjustment);
        FilterConfigs.write(dest, faceAdjustmentExtra);
    }

    protected BeautyFaceInfo(Parcel in) {
        faceId = in.readInt();
        aspectRatio = in.readFloat();
        rect = in.readParcelable(RectF.class.getClassLoader());
        keyPoints = in.createTypedArray(PointF.CREATOR);
        // The two configs come back in write order: the first read is the adjustment and the
        // second is the extra.
        faceAdjustment = FilterConfigs.read(in);
        faceAdjustmentExtra = FilterConfigs.read(in);
    }

    public static final Creator<BeautyFaceInfo> CREATOR = new Creator<BeautyFaceInfo>() {
        @Override
        public BeautyFaceInfo createFromParcel(Parcel in) {
            return new BeautyFaceInfo(in);
        }

        @Override
        public BeautyFaceInfo[] newArray(int size) {
            return new BeautyFaceInfo[size];
        }
    };
}
