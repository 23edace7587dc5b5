/*
 * Holds one replaceable slot of a template: its media, mask, transition, text and word data, plus
 * its order, output index and lock state. copy() builds a new ReplaceMedia from these fields, and
 * toRReplaceMedia() maps them onto an RReplaceMedia. Setters are plain assignments except
 * setMediaObject, which also refreshes mediaPath. Instances also travel as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.lannovo.uisdk.bean.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.album.uisdk.bean.template.RReplaceMedia;
import com.lannovo.album.uisdk.bean.template.ReplaceType;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.bean.model.WordTemplateInfo;
import com.vecore.models.MediaObject;
import com.vecore.models.PEImageObject;
import com.vecore.models.Transition;

public class ReplaceMedia implements Parcelable {

    public String mediaId;
    public WordTemplateInfo wordTemplateInfo;
    public WordInfoExt wordInfoExt;
    public int position;
    public String text;
    public Transition transition;
    public int layerIndex;
    public PEImageObject maskImage;
    public int sortOrder;
    public int outputIndex;
    /**
     * Defaults to LockingNone, but it can come back null from a Parcel whose writer had no locking
     * type (see the -1 marker below).
     */
    public LockingType lockingType = LockingType.LockingNone;
    public PEImageObject mediaObject;
    public String mediaPath;
    /**
     * 是否使用
     */
    public boolean checked = false;
    /**
     * 来源索引
     */
    public int sourceIndex = 0;
    /**
     * 替换的类型
     */
    public final ReplaceType replaceType;

    /**
     * replaceType is final, so each instance's type is fixed here; mediaId stays null with this
     * constructor until assigned directly.
     */
    public ReplaceMedia(ReplaceType replaceType) {
        this.replaceType = replaceType;
    }

    public ReplaceMedia(String mediaId, ReplaceType replaceType) {
        this.mediaId = mediaId;
        this.replaceType = replaceType;
    }

    /**
     * Maps fields onto RReplaceMedia's names: sortOrder to order, outputIndex to count, checked to
     * enabled, sourceIndex to index, text to title, and layerIndex to duration. Media, mask and
     * transition are passed as their copy() results rather than the instances held here, and null
     * ones are skipped. wordInfoExt and wordTemplateInfo are not carried over.
     */
    public RReplaceMedia toRReplaceMedia() {
        RReplaceMedia rReplaceMedia = new RReplaceMedia(mediaId, replaceType);
        rReplaceMedia.setOrder(sortOrder);
        rReplaceMedia.setCount(outputIndex);
        rReplaceMedia.setLockingType(lockingType);
        rReplaceMedia.setMediaPath(mediaPath);
        rReplaceMedia.setEnabled(checked);
        rReplaceMedia.setIndex(sourceIndex);
        rReplaceMedia.setPosition(position);
        if (mediaObject != null) rReplaceMedia.setImageObject(mediaObject.copy());
        if (maskImage != null) rReplaceMedia.setImage(maskImage.copy());
        rReplaceMedia.setDuration(layerIndex);
        if (transition != null) rReplaceMedia.setTransition(transition.copy());
        rReplaceMedia.setTitle(text);
        return rReplaceMedia;
    }

    /**
     * setMediaObject runs after setMediaPath, so with a non-null mediaObject the copy's mediaPath
     * becomes that copied object's getMediaPath() and replaces this mediaPath. wordInfoExt is
     * duplicated through copyWord(), while wordTemplateInfo is the same instance, so changes to it
     * show in both objects.
     */
    public ReplaceMedia copy() {
        ReplaceMedia rReplaceMedia = new ReplaceMedia(mediaId, replaceType);
        rReplaceMedia.setSortOrder(sortOrder);
        rReplaceMedia.setOutputIndex(outputIndex);
        rReplaceMedia.setLockingType(lockingType);
        rReplaceMedia.setMediaPath(mediaPath);
        rReplaceMedia.setChecked(checked);
        rReplaceMedia.setSourceIndex(sourceIndex);
        rReplaceMedia.setPosition(position);
        if (mediaObject != null) rReplaceMedia.setMediaObject(mediaObject.copy());
        if (maskImage != null) rReplaceMedia.setMaskImage(maskImage.copy());
        rReplaceMedia.setLayerIndex(layerIndex);
        if (transition != null) rReplaceMedia.setTransition(transition.copy());
        rReplaceMedia.setText(text);
        if (wordInfoExt != null) rReplaceMedia.setWordInfoExt(wordInfoExt.copyWord());
        if (wordTemplateInfo != null) rReplaceMedia.setWordTemplateInfo(wordTemplateInfo);
        return rReplaceMedia;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public PEImageObject getMaskImage() {
        return maskImage;
    }

    public void setMaskImage(PEImageObject maskImage) {
        this.maskImage = maskImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getOutputIndex() {
        return outputIndex;
    }

    public String getMediaId() {
        return mediaId;
    }

    public LockingType getLockingType() {
        return lockingType;
    }

    public PEImageObject getMediaObject() {
        return mediaObject;
    }

    public ReplaceType getReplaceType() {
        return replaceType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setOutputIndex(int outputIndex) {
        this.outputIndex = outputIndex;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLockingType(LockingType lockingType) {
        this.lockingType = lockingType;
    }

    /**
     * Logs at error level on every call. A non-null object overwrites mediaPath with its own path;
     * passing null keeps the previous mediaPath.
     */
    public void setMediaObject(PEImageObject mediaObject) {
        this.mediaObject = mediaObject;
        Log.e("ReplaceMedia", "setMediaObject: " + mediaObject);
        if (mediaObject != null) {
            mediaPath = mediaObject.getMediaPath();
        }
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order below is the parcel format, and the Parcel constructor must read in
        // exactly this order; a new field has to be added at the same spot in both.
        dest.writeString(this.mediaId);
        dest.writeParcelable(this.wordTemplateInfo, flags);
        dest.writeParcelable(this.wordInfoExt, flags);
        dest.writeInt(this.position);
        dest.writeString(this.text);
        dest.writeParcelable(this.transition, flags);
        dest.writeInt(this.layerIndex);
        dest.writeParcelable(this.maskImage, flags);
        dest.writeParcelable(this.mediaObject, flags);
        dest.writeInt(this.sourceIndex);
        // Enums are stored as ordinals, with -1 for null, so reordering ReplaceType or LockingType
        // constants changes what already-parceled data decodes to.
        dest.writeInt(this.replaceType == null ? -1 : this.replaceType.ordinal());
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.outputIndex);
        dest.writeInt(this.lockingType != null ? this.lockingType.ordinal() : -1);
        dest.writeString(this.mediaPath);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);

    }

    /**
     * Rebuilds an instance field by field in the order writeToParcel used; any mismatch shifts
     * every later read onto the wrong field.
     */
    public ReplaceMedia(Parcel in) {

        this.mediaId = in.readString();
        this.wordTemplateInfo = in.readParcelable(WordTemplateInfo.class.getClassLoader());
        this.wordInfoExt = in.readParcelable(WordInfoExt.class.getClassLoader());
        this.position = in.readInt();
        this.text = in.readString();
        this.transition = in.readParcelable(Transition.class.getClassLoader());
        this.layerIndex = in.readInt();
        this.maskImage = in.readParcelable(MediaObject.class.getClassLoader());
        this.mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        this.sourceIndex = in.readInt();
        int tmpReplaceType = in.readInt();
        // -1 restores null, so replaceType and lockingType may be null after a round trip; an
        // ordinal outside values() throws ArrayIndexOutOfBoundsException.
        this.replaceType = tmpReplaceType == -1 ? null : ReplaceType.values()[tmpReplaceType];
        this.sortOrder = in.readInt();
        this.outputIndex = in.readInt();
        int tmpLockingType = in.readInt();
        this.lockingType = tmpLockingType == -1 ? null : LockingType.values()[tmpLockingType];
        this.mediaPath = in.readString();
        this.checked = in.readByte() != 0;

    }

    /**
     * Android uses this CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<ReplaceMedia> CREATOR = new Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(Parcel source) {
            return new ReplaceMedia(source);
        }

        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public void setWordInfoExt(WordInfoExt wordInfoExt) {
        this.wordInfoExt = wordInfoExt;
    }

    public void setWordTemplateInfo(WordTemplateInfo wordTemplateInfo) {
        this.wordTemplateInfo = wordTemplateInfo;
    }
}
