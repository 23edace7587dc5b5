/*
 * Draws a star mask from a bitmap, rendered once from a drawable resource and fitted to a square
 * around the mask position, plus a rotate handle 16 px below it. bounds is filled by drawContent
 * and read by drawHandles, so the content must be drawn first. keepAspectRatio is not overridden,
 * so base scaling may clamp width and height separately, but each draw squares the key frame again
 * by copying its width into its height.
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

/**
 * 功能：星形蒙板
 */
public class StarMask extends MaskBase {
    /**
     * Null when the resource yields no bitmap; drawContent then still sets bounds but draws
     * nothing.
     */
    public final Bitmap starBitmap;
    public final RectF bounds = new RectF();

    public StarMask(Context context) {
        super(context);
        starBitmap = loadBitmap(context, R.drawable.mask_svg_star);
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
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;

        }
        BaseVirtual.SizeF size = keyFrame.getSize();

        if (size.getWidth() != size.getHeight()) {
            keyFrame.setSize(size.getWidth(), size.getWidth());
        }

        float w = size.getWidth() * contentRect.width() * viewRect.width() / 2;
        float h = size.getHeight() * contentRect.height() * viewRect.height() / 2;


        // Using the smaller half-side keeps the star undistorted and inside the frame's pixel box
        // when the content or view aspect is not square.
        float r = Math.min(w, h);
        bounds.set(position.x - r, position.y - r, position.x + r, position.y + r);
        if (starBitmap != null) {
            canvas.drawBitmap(starBitmap, null, bounds, paint);
        }
    }

    public final Bitmap loadBitmap(Context context, @DrawableRes int id) {
        Bitmap bitmap;
        // From API 21 the drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap,
        // which also covers vector drawables; below that the resource is decoded directly, and the
        // result is null when it cannot be decoded.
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
