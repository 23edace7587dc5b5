/*
 * Computes an image's show rectangle inside a vw by vh preview from its aspect ratio and rotation.
 */
package ui.editor.tools;

import android.graphics.Rect;
import android.graphics.RectF;

import com.vecore.models.PEImageObject;
import com.vecore.utils.MiscUtils;

public class ImageRectUtils {

    /**
     * 计算
     */
    public static RectF computeShowRect(PEImageObject imageObject, int vw, int vh) {
        RectF clip = imageObject.getClipRectF();

        float aspect;
        if (clip != null && !clip.isEmpty()) {
            // A non-empty clip rect sets the aspect; otherwise the image size is used, swapped for
            // 90 or 270 degree angles, so 1920 by 1080 at 90 gives 0.5625.
            aspect = clip.width() / clip.height();
        } else {
            float iw = imageObject.getWidth();
            float ih = imageObject.getHeight();
            aspect = iw / (0.0f + ih);
            if (imageObject.getAngle() == 90 || imageObject.getAngle() == 270) {
                aspect = 1.0f / aspect;
            }
        }

        Rect maxSize = new Rect(0, 0, vw, vh);
        if (imageObject.getShowAngle() == 90 || imageObject.getShowAngle() == 270) {
            //竖图时转一下比例
            Rect rect = MiscUtils.buildSize(aspect, maxSize);
            // The rect is scaled so its rotated form fits the preview: with vw 1000, vh 500 and a
            // rect of 400 by 200, ratio is min(500/400, 1000/200) = 1.25.
            float ratio = Math.min(maxSize.height() / (0.0f + rect.width()),
                    maxSize.width() / (0.0f + rect.height()));
            RectF rr = new RectF(rect);
            rr = MiscUtils.zoomRectF(rr, ratio, ratio);
            // Dividing by the preview size turns pixel edges into 0–1 fractions of the preview.
            rr.left /= maxSize.width();
            rr.right /= maxSize.width();
            rr.top /= maxSize.height();
            rr.bottom /= maxSize.height();
            return rr;
        } else {
            return MiscUtils.buildSizeInPreview(aspect, maxSize);
        }
    }
}
