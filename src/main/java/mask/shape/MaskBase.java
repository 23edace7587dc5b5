/*
 * Holds the shared geometry, drawing and touch handling for shape masks whose state lives in a key
 * frame: a center normalized to -1..1, a size as fractions of the content rect, an angle and a
 * corner radius. setup must run first to create the key frame and store the rects. drawMask maps
 * the center to view pixels and rotates the canvas by the video rotation and then by the key frame
 * angle; subclasses then draw their shape and set handle rects in that unrotated frame.
 * onTouchEvent maps the touch back through the inverse rotation to pick a handle and snapshots the
 * key frame. Each move then rewrites the center, size, angle or corner radius from that snapshot.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.lannovo.uisdk.R;
import com.vecore.BaseVirtual;
import com.vecore.models.MaskObject;

/**
 * 功能：角度、位置、斜度、缩放几何蒙板基类
 */
public abstract class MaskBase {
    public Paint paint = new Paint();
    /**
     * Scratch matrix shared by rotatePoints, updateHandleMode and drawMask; each one resets it, so
     * calling rotatePoints discards any transform built before it.
     */
    public Matrix matrix = new Matrix();
    /**
     * Hit rects set by the subclasses' drawHandles in the unrotated drawing frame and tested in
     * updateHandleMode; a rect that is never set stays empty, and RectF.contains never matches an
     * empty rect.
     */
    public RectF cornerRect = new RectF();
    public RectF heightRect = new RectF();
    public RectF widthRect = new RectF();
    public RectF rotateRect = new RectF();
    public Bitmap cornerIcon, heightIcon, widthIcon, rotateIcon;
    public float rotation = 0;
    /**
     * contentRect holds fractions of the view, since every use multiplies it by the view's width
     * or height; only viewRect's width and height are read.
     */
    public RectF contentRect = new RectF();
    public RectF viewRect = new RectF();
    public final PointF pivot = new PointF(); // 角度中心

    public MaskObject.KeyFrame keyFrame;

    public PointF position = new PointF();


    /**
     * 触摸事件
     */
    public float downX = 0, downY = 0;
    public float[] mappedPoints;
    /**
     * 0 moves the center, 1 changes the corner radius, 2 the height, 3 the width, and 4 rotates
     * with uniform scaling.
     */
    public int dragMode = 0;

    /**
     * Copy of the key frame taken when a gesture starts; every move computes from it, so changes
     * do not compound across events.
     */
    public MaskObject.KeyFrame startFrame;
    public double startDistance;
    public float startAngle;
    /**
     * Set when a second pointer lands. Only ACTION_DOWN or a multi-pointer UP or CANCEL clears it,
     * so single-finger moves after one of two fingers lifts are ignored until a fresh down.
     */
    public boolean multiTouch;


    public abstract boolean canResize();


    public MaskBase(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        cornerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.lannovo_thumb_corner);
        heightIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.lannovo_thumb_height);
        widthIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.lannovo_thumb_width);
        rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.lannovo_thumb_rotate);
    }


    /**
     * The touch and down points are unrotated about the content center, and their pixel delta is
     * divided by the content size in pixels and doubled, because the center spans -1 to 1. For
     * example, a 100 px drag with view width 1000 and content width 0.5 gives 100/1000/0.5*2 =
     * 0.4. Each axis of the result is clamped to [-1, 1].
     */
    public PointF touchToCenter(float x, float y) {
        // touch offset
        float[] offset = rotatePoints(x, y, -rotation);
        float[] origin = rotatePoints(downX, downY, -rotation);

        float fx = (offset[0] - origin[0]) / viewRect.width() / contentRect.width() * 2;
        float fy = (offset[1] - origin[1]) / viewRect.height() / contentRect.height() * 2;

        // old center
        PointF center = startFrame.getCenter();

        PointF newCenter = new PointF();
        newCenter.x = center.x + fx;
        newCenter.y = center.y + fy;

        //new center , out boundary
        if (newCenter.x < -1) {
            newCenter.x = -1;
        } else if (newCenter.x > 1) {
            newCenter.x = 1;
        }

        if (newCenter.y < -1) {
            newCenter.y = -1;
        } else if (newCenter.y > 1) {
            newCenter.y = 1;
        }

        return new PointF(newCenter.x, newCenter.y);
    }


    public float[] rotatePoints(float x, float y, float angle) {
        float[] input = new float[2];
        float[] output = new float[2];
        input[0] = x;
        input[1] = y;

        matrix.reset();
        matrix.postRotate(angle, contentRect.centerX() * viewRect.width(), contentRect.centerY() * viewRect.height());
        matrix.mapPoints(output, input);

        return output;
    }


    /**
     * Degrees swept around the pivot from the down point to the end point, taken as a difference
     * of two atan2 values, so it can fall anywhere in (-360, 360) without wrapping.
     */
    public float computeAngle(float endX, float endY) {
        float a = (float) (Math.atan2(endY - pivot.y, endX - pivot.x) - Math.atan2(downY - pivot.y, downX - pivot.x));
        return (float) (a * 180 / Math.PI);
    }

    public int pointerAngle(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }

        Point start = new Point((int) event.getX(0), (int) event.getY(0));
        Point end = new Point((int) event.getX(1), (int) event.getY(1));

        return (int) (Math.atan2(end.y - start.y, end.x - start.x) * 180 / Math.PI);
    }


    /**
     * Pixel distance from the pivot, the on-screen center; handle drags compare it with
     * startDistance to get a scale or an offset.
     */
    public double distanceFromCenter(float x, float y) {
        float dx = (float) Math.abs(x - pivot.x);
        float dy = (float) Math.abs(y - pivot.y);
        return Math.sqrt(dx * dx + dy * dy);
    }


    public double pointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 1;
        }
        int dx = Math.abs((int) event.getX(0) - (int) event.getX(1));
        int dy = Math.abs((int) event.getY(0) - (int) event.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    public abstract void drawHandles(Canvas canvas);

    public abstract void drawContent(Canvas canvas);

    public boolean keepAspectRatio() {
        return false;
    }

    public MaskObject.KeyFrame getKeyFrame() {
        return keyFrame;
    }

    /**
     * Does nothing unless both rects are non-null. Otherwise it replaces the key frame with a
     * fresh one and copies the rects' values into the mask's own instances, so later changes to
     * the caller's rects have no effect here.
     */
    public void setup(RectF contentRect, RectF viewRect, int rotation) {
        if (contentRect != null && viewRect != null) {
            keyFrame = new MaskObject.KeyFrame();
            this.contentRect.set(contentRect);
            this.viewRect.set(viewRect);
            this.rotation = rotation;
        }
    }

    /**
     * Picks the drag mode from the down point. The point is rotated by the key frame angle about
     * the pivot, then the video rotation is undone, which inverts drawMask's transform so the
     * point can be compared with handle rects set in the unrotated frame. The rects come from the
     * last drawMask, so a draw must come before the touch, and where rects overlap the earlier
     * check wins.
     */
    public void updateHandleMode() {
        float[] original = new float[2];
        mappedPoints = new float[2];

        original[0] = downX;
        original[1] = downY;


        matrix.reset();
        matrix.reset();
        matrix.postRotate(keyFrame.getAngle(), pivot.x, pivot.y);
        matrix.postRotate(-rotation, contentRect.centerX() * viewRect.width(), contentRect.centerY() * viewRect.height());
        matrix.mapPoints(mappedPoints, original);

        if (cornerRect.contains(mappedPoints[0], mappedPoints[1])) {
            dragMode = 1;
        } else if (heightRect.contains(mappedPoints[0], mappedPoints[1])) {
            dragMode = 2;
        } else if (widthRect.contains(mappedPoints[0], mappedPoints[1])) {
            dragMode = 3;
        } else if (rotateRect.contains(mappedPoints[0], mappedPoints[1])) {
            dragMode = 4;
        } else {
            dragMode = 0;
        }
    }

    public void drawMask(Canvas canvas) {
        if (keyFrame == null) {
            return;
        }

        PointF value = keyFrame.getCenter();
        // Normalized center to pixels: center 0, content left 0.1, width 0.8 and view width 1000
        // give (0.5*0.8+0.1)*1000 = 500.
        float x = (value.x + 1) / 2 * contentRect.width() + contentRect.left;
        float y = (value.y + 1) / 2 * contentRect.height() + contentRect.top;
        x *= viewRect.width();
        y *= viewRect.height();

        position.x = x;
        position.y = y;

        //1.旋转后的位置
        float[] points = rotatePoints(x, y, rotation);
        // Pivot is the center as seen on screen after the video rotation; touch distances and
        // angles are measured from it.
        pivot.set(points[0], points[1]);

        if (Float.isNaN(keyFrame.getAngle())) {
            keyFrame.setAngle(0);
        }
        //2.旋转蒙板，保持与视频一致
        matrix.reset();
        matrix.postRotate(rotation, contentRect.centerX() * viewRect.width(), contentRect.centerY() * viewRect.height());

        // The key frame angle is applied negated about the pivot, after the video rotation;
        // updateHandleMode applies these two steps inverted and in reverse order.
        matrix.postRotate(-keyFrame.getAngle(), pivot.x, pivot.y);

        int save = canvas.save();
        canvas.concat(matrix);
        //3.gemo mask
        drawContent(canvas);
        //handle
        drawHandles(canvas);
        canvas.restoreToCount(save);
        //center point
        canvas.drawCircle(pivot.x, pivot.y, 16, paint);

    }

    /**
     * Scales the snapshot size by factor and clamps each side to [0.1, 5]; with keepAspectRatio
     * the other side follows the start ratio. For example, a 1 x 2 start with factor 3 gives w 3
     * and h 6; h clamps to 5 and w becomes 0.5 * 5 = 2.5. Returns early for masks that cannot
     * resize and before any gesture snapshot exists.
     */
    public void applyScale(float factor) {
        if (!canResize() || startFrame == null) {
            return;
        }
        BaseVirtual.SizeF startSize = startFrame.getSize();


        float w = startSize.getWidth() * factor;
        float h = startSize.getHeight() * factor;

        float ratio = startSize.getWidth() / startSize.getHeight();

        if (w < 0.1F) {
            w = 0.1F;
            if (keepAspectRatio()) {
                h = 0.1F / ratio;
            }
        } else if (w > 5.0F) {
            w = 5.0F;
            if (keepAspectRatio()) {
                h = 5.0F / ratio;
            }
        }
        if (h < 0.1F) {
            h = 0.1F;
            if (keepAspectRatio()) {
                w = ratio * 0.1F;
            }
        } else if (h > 5.0F) {
            h = 5.0F;
            if (keepAspectRatio()) {
                w = ratio * 5.0F;
            }
        }

        keyFrame.setSize(w, h);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (keyFrame == null) {
            return false;
        }

        int count = event.getPointerCount();
        if (count == 1) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    multiTouch = false;
                    downX = event.getX();
                    downY = event.getY();
                    updateHandleMode();

                    startFrame = keyFrame.copy();
                    startDistance = distanceFromCenter(downX, downY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (multiTouch) {
                        break;
                    }
                    float scale;
                    if (dragMode == 4) {
                        //旋转
                        keyFrame.setAngle(startFrame.getAngle() - computeAngle(event.getX(), event.getY()));
                        // Dragging the rotate handle also scales by the change in distance from
                        // the pivot; applyScale ignores this for masks that cannot resize.
                        scale = (float) (distanceFromCenter(event.getX(), event.getY()) / startDistance);
                        applyScale(scale);
                    } else if (dragMode == 3) {
                        //w
                        scale = (float) (distanceFromCenter(event.getX(), event.getY()) / startDistance);
                        BaseVirtual.SizeF startSize = startFrame.getSize();
                        float w = startSize.getWidth() * scale;
                        if (w < 0.1F) {
                            w = 0.1F;
                        } else if (w > 5.0F) {
                            w = 5.0F;
                        }
                        keyFrame.setSize(w, startSize.getHeight());
                    } else if (dragMode == 2) {
                        //h
                        scale = (float) (distanceFromCenter(event.getX(), event.getY()) / startDistance);
                        BaseVirtual.SizeF startSize = startFrame.getSize();

                        float h = startSize.getHeight() * scale;
                        if (h < 0.1F) {
                            h = 0.1F;
                        } else if (h > 5.0F) {
                            h = 5.0F;
                        }
                        keyFrame.setSize(startSize.getWidth(), h);
                    } else if (dragMode == 1) {
                        //圆角
                        float offset = (float) (distanceFromCenter(event.getX(), event.getY()) - startDistance);
                        BaseVirtual.SizeF size = startFrame.getSize();
                        float w = size.getWidth() * contentRect.width() * viewRect.width();
                        float h = size.getHeight() * contentRect.height() * viewRect.height();

                        float ratio = size.getWidth() / size.getHeight();

                        // The offset is divided by the pixel height when the frame is wider than
                        // tall, otherwise by the width. For example, moving 50 px outward over 200
                        // px gives 0.25 and lowers the radius by 0.5 before the [0, 1] clamp.
                        float o = ratio > 1 ? offset / h : offset / w;

                        float r = startFrame.getCornerRadius() - o * 2;
                        if (r > (1.0F)) {
                            r = 1.0F;
                        } else if (r < 0.0F) {
                            r = 0.0F;
                        }

                        keyFrame.setCornerRadius(r);
                    } else {
                        //拖动
                        keyFrame.setCenter(touchToCenter(event.getX(), event.getY()));
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    break;
            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    startFrame = keyFrame.copy();
                    multiTouch = true;
                    startDistance = pointerDistance(event);
                    startAngle = pointerAngle(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    multiTouch = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!multiTouch) {
                        break;
                    }
                    float scale = (float) (pointerDistance(event) / startDistance);
                    applyScale(scale);

                    // The angle follows the change in direction of the line between the pointers
                    // since the second finger landed, subtracted for the same reason as with the
                    // rotate handle.
                    keyFrame.setAngle(startFrame.getAngle() - (pointerAngle(event) - startAngle));
                    break;
            }
        }

        return true;
    }


    /**
     * Needs setup to have run first, because it writes into the existing key frame instead of
     * replacing it.
     */
    public void setKeyFrame(@NonNull MaskObject.KeyFrame keyFrame) {
        this.keyFrame.setKeyFrame(keyFrame);
    }

    /**
     * setup under the name the flow editor's mask panel calls.
     */
    public void init(RectF contentRect, RectF viewRect, int rotation) {
        setup(contentRect, viewRect, rotation);
    }

    /**
     * The key frame, under the name the flow editor's mask panel reads.
     */
    public MaskObject.KeyFrame getKeyframe() {
        return keyFrame;
    }
}
