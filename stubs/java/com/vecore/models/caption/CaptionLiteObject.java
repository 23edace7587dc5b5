// Stand-in for the closed VECore engine's caption model
// (com.vecore.models.caption.CaptionLiteObject): a picture sticker (one image, or frames at times
// for an animated one) shown in an area (0..1 of the frame) with rotation, mirroring, blending, a
// time range and animations.
package com.vecore.models.caption;

import android.content.Context;
import android.graphics.RectF;

import com.vecore.models.BlendParameters;
import com.vecore.models.FlipType;
import com.vecore.models.internal.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class CaptionLiteObject {
    private final List<String> paths = new ArrayList<>();
    private final List<Float> times = new ArrayList<>();
    private int width;
    private int height;
    private RectF showRectF = new RectF();
    private int angle;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private BlendParameters blendParameters;
    private float timelineStart;
    private float timelineEnd;
    private final int[] animIds = new int[3];
    private final float[] animDurations = new float[3];
    private final float[] animCycles = new float[3];

    /** A sticker showing the picture at path (its size is read from it). */
    public CaptionLiteObject(Context context, String path) {
        paths.add(path);
        times.add(0f);
        int[] size = MediaSource.probe(path);
        if (size != null) {
            width = size[0];
            height = size[1];
        }
    }

    /** Adds an animation frame shown from the given time (seconds). */
    public void addMediaFilePath(float time, String path) {
        times.add(time);
        paths.add(path);
    }

    /** The first picture. */
    public String getPath() {
        return paths.get(0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rectF) {
        showRectF = rectF == null ? new RectF() : new RectF(rectF);
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType == null ? FlipType.FLIP_TYPE_NONE : flipType;
    }

    public BlendParameters getBlendParameters() {
        return blendParameters;
    }

    public void setBlendParameters(BlendParameters blendParameters) {
        this.blendParameters = blendParameters;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    /** Sets the animation of slot type (1 in or group, 2 out); returns this sticker. */
    public CaptionLiteObject setAnimation(int type, int animId, float duration, float cycle) {
        if (type >= 0 && type < animIds.length) {
            animIds[type] = animId;
            animDurations[type] = duration;
            animCycles[type] = cycle;
        }
        return this;
    }
}
