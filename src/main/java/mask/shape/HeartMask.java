/*
 * Draws a heart mask by stretching a bitmap, rendered once from a drawable resource, over a square
 * centered on the mask position, with a rotate handle 16 px below it. drawContent fills bounds and
 * drawHandles reads it, which matches the order the base class's drawMask calls them in. The key
 * frame is kept square and scaling keeps the aspect ratio, so the heart is not stretched.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.lannovo.uisdk.R;
import com.vecore.BaseVirtual;

public class HeartMask extends MaskBase {
    /**
     * Null when the resource cannot be rendered or decoded; drawContent then still sets bounds but
     * draws nothing.
     */
    public final Bitmap heartBitmap;
    public final RectF bounds = new RectF();

    public HeartMask(Context context) {
        super(context);
        heartBitmap = loadBitmap(context, R.drawable.mask_svg_love);
    }

    @Override
    public boolean canResize() {
        return true;
    }

    @Override
    public boolean keepAspectRatio() {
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
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }
        BaseVirtual.SizeF size = keyFrame.getSize();

        // Keeps the stored size square by copying width into height, so later scaling starts from
        // a 1:1 ratio.
        if (size.getWidth() != size.getHeight()) {
            keyFrame.setSize(size.getWidth(), size.getWidth());
        }

        float w = size.getWidth() * contentRect.width() * viewRect.width() / 2;
        float h = size.getHeight() * contentRect.height() * viewRect.height() / 2;

        // Radius is the smaller half-side in pixels: size 0.5 with a full content rect in an 800 x
        // 600 view gives w 200 and h 150, so the heart fills a 300 px square.
        float r = Math.min(w, h);

        bounds.set(position.x - r, position.y - r, position.x + r, position.y + r);
        if (heartBitmap != null) {
            canvas.drawBitmap(heartBitmap, null, bounds, paint);
        }
    }


    public final Bitmap loadBitmap(Context context, @DrawableRes int id) {
        Bitmap bitmap;
        // From API 21 the drawable, vector or not, is drawn at its intrinsic size into a new
        // ARGB_8888 bitmap; older versions decode the resource directly, which returns null when
        // it cannot be decoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = AppCompatResources.getDrawable(context, id);
            if (drawable != null) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } else {
                bitmap = null;
            }
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        }

        return bitmap;
    }

}
