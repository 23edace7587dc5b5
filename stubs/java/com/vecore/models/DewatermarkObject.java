// Stand-in for the closed VECore engine's scene model (com.vecore.models.DewatermarkObject): an
// area of the video that is pixelated (mosaic), blurred or cleared (watermark), with a strength and
// a time range. Kept as set; a picture's export draws it (VirtualImage.addDewatermark), the preview
// does not.
package com.vecore.models;

import android.graphics.RectF;

import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.exception.InvalidArgumentException;

public class DewatermarkObject {

    public enum Type {
        mosaic,
        blur,
        watermark
    }

    private Type type = Type.mosaic;
    private RectF showRectF = new RectF(0.4f, 0.4f, 0.6f, 0.6f);
    private float value = 0.5f;
    private float timelineStart;
    private float timelineEnd;
    private transient Runnable refresher;

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView view) {
        refresher = view == null ? null : view::refresh;
    }

    public void setVirtualVideo(VirtualImage image, VirtualImageView view) {
        refresher = view == null ? null : view::refresh;
    }

    public Type getType() {
        return type;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rectF) {
        if (rectF != null) {
            showRectF = new RectF(rectF);
        }
        refresh();
    }

    /** Sets the kind and the area (0..1 of the video); the area must not be empty. */
    public void setMORectF(Type type, RectF rectF) {
        if (type == null || rectF == null || rectF.isEmpty()) {
            throw new InvalidArgumentException("empty area");
        }
        this.type = type;
        showRectF = new RectF(rectF);
        refresh();
    }

    /** Changes the kind, keeping the area. */
    public void setMOType(Type type) {
        if (type == null) {
            throw new InvalidArgumentException("no type");
        }
        this.type = type;
        refresh();
    }

    /** Strength, 0..1. */
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        refresh();
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    /** Nothing of its own is kept in files, so there is nothing to move. */
    public void moveToDraft(String path) {
    }

    /** Ends editing; the area stays as it is. */
    public void quitEditCaptionMode(boolean apply) {
        refresh();
    }

    /** Takes the area out of its video's preview. */
    public void remove() {
        refresh();
        refresher = null;
    }

    private void refresh() {
        if (refresher != null) {
            refresher.run();
        }
    }
}
