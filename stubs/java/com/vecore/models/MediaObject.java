// Stand-in for the closed VECore engine's scene model (com.vecore.models.MediaObject): one image or
// video in a scene or picture-in-picture, with the geometry (clip area in media pixels, shown area
// in 0..1 of the frame, rotation, mirroring), alpha, blending, mask, filters, timeline and
// animations. It keeps what is set and gives it back; copy() copies; refresh() redraws the
// players.
package com.vecore.models;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vecore.exception.InvalidArgumentException;
import com.vecore.listener.ExtraDrawFrameListener;
import com.vecore.models.internal.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class MediaObject implements Parcelable {
    /** Length of an image on the timeline until one is set. */
    private static final float IMAGE_DURATION = 3f;

    String mediaPath;
    MediaType mediaType;
    int width;
    int height;
    RectF clipRectF = new RectF();
    RectF showRectF = new RectF();
    int showAngle;
    int angle;
    FlipType flipType = FlipType.FLIP_TYPE_NONE;
    float alpha = 1f;
    boolean blendEnabled;
    BlendParameters blendParameters;
    MaskObject maskObject;
    VisualFilterConfig.ChromaKey chromaKey;
    List<VisualFilterConfig> filterList = new ArrayList<>();
    AspectRatioFitMode fitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    float intrinsicDuration;
    float timelineFrom;
    float timelineTo;
    boolean clearImageDefaultAnimation;
    /** Animation id and length for each slot (1 in or group, 2 out). */
    final int[] animIds = new int[3];
    final float[] animDurations = new float[3];
    Object tag;
    ExtraDrawFrameListener extraDrawListener;

    /** Reads the media's size; throws when the path can't be read. */
    public MediaObject(String mediaPath) {
        if (TextUtils.isEmpty(mediaPath)) {
            throw new InvalidArgumentException("no media path");
        }
        int[] size = MediaSource.probe(mediaPath);
        if (size == null) {
            throw new InvalidArgumentException("can't read " + mediaPath);
        }
        this.mediaPath = mediaPath;
        width = size[0];
        height = size[1];
        mediaType = size[2] == 0 ? MediaType.MEDIA_IMAGE_TYPE : MediaType.MEDIA_VIDEO_TYPE;
        if (mediaType == MediaType.MEDIA_VIDEO_TYPE) {
            intrinsicDuration = MediaSource.videoDuration(mediaPath);
        }
        if (intrinsicDuration <= 0) {
            intrinsicDuration = IMAGE_DURATION;
        }
    }

    MediaObject(MediaObject src) {
        mediaPath = src.mediaPath;
        mediaType = src.mediaType;
        width = src.width;
        height = src.height;
        clipRectF = new RectF(src.clipRectF);
        showRectF = new RectF(src.showRectF);
        showAngle = src.showAngle;
        angle = src.angle;
        flipType = src.flipType;
        alpha = src.alpha;
        blendEnabled = src.blendEnabled;
        blendParameters = src.blendParameters;
        maskObject = src.maskObject == null ? null : new MaskObject(src.maskObject);
        chromaKey = src.chromaKey == null ? null : (VisualFilterConfig.ChromaKey) src.chromaKey.copy();
        for (VisualFilterConfig f : src.filterList) {
            filterList.add(f.copy());
        }
        fitMode = src.fitMode;
        intrinsicDuration = src.intrinsicDuration;
        timelineFrom = src.timelineFrom;
        timelineTo = src.timelineTo;
        clearImageDefaultAnimation = src.clearImageDefaultAnimation;
        System.arraycopy(src.animIds, 0, animIds, 0, animIds.length);
        System.arraycopy(src.animDurations, 0, animDurations, 0, animDurations.length);
        tag = src.tag;
        extraDrawListener = src.extraDrawListener;
    }

    public MediaObject copy() {
        return new MediaObject(this);
    }

    /** Redraws the players showing this media. */
    public void refresh() {
        MediaSource.changed();
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInternal() {
        return width;
    }

    public int getHeightInternal() {
        return height;
    }

    /** The part of the media shown, in media pixels; empty for all of it. */
    public RectF getClipRectF() {
        return clipRectF;
    }

    public void setClipRectF(RectF rectF) {
        clipRectF = rectF == null ? new RectF() : new RectF(rectF);
    }

    public Rect getClipRect() {
        Rect r = new Rect();
        clipRectF.round(r);
        return r;
    }

    public void setClipRect(Rect rect) {
        clipRectF = rect == null ? new RectF() : new RectF(rect);
    }

    /** Where the media shows, in 0..1 of the frame; empty to fit it in the whole frame. */
    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rectF) {
        showRectF = rectF == null ? new RectF() : new RectF(rectF);
    }

    public int getShowAngle() {
        return showAngle;
    }

    public void setShowAngle(int showAngle) {
        this.showAngle = showAngle;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /** Whether the shown angle turns the media a quarter (it then shows landscape for portrait). */
    public boolean checkIsLandRotate() {
        return ((showAngle % 360 + 360) % 360) % 180 == 90;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType == null ? FlipType.FLIP_TYPE_NONE : flipType;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isBlendEnabled() {
        return blendEnabled;
    }

    public void setBlendEnabled(boolean blendEnabled) {
        this.blendEnabled = blendEnabled;
    }

    public BlendParameters getBlendParameters() {
        return blendParameters;
    }

    public void setBlendParameters(BlendParameters blendParameters) {
        this.blendParameters = blendParameters;
    }

    public MaskObject getMaskObject() {
        return maskObject;
    }

    public void setMaskObject(MaskObject maskObject) {
        this.maskObject = maskObject;
    }

    public VisualFilterConfig.ChromaKey getChromaKey() {
        return chromaKey;
    }

    public void setChromaKey(VisualFilterConfig.ChromaKey chromaKey) {
        this.chromaKey = chromaKey;
    }

    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }

    /** Replaces the filters (none for null); a null entry is refused. */
    public void changeFilterList(List<VisualFilterConfig> filters) {
        List<VisualFilterConfig> list = new ArrayList<>();
        if (filters != null) {
            for (VisualFilterConfig f : filters) {
                if (f == null) {
                    throw new InvalidArgumentException("null filter");
                }
                list.add(f);
            }
        }
        filterList = list;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode mode) {
        fitMode = mode == null ? AspectRatioFitMode.KEEP_ASPECTRATIO : mode;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public void setIntrinsicDuration(float duration) {
        intrinsicDuration = duration;
    }

    /** Length on the timeline: the set range, else the media's own length. */
    public float getDuration() {
        return timelineTo > timelineFrom ? timelineTo - timelineFrom : intrinsicDuration;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public boolean getClearImageDefaultAnimation() {
        return clearImageDefaultAnimation;
    }

    public void setClearImageDefaultAnimation(boolean clear) {
        clearImageDefaultAnimation = clear;
    }

    /** Sets the animation of slot type (1 in or group, 2 out); returns this media. */
    public MediaObject setAnimation_2(int type, int animId, float duration) {
        if (type >= 0 && type < animIds.length) {
            animIds[type] = animId;
            animDurations[type] = duration;
        }
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        extraDrawListener = listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(clipRectF, flags);
        dest.writeParcelable(showRectF, flags);
        dest.writeInt(showAngle);
        dest.writeInt(angle);
        dest.writeInt(flipType.ordinal());
        dest.writeFloat(alpha);
        dest.writeInt(blendEnabled ? 1 : 0);
        dest.writeString(blendParameters == null ? null : blendParameters.getClass().getSimpleName());
        Parcels.writeMask(dest, maskObject);
        Parcels.writeFilter(dest, chromaKey);
        dest.writeInt(filterList.size());
        for (VisualFilterConfig f : filterList) {
            Parcels.writeFilter(dest, f);
        }
        dest.writeInt(fitMode.ordinal());
        dest.writeFloat(intrinsicDuration);
        dest.writeFloat(timelineFrom);
        dest.writeFloat(timelineTo);
        dest.writeInt(clearImageDefaultAnimation ? 1 : 0);
        dest.writeIntArray(animIds);
        dest.writeFloatArray(animDurations);
        dest.writeValue(tag instanceof Parcelable ? tag : null);
    }

    MediaObject(Parcel in) {
        mediaPath = in.readString();
        mediaType = MediaType.values()[in.readInt()];
        width = in.readInt();
        height = in.readInt();
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        showAngle = in.readInt();
        angle = in.readInt();
        flipType = FlipType.values()[in.readInt()];
        alpha = in.readFloat();
        blendEnabled = in.readInt() != 0;
        blendParameters = BlendParameters.byName(in.readString());
        maskObject = Parcels.readMask(in);
        chromaKey = (VisualFilterConfig.ChromaKey) Parcels.readFilter(in);
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            filterList.add(Parcels.readFilter(in));
        }
        fitMode = AspectRatioFitMode.values()[in.readInt()];
        intrinsicDuration = in.readFloat();
        timelineFrom = in.readFloat();
        timelineTo = in.readFloat();
        clearImageDefaultAnimation = in.readInt() != 0;
        in.readIntArray(animIds);
        in.readFloatArray(animDurations);
        tag = in.readValue(getClass().getClassLoader());
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
