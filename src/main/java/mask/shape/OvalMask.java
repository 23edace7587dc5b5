/*
 * Draws an ellipse sized by the key frame and places rotate, height and width handles 16 px
 * outside its bottom, top and right edges. drawContent must fill bounds first because the handles
 * are placed from it, and the base class's drawMask calls them in that order.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.vecore.BaseVirtual;

/**
 * 功能：椭圆蒙版
 */
public class OvalMask extends MaskBase {

    /**
     * Ellipse rectangle in unrotated view pixels, refreshed on every drawContent.
     */
    public RectF bounds = new RectF();

    public OvalMask(Context context) {
        super(context);
    }

    @Override
    public boolean canResize() {
        return true;
    }


    @Override
    public void drawHandles(Canvas canvas) {


        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }


        float half = rotateIcon.getWidth() * 0.5F;
        rotateRect.set(bounds.centerX() - half, bounds.bottom + 16f, bounds.centerX() + half, bounds.bottom + 16f + rotateIcon.getHeight());
        canvas.drawBitmap(rotateIcon, null, rotateRect, null);

        float h = heightIcon.getWidth() * 0.5F;
        heightRect.set(bounds.centerX() - h, bounds.top - heightIcon.getHeight() - 16f, bounds.centerX() + h, bounds.top - 16f);
        canvas.drawBitmap(heightIcon, null, heightRect, null);

        float w = widthIcon.getWidth() * 0.5F;
        widthRect.set(bounds.right + 16f, bounds.centerY() - w, bounds.right + 16f + widthIcon.getWidth(), bounds.centerY() + w);
        canvas.drawBitmap(widthIcon, null, widthRect, null);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }
        BaseVirtual.SizeF size = keyFrame.getSize();
        // Turns fractions of the content rect into pixels; for example, 0.5 * 0.8 * 1000 gives 400
        // px wide.
        float w = size.getWidth() * contentRect.width() * viewRect.width();
        float h = size.getHeight() * contentRect.height() * viewRect.height();

        bounds.set(position.x - w / 2, position.y - h / 2, position.x + w / 2, position.y + h / 2);
        canvas.drawOval(bounds, paint);

    }

    /**
     * Affects only pinch and rotate-handle scaling; the width and height handles still change one
     * side at a time.
     */
    @Override
    public boolean keepAspectRatio() {
        return true;
    }
}
