/*
 * Carries one frame both in the editor and through parcels: EditState puts it in as the only frame
 * and takes the preview's aspect from it, while EditSession writes the frame list into a draft's
 * parcel through writeToParcel and reads it back with CREATOR.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.PEImageObject;

/**
 * A frame laid over the whole picture: the frame's picture, the aspect it gives the picture and
 * the category it was picked from.
 */
public class ClipInfo implements Parcelable {
    private final PEImageObject imageObject;
    private final float aspect;
    private final String sortId;

    public ClipInfo(PEImageObject imageObject, float aspect, String sortId) {
        this.imageObject = imageObject;
        this.aspect = aspect;
        this.sortId = sortId;
    }

    public PEImageObject getImageObject() {
        return imageObject;
    }

    public float getAspect() {
        return aspect;
    }

    public String getSortId() {
        return sortId;
    }

    /**
     * The copy gets its image object from imageObject.copy(); aspect and sortId are immutable
     * values, so they are passed on as they are.
     */
    public ClipInfo copy() {
        return new ClipInfo(imageObject.copy(), aspect, sortId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads these three fields in this same order.
        dest.writeParcelable(imageObject, flags);
        dest.writeFloat(aspect);
        dest.writeString(sortId);
    }

    protected ClipInfo(Parcel in) {
        imageObject = in.readParcelable(PEImageObject.class.getClassLoader());
        aspect = in.readFloat();
        sortId = in.readString();
    }

    public static final Creator<ClipInfo> CREATOR = new Creator<ClipInfo>() {
        @Override
        public ClipInfo createFromParcel(Parcel in) {
            return new ClipInfo(in);
        }

        @Override
        public ClipInfo[] newArray(int size) {
            return new ClipInfo[size];
        }
    };
}
