/*
 * Bitmap drawing helpers for framed thumbnails: drawFramedBitmap scales the source with
 * scaleBitmap, masks it with toRoundedBitmap, paints it over a rounded background and can add a
 * clockwise progress arc; drawProgressArc draws the arc alone. drawableToBitmap and drawToBitmap
 * render a Drawable into a new ARGB_8888 bitmap. Intermediate bitmaps made here are recycled
 * before returning.
 */
package app.pe.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class BitmapUtils2 {

    /**
     * @param frameWidth 宽
     * @param frameHeight 高
     * @param keyframePng 内容
     * @param cornerRadius 边框圆角
     * @param cornerWidth 边框宽度
     * @param normalColor 底色
     * @param frameStrokeColor 边框颜色
     */
    public static void drawFramedBitmap(Canvas canvas, int frameWidth, int frameHeight,
                                        Bitmap keyframePng,
                                        int cornerRadius, int cornerWidth, int normalColor, int frameStrokeColor,
                                        boolean isShowStroke, int progress) {

        // Expects a non-null keyframePng and positive frame size; the source is stretched to
        // exactly frameWidth by frameHeight.
        Bitmap scaledBitmap = scaleBitmap(keyframePng, frameWidth, frameHeight);
        Bitmap targetBitmap = toRoundedBitmap(scaledBitmap, cornerRadius, cornerWidth, 0);
        // Bitmap.createBitmap can hand back the source itself when no scaling is needed, so only a
        // distinct scaled bitmap is recycled, never the caller's.
        if (scaledBitmap != keyframePng) {
            scaledBitmap.recycle();
        }

        // The background and image are inset by cornerWidth on each side, leaving room for the
        // stroke drawn later.
        Rect border = new Rect(cornerWidth, cornerWidth, frameWidth - cornerWidth, frameHeight - cornerWidth);
        RectF rectF = new RectF(border);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(normalColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // 绘制图片
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        Rect canvasRect = new Rect(0, 0, frameWidth, frameHeight);
        // The full-frame rounded bitmap is squeezed into the inset border rectangle.
        canvas.drawBitmap(targetBitmap, canvasRect, border, paint);

        targetBitmap.recycle();

        // 绘制进度
        if (isShowStroke) {
            paint.setColor(frameStrokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cornerWidth);
            // Starts at 270 degrees (the top) and sweeps clockwise; integer math means progress 25
            // gives 90 degrees and progress 33 gives 118.
            canvas.drawArc(new RectF(border), 270, 360 * progress / 100, false, paint);
        }
    }

    /**
     * 缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // Width and height are scaled independently, so the aspect ratio is not preserved;
        // filtering is on for smoother results.
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Uses the drawable's bounds when set, else its intrinsic size; returns null when neither is
     * positive, as for drawables with no intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Rect bounds = drawable.getBounds();
        if (bounds != null && !bounds.isEmpty()) {
            return drawToBitmap(drawable, bounds.width(), bounds.height());
        }
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return null;
        }
        return drawToBitmap(drawable, intrinsicWidth, intrinsicHeight);
    }

    public static Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // A BitmapDrawable whose bitmap is already recycled cannot be drawn, so the new bitmap is
        // freed and null returned.
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                bitmap.recycle();
                Log.e("GraphicsHelper", "getBitmap:  is recyced");
                return null;
            }
        }
        // This changes the caller's drawable bounds, and they stay changed after return.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 裁剪成圆角
     *
     * @param pixels 圆角半径
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, int pixels, int cornerWidth, int edge) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;//圆角半径

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        // The canvas starts fully transparent; the black rounded rectangle then acts as a mask,
        // and SRC_IN keeps bitmap pixels only where that mask was drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // SRC_IN is still set, so a stroke in colour 0, fully transparent, as drawFramedBitmap
        // passes, clears a band of width cornerWidth along the rounded edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(edge);
        paint.setStrokeWidth(cornerWidth);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        return output;

    }

    /**
     * 绘制转圈
     */
    public static void drawProgressArc(Canvas canvas, int frameWidth, int frameHeight, int cornerWidth,
                                       int frameStrokeColor, boolean isShowStroke, int progress) {
        if (isShowStroke) {
            // Inset by half the stroke width because the stroke is centred on the path:
            // cornerWidth 8 on a 100×100 frame gives (4,4,96,96), so the stroke spans 0 to 100.
            Rect border = new Rect(cornerWidth / 2, cornerWidth / 2, frameWidth - cornerWidth / 2, frameHeight - cornerWidth / 2);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(frameStrokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cornerWidth);
            canvas.drawArc(new RectF(border), 270, 360 * progress / 100, false, paint);
        }
    }

}
