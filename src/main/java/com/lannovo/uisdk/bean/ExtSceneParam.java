/*
 * Holds a scene's background path, colour and turn angle, and carries them through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order (bgPath, color, angle), or
 * values land in the wrong fields.
 */
package com.lannovo.uisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The editor's tag on a scene (PEScene.getTag()): its background picture or colour and the angle
 * the scene's picture was turned to.
 */
public class ExtSceneParam implements Parcelable {
    private String bgPath;
    private int color;
    private int angle;

    /**
     * A new instance has no background path, and colour and angle 0.
     */
    public ExtSceneParam() {
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written and read at the same place in this order.
        dest.writeString(bgPath);
        dest.writeInt(color);
        dest.writeInt(angle);
    }

    protected ExtSceneParam(Parcel in) {
        bgPath = in.readString();
        color = in.readInt();
        angle = in.readInt();
    }

    public static final Creator<ExtSceneParam> CREATOR = new Creator<ExtSceneParam>() {
        @Override
        public ExtSceneParam createFromParcel(Parcel in) {
            return new ExtSceneParam(in);
        }

        @Override
        public ExtSceneParam[] newArray(int size) {
            return new ExtSceneParam[size];
        }
    };
}
