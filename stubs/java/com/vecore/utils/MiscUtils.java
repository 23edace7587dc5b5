// Stand-in for the VECore engine's utilities (com.vecore.utils.MiscUtils): time units and the
// rectangle fitting used for clip and show areas.
package com.vecore.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class MiscUtils {

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static int s2ms(float s) {
        return Math.round(s * 1000);
    }

    /** The largest rect of the given aspect (width / height) centred in width x height. */
    public static void fixClipRect(float aspect, int width, int height, Rect rect) {
        RectF r = new RectF();
        fit(aspect, width, height, r, false);
        rect.set(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** Media of the given aspect fitted centred inside a width x height frame, in 0..1 units. */
    public static void fixShowRectF(float aspect, int width, int height, RectF rectF) {
        fit(aspect, width, height, rectF, false);
        normalize(rectF, width, height);
    }

    /** As fixShowRectF, but the media covers the whole frame (the rect may pass 0..1). */
    public static void fixShowRectFByExpanding(float aspect, int width, int height, RectF rectF) {
        fit(aspect, width, height, rectF, true);
        normalize(rectF, width, height);
    }

    /** A rect of the given aspect fitted centred inside maxSize. */
    public static Rect buildSize(float aspect, Rect maxSize) {
        RectF r = new RectF();
        fit(aspect, maxSize.width(), maxSize.height(), r, false);
        r.offset(maxSize.left, maxSize.top);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** As buildSize, in 0..1 units of maxSize. */
    public static RectF buildSizeInPreview(float aspect, Rect maxSize) {
        RectF r = new RectF();
        fit(aspect, maxSize.width(), maxSize.height(), r, false);
        normalize(r, maxSize.width(), maxSize.height());
        return r;
    }

    /** The rect scaled about its centre. */
    public static RectF zoomRectF(RectF rectF, float scaleX, float scaleY) {
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float hw = rectF.width() * scaleX / 2f;
        float hh = rectF.height() * scaleY / 2f;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    private static void fit(float aspect, int width, int height, RectF out, boolean cover) {
        if (aspect <= 0 || width <= 0 || height <= 0) {
            out.set(0, 0, Math.max(width, 0), Math.max(height, 0));
            return;
        }
        float w = width;
        float h = w / aspect;
        if (cover ? h < height : h > height) {
            h = height;
            w = h * aspect;
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        out.set(left, top, left + w, top + h);
    }

    private static void normalize(RectF r, int width, int height) {
        if (width > 0 && height > 0) {
            r.set(r.left / width, r.top / height, r.right / width, r.bottom / height);
        }
    }
}
