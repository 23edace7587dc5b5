/*
 * Draws and edits a four-cornered mask whose corners are kept in the key frame as 0..1 fractions
 * of the content rectangle, which is itself a fraction of the view. corners() supplies those
 * points and first repairs a short list. toX and toY turn the points into view pixels for both the
 * outline and the corner handles. A touch down either picks a corner within 48 px or chooses a
 * whole-shape move, and snapshots the key frame. Each move then rewrites the points from that
 * snapshot plus the total drag.
 */
package mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：四边形蒙版。四个角点（左上、右上、右下、左下）在画面内容中的 0..1 位置，拖动角点改变形状，
 * 拖动其它位置整体移动。
 */
public class RectMask extends MaskBase {
    /**
     * Reused by every drawContent call, which resets it before rebuilding the outline.
     */
    private final Path path = new Path();
    /**
     * The corner being dragged, -1 when the whole shape moves.
     */
    private int corner = -1;

    public RectMask(Context context) {
        super(context);
    }

    @Override
    public boolean canResize() {
        return false;
    }

    /**
     * The key frame's four corners, set to a centred square when it has fewer.
     */
    private List<PointF> corners() {
        List<PointF> points = keyFrame.getPointFList();
        // A null or short list is replaced and stored back into the key frame, so later calls find
        // four points. A list of more than four points is kept as it is, and every point is drawn,
        // outlined and dragged.
        if (points == null || points.size() < 4) {
            points = new ArrayList<>();
            points.add(new PointF(0.25f, 0.25f));
            points.add(new PointF(0.75f, 0.25f));
            points.add(new PointF(0.75f, 0.75f));
            points.add(new PointF(0.25f, 0.75f));
            keyFrame.setPointFList(points);
        }
        return points;
    }

    private float toX(float x) {
        // Example: a contentRect with left 0.1 and width 0.8 in a 1000 px view puts x = 0.5 at
        // (0.1 + 0.4) × 1000 = 500 px.
        return (contentRect.left + x * contentRect.width()) * viewRect.width();
    }

    private float toY(float y) {
        return (contentRect.top + y * contentRect.height()) * viewRect.height();
    }

    @Override
    public void drawHandles(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }
        for (PointF p : corners()) {
            // Each handle is a 16 px circle drawn with the same paint as the outline.
            canvas.drawCircle(toX(p.x), toY(p.y), 16, paint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (viewRect.isEmpty() || keyFrame == null) {
            return;
        }
        List<PointF> points = corners();
        path.reset();
        path.moveTo(toX(points.get(0).x), toY(points.get(0).y));
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(toX(points.get(i).x), toY(points.get(i).y));
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyFrame == null || viewRect.isEmpty()) {
            return false;
        }
        // Touches are turned back by the media's rotation, into the space the corners are drawn in.
        float[] touch = rotatePoints(event.getX(), event.getY(), -rotation);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touch[0];
                downY = touch[1];
                List<PointF> points = corners();
                // The snapshot is the origin of every later move. Each move sets the points from
                // start plus the whole drag, instead of adding small steps onto values that may
                // already have been clamped.
                startFrame = keyFrame.copy();
                corner = -1;
                // The first corner within 48 px wins, so overlapping corners go to the lower
                // index. When no corner is near, corner stays -1 and the drag moves every point.
                for (int i = 0; i < points.size(); i++) {
                    if (Math.hypot(toX(points.get(i).x) - downX, toY(points.get(i).y) - downY) < 48) {
                        corner = i;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The pixel drag becomes a fraction of the content. For example, 80 px in a 1000
                // px view with content width 0.8 gives 80 / 1000 / 0.8 = 0.1.
                float dx = (touch[0] - downX) / viewRect.width() / contentRect.width();
                float dy = (touch[1] - downY) / viewRect.height() / contentRect.height();
                List<PointF> start = startFrame.getPointFList();
                List<PointF> now = corners();
                for (int i = 0; i < now.size() && i < start.size(); i++) {
                    if (corner < 0 || corner == i) {
                        // Each coordinate is clamped to 0..1 on its own, so a whole-shape drag
                        // changes only the points that are still inside that range.
                        now.get(i).set(clamp(start.get(i).x + dx), clamp(start.get(i).y + dy));
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the gesture's later events coming to this view.
        return true;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
