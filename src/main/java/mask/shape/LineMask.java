/*
 * Draws a single line through the mask center, leaving a 16 px gap on each side, with a rotate
 * handle below it. canResize is false, so the base class's scaling returns early and rotate drags
 * only turn the line.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 功能：单线蒙版
 */
public class LineMask extends MaskBase {
    public LineMask(Context context) {
        super(context);
    }

    @Override
    public boolean canResize() {
        return false;
    }

    @Override
    public void drawHandles(Canvas canvas) {
        float half = rotateIcon.getWidth() * 0.5F;
        rotateRect.set(position.x - half, position.y + 16f + half, position.x + half, 0);
        rotateRect.bottom = rotateRect.top + rotateIcon.getHeight();
        canvas.drawBitmap(rotateIcon, null, rotateRect, null);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty()) {
            return;
        }
        // Each half runs out a full view diagonal, so it crosses the view at any angle.
        float l = (float) Math.sqrt(Math.pow(viewRect.width(), 2) + Math.pow(viewRect.height(), 2));
        canvas.drawLine(position.x - l, position.y, position.x - 16f, position.y, paint);
        canvas.drawLine(position.x + l, position.y, position.x + 16f, position.y, paint);
    }

}
