/*
 * Keeps a collage item's background image in step with the item by copying its crop aspect, its
 * placement and its rotation. It can also build a solid-color background the size of the item's
 * image.
 */
package app.editor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.PipBgParam;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;
import com.vecore.utils.MiscUtils;

public class CollageBackgroundUtils {

    /**
     * Takes the source's crop aspect, or its whole-image aspect when the clip is empty.
     * MiscUtils.fixClipRect then fits a rect of that aspect inside the destination's own pixel
     * size, so images of different sizes get the same crop shape.
     */
    public static void copyClipRect(PEImageObject srcImage, PEImageObject dstImage) {
        RectF clipRect = srcImage.getClipRectF();
        final float aspect = clipRect.isEmpty() ?
                srcImage.getWidth() / (srcImage.getHeight() + 0.0F) :
                clipRect.width() / (clipRect.height() + 0.0F);

        Rect fixRect = new Rect();
        MiscUtils.fixClipRect(aspect, dstImage.getWidth(), dstImage.getHeight(), fixRect);
        dstImage.setClipRect(fixRect);
    }

    public static void copyShowState(PEImageObject srcImage, PEImageObject dstImage) {
        dstImage.setShowRectF(srcImage.getShowRectF());
        dstImage.setShowAngle(srcImage.getShowAngle());
    }

    public static void setSolidBackground(CollageInfo collageInfo, int color) {
        PEImageObject imageObject = collageInfo.getImageObject();
        // The bitmap matches the item image's pixel size and is then filled entirely with the
        // color.
        Bitmap bitmap = Bitmap.createBitmap(imageObject.getWidth(), imageObject.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);

        try {
            PEImageObject bg = new PEImageObject(bitmap);
            CollageBackgroundUtils.copyShowState(imageObject, bg);
            // The color is stored as the background's PipBgParam tag. If the image object cannot
            // be built, the collage keeps its previous background and the exception is only
            // printed.
            PipBgParam param = new PipBgParam(color);
            bg.setTag(param);
            collageInfo.setBG(bg);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }
}
