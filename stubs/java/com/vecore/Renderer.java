// Part of the stand-in for the closed VECore engine: draws a frame of a VirtualVideo or a
// VirtualImage with the Android canvas: each media's picture in its shown area (clip area, fit,
// rotation, mirroring, alpha), picture-in-picture media, picture stickers, caption texts (in
// their font) and, on export, the watermark and a picture's mosaic areas. Filters, effects, masks and
// blending are kept by the models but not drawn.
package com.vecore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import com.vecore.models.DewatermarkObject;
import com.vecore.models.FlipType;
import com.vecore.models.MediaObject;
import com.vecore.models.PEScene;
import com.vecore.models.Scene;
import com.vecore.models.Watermark;
import com.vecore.models.caption.CaptionExtObject;
import com.vecore.models.caption.CaptionItem;
import com.vecore.models.caption.CaptionLiteObject;
import com.vecore.models.internal.MediaSource;

import java.io.File;
import java.util.List;

/**
 * drawVideo draws the scene found by sceneAt for the time. It draws the scene's background
 * covering the frame, then its media fitted inside the frame. Next come the layers: each
 * picture-in-picture media whose timeline holds the time, has no timeline, or is drawn at any time
 * (drawImage passes -1), then stickers, then captions. drawMedia scales the clip rectangle from
 * the media's size to the decoded bitmap's size. For a quarter turn it swaps the fitted aspect and
 * the target's sides. Caption text starts at 0.8 of its area's height and shrinks to fit the
 * area's width.
 */
final class Renderer {
    private Renderer() {
    }

    static void drawVideo(Canvas canvas, int width, int height, VirtualVideo video, float time, int background) {
        canvas.drawColor(background);
        Scene scene = video.sceneAt(time);
        if (scene != null) {
            if (scene.getBackground() != null) {
                drawMedia(canvas, width, height, scene.getBackground(), true);
            }
            for (MediaObject m : scene.getAllMedia()) {
                drawMedia(canvas, width, height, m, false);
            }
        }
        drawLayers(canvas, width, height, video.pip, video.lites, video.subtitles, time);
    }

    static void drawImage(Canvas canvas, int width, int height, VirtualImage image, int background) {
        canvas.drawColor(background);
        for (PEScene scene : image.scenes) {
            canvas.drawColor(scene.getBackgroundColor());
            if (scene.getBackground() != null) {
                drawMedia(canvas, width, height, scene.getBackground(), true);
            }
            if (scene.getPEImageObject() != null) {
                drawMedia(canvas, width, height, scene.getPEImageObject(), false);
            }
        }
        drawLayers(canvas, width, height, image.pip, image.lites, image.subtitles, -1);
    }

    private static void drawLayers(Canvas canvas, int width, int height, List<MediaObject> pip,
                                   List<CaptionLiteObject> lites, List<CaptionExtObject> subtitles, float time) {
        for (MediaObject m : pip) {
            boolean timed = m.getTimelineTo() > m.getTimelineFrom();
            if (time < 0 || !timed || (time >= m.getTimelineFrom() && time <= m.getTimelineTo())) {
                drawMedia(canvas, width, height, m, false);
            }
        }
        for (CaptionLiteObject lite : lites) {
            drawLite(canvas, width, height, lite);
        }
        for (CaptionExtObject ext : subtitles) {
            drawCaption(canvas, width, height, ext);
        }
    }

    /** A media's picture in its shown area; an empty area fits (or, for a background, covers) the frame. */
    static void drawMedia(Canvas canvas, int width, int height, MediaObject m, boolean cover) {
        Bitmap bmp = MediaSource.decode(m.getMediaPath(), Math.max(width, height));
        if (bmp == null || m.getWidth() <= 0 || m.getHeight() <= 0) {
            return;
        }
        float sx = bmp.getWidth() / (float) m.getWidth();
        float sy = bmp.getHeight() / (float) m.getHeight();
        RectF clip = m.getClipRectF();
        Rect src = clip == null || clip.isEmpty() ? new Rect(0, 0, bmp.getWidth(), bmp.getHeight())
                : new Rect(Math.round(clip.left * sx), Math.round(clip.top * sy), Math.round(clip.right * sx), Math.round(clip.bottom * sy));
        boolean quarter = ((m.getShowAngle() % 360 + 360) % 360) % 180 == 90;
        RectF show = m.getShowRectF();
        RectF dst;
        if (show != null && !show.isEmpty()) {
            dst = new RectF(show.left * width, show.top * height, show.right * width, show.bottom * height);
        } else {
            float aspect = quarter ? src.height() / (float) src.width() : src.width() / (float) src.height();
            dst = fit(aspect, width, height, cover);
        }
        if (quarter && (show == null || show.isEmpty())) {
            float cx = dst.centerX();
            float cy = dst.centerY();
            float hw = dst.height() / 2f;
            float hh = dst.width() / 2f;
            dst = new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, m.getAlpha())) * 255));
        canvas.save();
        transform(canvas, dst, m.getShowAngle(), m.getFlipType());
        canvas.drawBitmap(bmp, src, dst, paint);
        canvas.restore();
    }

    private static void drawLite(Canvas canvas, int width, int height, CaptionLiteObject lite) {
        RectF show = lite.getShowRectF();
        if (show == null || show.isEmpty()) {
            return;
        }
        Bitmap bmp = MediaSource.decode(lite.getPath(), Math.max(width, height));
        if (bmp == null) {
            return;
        }
        RectF dst = new RectF(show.left * width, show.top * height, show.right * width, show.bottom * height);
        canvas.save();
        transform(canvas, dst, lite.getAngle(), lite.getFlipType());
        canvas.drawBitmap(bmp, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
    }

    /** Each label's text (or hint) in its area of the caption, in its colour and alpha. */
    private static void drawCaption(Canvas canvas, int width, int height, CaptionExtObject ext) {
        RectF show = ext.getShowRectF();
        if (show.isEmpty()) {
            return;
        }
        RectF box = new RectF(show.left * width, show.top * height, show.right * width, show.bottom * height);
        canvas.save();
        canvas.rotate(ext.getRotateCaption(), box.centerX(), box.centerY());
        for (CaptionItem item : ext.getCaptionAll()) {
            String text = TextUtils.isEmpty(item.getTextContent()) ? item.getHintContent() : item.getTextContent();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            RectF r = item.getShowRect() == null || item.getShowRect().isEmpty() ? new RectF(0, 0, 1, 1) : item.getShowRect();
            RectF area = new RectF(box.left + r.left * box.width(), box.top + r.top * box.height(),
                    box.left + r.right * box.width(), box.top + r.bottom * box.height());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(item.getTextColor());
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, item.getAlpha())) * Color.alpha(item.getTextColor())));
            paint.setFakeBoldText(item.isBold());
            paint.setUnderlineText(item.isUnderline());
            paint.setTextSkewX(item.isItalic() ? -0.25f : 0);
            if (!TextUtils.isEmpty(item.getFontFile()) && new File(item.getFontFile()).isFile()) {
                paint.setTypeface(Typeface.createFromFile(item.getFontFile()));
            }
            paint.setTextSize(area.height() * 0.8f);
            float textWidth = paint.measureText(text);
            if (textWidth > area.width() && textWidth > 0) {
                paint.setTextSize(paint.getTextSize() * area.width() / textWidth);
                textWidth = paint.measureText(text);
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = area.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.save();
            canvas.rotate(item.getAngle(), area.centerX(), area.centerY());
            canvas.drawText(text, area.centerX() - textWidth / 2f, y, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Each area (0..1 of the frame) in cells of its pixels' mean colour, the cell side growing with
     * the strength: mosaic shows the cells, blur smooths them into each other, and watermark
     * (clearing) fills the area with one colour.
     */
    static void drawDewatermarks(Bitmap frame, List<DewatermarkObject> objects) {
        int fw = frame.getWidth();
        int fh = frame.getHeight();
        for (DewatermarkObject d : objects) {
            RectF r = d.getShowRectF();
            Rect area = new Rect(Math.round(r.left * fw), Math.round(r.top * fh), Math.round(r.right * fw), Math.round(r.bottom * fh));
            if (!area.intersect(0, 0, fw, fh) || area.isEmpty()) {
                continue;
            }
            int w = area.width();
            int h = area.height();
            int cell = d.getType() == DewatermarkObject.Type.watermark ? Math.max(w, h)
                    : Math.max(2, Math.round(d.getValue() * Math.min(w, h) / 4f));
            int cols = (w + cell - 1) / cell;
            int rows = (h + cell - 1) / cell;
            int[] px = new int[w * h];
            frame.getPixels(px, 0, w, area.left, area.top, w, h);
            long[][] sums = new long[cols * rows][4];
            for (int i = 0; i < px.length; i++) {
                long[] sum = sums[(i / w / cell) * cols + (i % w) / cell];
                sum[0] += Color.red(px[i]);
                sum[1] += Color.green(px[i]);
                sum[2] += Color.blue(px[i]);
                sum[3]++;
            }
            Bitmap cells = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < sums.length; i++) {
                long[] sum = sums[i];
                cells.setPixel(i % cols, i / cols, Color.rgb((int) (sum[0] / sum[3]), (int) (sum[1] / sum[3]), (int) (sum[2] / sum[3])));
            }
            Paint paint = new Paint(d.getType() == DewatermarkObject.Type.blur ? Paint.FILTER_BITMAP_FLAG : 0);
            new Canvas(frame).drawBitmap(cells, null, area, paint);
        }
    }

    /** The watermark image at its gravity, offset by its x and y adjustments (pixels). */
    static void drawWatermark(Canvas canvas, int width, int height, Watermark watermark) {
        if (watermark == null || TextUtils.isEmpty(watermark.getPath())) {
            return;
        }
        Bitmap bmp = MediaSource.decode(watermark.getPath(), Math.max(width, height) / 4);
        if (bmp == null) {
            return;
        }
        Rect out = new Rect();
        Gravity.apply(watermark.getGravity(), bmp.getWidth(), bmp.getHeight(), new Rect(0, 0, width, height),
                watermark.getXAdj(), watermark.getYAdj(), out);
        canvas.drawBitmap(bmp, null, out, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private static void transform(Canvas canvas, RectF dst, int angle, FlipType flip) {
        canvas.rotate(angle, dst.centerX(), dst.centerY());
        boolean h = flip == FlipType.FLIP_TYPE_HORIZONTAL || flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        boolean v = flip == FlipType.FLIP_TYPE_VERTICAL || flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        canvas.scale(h ? -1 : 1, v ? -1 : 1, dst.centerX(), dst.centerY());
    }

    private static RectF fit(float aspect, int width, int height, boolean cover) {
        float w = width;
        float h = w / aspect;
        if (cover ? h < height : h > height) {
            h = height;
            w = h * aspect;
        }
        return new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }
}
