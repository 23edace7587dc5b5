/*
 * Draws a rounded rectangle mask centred on position, sized from the key frame's width and height
 * as fractions of the content rectangle, and places four control icons around it. drawContent
 * computes the screen box into bounds and drawHandles reads it. drawContent therefore has to run
 * first in a frame, or the icons sit around the previous box.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.vecore.BaseVirtual;

/**
 * 功能：矩形蒙版（可调圆角）
 */
public class RectangleMask extends MaskBase {
    /**
     * Screen-space box of the drawn rectangle; drawContent sets it, drawHandles reads it.
     */
    public RectF bounds = new RectF();

    public RectangleMask(Context context) {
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
        // Rotate below, height above, width to the right, corner radius at the top-left corner.
        float half = rotateIcon.getWidth() * 0.5F;
        // Every icon keeps a 16 px gap from the box, and its rectangle stays in its field as
        // drawn.
        rotateRect.set(bounds.centerX() - half, bounds.bottom + 16f, bounds.centerX() + half, bounds.bottom + 16f + rotateIcon.getHeight());
        canvas.drawBitmap(rotateIcon, null, rotateRect, null);

        float h = heightIcon.getWidth() * 0.5F;
        heightRect.set(bounds.centerX() - h, bounds.top - heightIcon.getHeight() - 16f, bounds.centerX() + h, bounds.top - 16f);
        canvas.drawBitmap(heightIcon, null, heightRect, null);

        float w = widthIcon.getWidth() * 0.5F;
        widthRect.set(bounds.right + 16f, bounds.centerY() - w, bounds.right + 16f + widthIcon.getWidth(), bounds.centerY() + w);
        canvas.drawBitmap(widthIcon, null, widthRect, null);

        cornerRect.set(bounds.left - cornerIcon.getWidth() - 16f, bounds.top - cornerIcon.getHeight() - 16f, bounds.left - 16f, bounds.top - 16f);
        canvas.drawBitmap(cornerIcon, null, cornerRect, null);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }
        BaseVirtual.SizeF size = keyFrame.getSize();
        // Example: a size width of 0.5 with content width 0.8 in a 1000 px view gives 0.5 × 0.8 ×
        // 1000 = 400 px.
        float w = size.getWidth() * contentRect.width() * viewRect.width();
        float h = size.getHeight() * contentRect.height() * viewRect.height();
        // position is used as the box centre in view pixels, with half of each side on either side
        // of it.
        bounds.set(position.x - w / 2, position.y - h / 2, position.x + w / 2, position.y + h / 2);
        // The corner radius runs from 0 (square) to 1 (half the shorter side).
        float r = keyFrame.getCornerRadius() * Math.min(w, h) / 2;
        // Example: radius 1 with w 400 and h 200 gives r = 1 × 200 / 2 = 100 px.
        canvas.drawRoundRect(bounds, r, r, paint);
    }
}
