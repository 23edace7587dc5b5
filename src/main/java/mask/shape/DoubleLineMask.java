/*
 * Draws a band mask as two parallel lines spaced by the key frame's height. Its only handle is a
 * rotate handle, placed just below the lower line, and resizing goes through the base class's
 * uniform scaling.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Canvas;

import com.vecore.BaseVirtual;

public class DoubleLineMask extends MaskBase {
    public DoubleLineMask(Context context) {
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

        BaseVirtual.SizeF size = keyFrame.getSize();

        // Gap between the lines in pixels: height 0.2, content height 1.0 and view height 500 give
        // 100, so the lines sit 50 px above and below the center.
        float h = size.getHeight() * contentRect.height() * viewRect.height();


        rotateRect.set(position.x - half, position.y + h / 2 + half, position.x + half, 0);

        rotateRect.bottom = rotateRect.top + rotateIcon.getHeight();
        canvas.drawBitmap(rotateIcon, null, rotateRect, null);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }

        BaseVirtual.SizeF size = keyFrame.getSize();


        float h = size.getHeight() * contentRect.height() * viewRect.height();

        // Each half-line is as long as the view's diagonal, so the lines still reach every edge at
        // any rotation.
        float l = (float) Math.sqrt(Math.pow(viewRect.width(), 2) + Math.pow(viewRect.height(), 2));
        canvas.drawLine(position.x - l, position.y - h / 2, position.x + l, position.y - h / 2, paint);

        canvas.drawLine(position.x - l, position.y + h / 2, position.x + l, position.y + h / 2, paint);
    }
}
