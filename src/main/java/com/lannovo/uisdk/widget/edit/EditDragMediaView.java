/*
 * Draws an editable frame around a rectangle and turns touches on it into moves, scaling and
 * rotation, reporting each new rectangle and angle to an OnDragListener. The rectangle (showRect)
 * is kept unrotated; angle and the translateX/translateY offset are applied only when drawing and
 * are undone when hit-testing the corner buttons. One finger drags the frame, or scales and turns
 * it when it lands on the control button; two fingers pinch and twist it. Both gesture paths snap
 * the angle to multiples of 90 degrees and the size to the listener's width or height, vibrate,
 * and hold the snap until a 500 ms handler message or a large enough movement clears the snapping
 * flag. Both constructors call init, which creates the rects, matrix, bitmaps and paints the touch
 * and draw code use.
 */
package com.lannovo.uisdk.widget.edit;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lannovo.uisdk.R;
import com.vecore.base.lib.utils.CoreUtils;

import java.util.Locale;

/**
 * 编辑框
 * 多指旋转
 */
public class EditDragMediaView extends View {
    /**
     * Kept from init for vibrate(), which looks up the vibrator service through it.
     */
    public Context context;
    /**
     * borderPaint strokes the frame and is also passed when drawing the button bitmaps; textPaint
     * draws the angle label.
     */
    public Paint borderPaint, textPaint;
    /**
     * Scratch rect: showRect inset by the stroke width, refilled on every draw.
     */
    public final RectF contentRect = new RectF();
    /**
     * The frame in untransformed view coordinates, before rotation by angle and the
     * translateX/translateY offset; touch code writes it in place and hands this same object to
     * the listener.
     */
    public RectF showRect;
    /**
     * Rotation in degrees about showRect's center, kept inside (-360, 360) by the % 360 steps in
     * the touch code.
     */
    public float angle = 0f;
    /**
     * While locked, the angle stays at the gesture's starting value and the scale at 1.
     */
    public boolean lockAngle = false, lockSize = false;
    public boolean showAngle = false;
    public boolean limitArea = false;  // 限制在允许的范围内
    /**
     * When true, onDraw places and draws the delete and control buttons at the frame's top-left
     * and bottom-right corners.
     */
    public boolean drawButton = false;

    // 触摸事件
    public RectF deleteRect;
    /**
     * deleteRect and controlRect are hit areas in the unrotated frame, filled only by onDraw while
     * drawButton is set; until then they stay empty, so the touch-down hit tests find nothing.
     */
    public RectF controlRect;
    public Bitmap deleteBitmap;
    public Bitmap controlBitmap;
    /**
     * Touch-down position for one-finger gestures; the two-finger path sets it to (-1000, -1000)
     * after a snap as a marker to rebase the gesture on the next move, then to (0, 0).
     */
    public final PointF touchPoint = new PointF();
    /**
     * showRect as it was when the current gesture or rebase started; scaling and dragging are
     * computed from it, not from the previous move, so error does not build up.
     */
    public final RectF baseRect = new RectF();
    /**
     * True while a snap holds; cleared by the WHAT_SNAP_TIMEOUT message 500 ms later or when the
     * gesture moves far enough away from the snapped state.
     */
    public boolean snapping = false;
    /**
     * Finger direction in whole degrees from which two-finger rotation is measured.
     */
    public int initialAngle = 0;
    /**
     * Set when a second finger lands, so the one-finger moves and lift that end the same gesture
     * are ignored.
     */
    public boolean multiTouch = false;
    public float baseAngle = 0;
    /**
     * Latest scale factor relative to baseRect.
     */
    public float scale = 1;
    /**
     * Finger spacing at the start of a pinch; the divisor of the pinch scale.
     */
    public double initialDistance;
    /**
     * Two-finger rotation stays off until the fingers have turned more than 30 degrees.
     */
    public boolean rotateStarted = false;
    /**
     * Whether the current touch-down hit the delete button or the control button.
     */
    public boolean touchDelete = false, touchControl = false;
    /**
     * Frame center at touch-down; the fixed pivot for control-button scaling and rotation.
     */
    public final PointF centerPoint = new PointF();
    /**
     * Delivers the delayed snap timeout to onSnapTimeout on the thread that created the view.
     */
    public final Handler handler = new Handler(this::onSnapTimeout);
    /**
     * Fed every event first; its listener reacts only to confirmed single taps.
     */
    public GestureDetector gestureDetector;

    /**
     * Shared scratch matrix: touch, hit-test and draw code each reset it before use, so nothing
     * carries over from one use to the next.
     */
    public Matrix matrix;
    /**
     * Offset added to the frame only when drawing, hit-testing and in getCenter; showRect itself
     * never includes it.
     */
    public float translateX = 0, translateY = 0;

    /**
     * Returns the live showRect, not a copy.
     */
    public static RectF getDisplayRect(EditDragMediaView editDragMediaView) {
        return editDragMediaView.showRect;
    }

    /**
     * Splits handling by pointer count: exactly two pointers take the pinch-and-twist path, one
     * pointer the drag or control-button path, and any other count is refused.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener there are no bounds to size against and nobody to report to, so the
        // whole gesture is refused.
        if (listener == null) {
            return false;
        }

        // The detector sees every event, including ones the paths below ignore.
        gestureDetector.onTouchEvent(event);

        int count = event.getPointerCount();
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            listener.onDown();
        }

        // Bounds used below for the size limits, size snapping and limitArea.
        float width = listener.getWidth(), height = listener.getHeight();
        if (count == 2) {
            // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
            // whichever finger changed.
            switch (action & MotionEvent.ACTION_MASK) {
                // Second finger down: starts the pinch from the current angle, rect and finger
                // spacing, with rotation off until the dead zone is passed.
                case MotionEvent.ACTION_POINTER_DOWN:
                    snapping = false;
                    multiTouch = true;
                    baseAngle = angle;
                    baseRect.set(showRect);
                    initialDistance = getPointerDistance(event);
                    initialAngle = getPointerAngle(event);
                    rotateStarted = false;
                    break;

                // Any finger lifting ends the pinch: a pending snap timeout is dropped and the
                // listener told; multiTouch stays set, so the remaining finger's events are
                // refused by the one-finger path.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    snapping = false;
                    handler.removeMessages(WHAT_SNAP_TIMEOUT);
                    listener.onTouchUp();
                    return false;

                case MotionEvent.ACTION_MOVE:
                    double currentDistance = getPointerDistance(event);

                    // The marker left by a snap: every start value is rebased on the current
                    // fingers, so the snapped frame becomes the new starting point and the scale
                    // restarts at 1.
                    if (touchPoint.x == -1000f && touchPoint.y == -1000f) {
                        initialDistance = currentDistance;
                        initialAngle = getPointerAngle(event);
                        baseAngle = angle;
                        baseRect.set(showRect);
                        touchPoint.set(0, 0);
                    }

                    // Example: fingers 200 px apart at the start and 300 px apart now give s =
                    // 1.5.
                    float s = (float) (currentDistance / initialDistance);
                    // During a snap the size is held unless the pinch leaves 0.7 to 1.3 of the
                    // rebased spacing, which breaks the snap and applies the new scale at once.
                    if (snapping && (s < 0.7 || s > 1.3)) {
                        handler.removeMessages(WHAT_SNAP_TIMEOUT);
                        snapping = false;
                        scale = s;
                    } else if (snapping) {
                        scale = 1;
                    } else {
                        scale = s;
                    }

                    if (lockSize) {
                        scale = 1;
                    }

                    int deltaRotate = getPointerAngle(event) - initialAngle;
                    // Dead zone: the first time the turn passes 30 degrees, initialAngle is
                    // rebased to the current direction, so rotation starts from 0 instead of
                    // jumping by 30.
                    if (!rotateStarted && Math.abs(deltaRotate) > 30) {
                        rotateStarted = true;
                        initialAngle = getPointerAngle(event);
                        deltaRotate = 0;
                    }

                    deltaRotate = rotateStarted ? deltaRotate : 0;
                    float currentAngle = baseAngle + deltaRotate;
                    // Turning more than 15 degrees away from the direction at the rebase breaks a
                    // snap early.
                    if (snapping && Math.abs(getPointerAngle(event) - initialAngle) > 15) {
                        handler.removeMessages(WHAT_SNAP_TIMEOUT);
                        snapping = false;
                    }

                    // The angle snap fires only when the previous angle was at least 5 degrees
                    // from every multiple of 90 and the new one is within 5, so it triggers on
                    // entering the band, not on every move inside it.
                    if (lockAngle) {
                        currentAngle = baseAngle;
                    } else if (!snapping && Math.abs(angle % 90) >= 5 && Math.abs(angle % 90) <= 85 && (Math.abs(currentAngle % 90) < 5 || Math.abs(currentAngle % 90) > 85)) {
                        // Rounds the truncated angle to the nearest multiple of 90 on its own side
                        // of zero: 93.4 becomes 90, 178 becomes 180, -92 becomes -90 and -178
                        // becomes -180.
                        int tmpAngle = ((int) currentAngle) > 0 ?
                                ((int) currentAngle % 90 < 5 ? ((int) currentAngle / 90) * 90 : (int) currentAngle % 90 > 85 ? ((int) currentAngle / 90 * 90 + 90) : (int) currentAngle)
                                :
                                ((int) currentAngle % 90 > -5 ? ((int) currentAngle / 90) * 90 : ((int) currentAngle % 90 < -85 ? ((int) currentAngle / 90 * 90 - 90) : (int) currentAngle));
                        vibrate();
                        snapping = true;
                        // Holds the snap for 500 ms, after which onSnapTimeout clears it.
                        handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                        // Marks the next move to rebase the gesture on the snapped state.
                        touchPoint.set(-1000f, -1000f);
                        this.angle = tmpAngle % 360;
                        // The matrix only scales baseRect about its own center; rotation is never
                        // baked into showRect.
                        matrix.reset();
                        matrix.postScale(scale, scale, baseRect.centerX(), baseRect.centerY());
                        matrix.mapRect(showRect, baseRect);
                        listener.onRectChange(showRect, this.angle);
                    }

                    if (!snapping) {
                        // These flags describe the frame before this move: true means it was more
                        // than 90 px from the target size, so the size snaps below fire only when
                        // a move brings it inside that band, not while it stays there.
                        boolean snapWidth = Math.abs(showRect.width() - width) > 90f;
                        boolean snapHeight = Math.abs(showRect.height() - height) > 90f;
                        boolean snapHeightToWidth = Math.abs(showRect.width() - height) > 90f;
                        boolean snapWidthToHeight = Math.abs(showRect.height() - width) > 90f;
                        angle = currentAngle % 360;
                        matrix.reset();
                        matrix.postScale(scale, scale, baseRect.centerX(), baseRect.centerY());
                        matrix.mapRect(showRect, baseRect);

                        // Size limits: when one side drops below 5% or grows past 6 times the
                        // bounds, the rect is rebuilt around its center at the limit with its
                        // aspect ratio kept; only the first matching limit applies per move.
                        float ratio = showRect.width() / showRect.height();
                        if (showRect.width() < width * 0.05f) {
                            float w = height * 0.05f;
                            float h = w / ratio;
                            showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                        } else if (showRect.height() < height * 0.05f) {
                            float h = height * 0.05f;
                            float w = h * ratio;
                            showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                        } else if (showRect.width() > width * 6f) {
                            float w = height * 6f;
                            float h = w / ratio;
                            showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                        } else if (showRect.height() > height * 6f) {
                            float h = height * 6f;
                            float w = h * ratio;
                            showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                        }

                        // These are exact comparisons, so size snapping happens only when angle is
                        // exactly 0, 90, 180 or 270 in size, as it is after an angle snap.
                        if (Math.abs(angle) == 0f || Math.abs(angle) == 180f) {
                            if (snapWidth && Math.abs(showRect.width() - width) < 90f) {
                                // x轴吸附
                                float xAdjust = (showRect.width() - width) / 2f;
                                // yAdjust resizes the height so the aspect ratio survives: a 1000
                                // x 500 rect with bounds width 1080 gets xAdjust -40 and yAdjust
                                // -20, ending at 1080 x 540 about the same center.
                                float yAdjust = showRect.height() - width / (showRect.width() / showRect.height());
                                yAdjust /= 2f;
                                showRect.left += xAdjust;
                                showRect.right -= xAdjust;
                                showRect.top += yAdjust;
                                showRect.bottom -= yAdjust;
                                vibrate();
                                snapping = true;
                                handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                touchPoint.set(-1000f, -1000f);
                            } else if (snapHeight && Math.abs(showRect.height() - height) < 90f) {
                                // y轴吸附
                                float yAdjust = (showRect.height() - height) / 2f;
                                // The width snap with the axes swapped: the height becomes the
                                // bounds height and the width follows the ratio.
                                float targetWidth = height * (showRect.width() / showRect.height());
                                float xAdjust = showRect.width() - targetWidth;
                                xAdjust /= 2f;
                                showRect.left += xAdjust;
                                showRect.right -= xAdjust;
                                showRect.top += yAdjust;
                                showRect.bottom -= yAdjust;
                                vibrate();
                                snapping = true;
                                handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                touchPoint.set(-1000f, -1000f);
                            }
                        } else if (Math.abs(angle) == 90f || Math.abs(angle) == 270f) {
                            if (snapHeightToWidth && Math.abs(showRect.width() - height) < 90f) {
                                // x轴吸附
                                float xAdjust = (showRect.width() - height) / 2f;
                                float targetHeight = height / (showRect.width() / showRect.height());
                                float yAdjust = showRect.height() - targetHeight;
                                yAdjust /= 2f;
                                showRect.left += xAdjust;
                                showRect.right -= xAdjust;
                                showRect.top += yAdjust;
                                showRect.bottom -= yAdjust;
                                vibrate();
                                snapping = true;
                                handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                touchPoint.set(-1000f, -1000f);
                            } else if (snapWidthToHeight && Math.abs(showRect.height() - width) < 90f) {
                                // y轴吸附
                                float yAdjust = (showRect.height() - width) / 2f;
                                float targetWidth = width * (showRect.width() / showRect.height());
                                float xAdjust = showRect.width() - targetWidth;
                                xAdjust /= 2f;
                                showRect.left += xAdjust;
                                showRect.right -= xAdjust;
                                showRect.top += yAdjust;
                                showRect.bottom -= yAdjust;
                                vibrate();
                                snapping = true;
                                handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                touchPoint.set(-1000f, -1000f);
                            }
                        }
                        // Reported even when nothing snapped; this path redraws whatever the
                        // listener returns.
                        listener.onRectChange(showRect, angle);
                    }
                    break;
            }

            // Also reached after ACTION_POINTER_DOWN and any other two-pointer action.
            invalidate();
            return true;
        } else if (count == 1) {
            // Unmasked action, so pointer-index actions do not match here.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Records the start state; the touch point is later both the drag origin and
                    // the control handle's starting arm.
                    centerPoint.set(showRect.centerX(), showRect.centerY());
                    touchPoint.set(event.getX(), event.getY());
                    baseAngle = angle;
                    baseRect.set(showRect);
                    multiTouch = false;
                    rotateStarted = false;
                    // The hit tests undo the frame's offset and rotation, so the buttons respond
                    // at any angle.
                    touchDelete = isPointInRotatedRect(deleteRect, touchPoint.x, touchPoint.y);
                    touchControl = isPointInRotatedRect(controlRect, touchPoint.x, touchPoint.y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The lone finger left after a pinch must not turn into a drag.
                    if (multiTouch) {
                        return false;
                    }

                    // A touch that began on the delete button never moves the frame.
                    if (touchDelete) {
                        break;
                    }

                    if (touchControl) {
                        // 缩放旋转
                        double lastDistance = Math.sqrt(Math.pow(touchPoint.x - centerPoint.x, 2.0) + Math.pow(touchPoint.y - centerPoint.y, 2.0));
                        double currentDistance = Math.sqrt(Math.pow(event.getX() - centerPoint.x, 2.0) + Math.pow(event.getY() - centerPoint.y, 2.0));
                        float s = (float) (currentDistance / lastDistance);
                        if (snapping && (s < 0.7 || s > 1.3)) {
                            handler.removeMessages(WHAT_SNAP_TIMEOUT);
                            snapping = false;
                            scale = s;
                        } else if (snapping) {
                            scale = 1;
                        } else {
                            scale = s;
                        }

                        if (lockSize) {
                            scale = 1;
                        }

                        // Rotation is the change of the handle's direction around the center,
                        // converted from radians to degrees.
                        double lastAngle = Math.atan2(touchPoint.y - centerPoint.y, touchPoint.x - centerPoint.x);
                        double currentAngle = Math.atan2(event.getY() - centerPoint.y, event.getX() - centerPoint.x);
                        float deltaAngle = (float) (currentAngle - lastAngle);
                        deltaAngle = (float) (deltaAngle * 180f / Math.PI);

                        float angleCounter = baseAngle + deltaAngle;
                        if (lockAngle) {
                            angleCounter = baseAngle;
                        } else if (!snapping && Math.abs(angle % 90) >= 5 && Math.abs(angle % 90) <= 85 && (Math.abs(angleCounter % 90) < 5 || Math.abs(angleCounter % 90) > 85)) {
                            float tmpAngle = ((int) angleCounter) > 0 ?
                                    ((int) angleCounter % 90 < 5 ? ((int) angleCounter / 90) * 90 : (int) angleCounter % 90 > 85 ? ((int) angleCounter / 90 * 90 + 90) : (int) angleCounter)
                                    :
                                    ((int) angleCounter % 90 > -5 ? ((int) angleCounter / 90) * 90 : ((int) angleCounter % 90 < -85 ? ((int) angleCounter / 90 * 90 - 90) : (int) angleCounter));
                            vibrate();
                            snapping = true;
                            handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                            angle = tmpAngle % 360;
                            matrix.reset();
                            matrix.postScale(scale, scale, baseRect.centerX(), baseRect.centerY());
                            matrix.mapRect(showRect, baseRect);
                            // Redraws only if the listener accepts the change.
                            if (listener.onRectChange(showRect, angle)) {
                                invalidate();
                            }
                        }

                        if (!snapping) {
                            // As in the two-finger path, these flags look at the frame before this
                            // move.
                            boolean snapWidth = Math.abs(showRect.width() - width) > 90f;
                            boolean snapHeight = Math.abs(showRect.height() - height) > 90f;
                            boolean snapHeightToWidth = Math.abs(showRect.width() - height) > 90f;
                            boolean snapWidthToHeight = Math.abs(showRect.height() - width) > 90f;
                            angle = angleCounter % 360;
                            matrix.reset();
                            matrix.postScale(scale, scale, baseRect.centerX(), baseRect.centerY());
                            matrix.mapRect(showRect, baseRect);

                            float ratio = showRect.width() / showRect.height();
                            if (showRect.width() < width * 0.05f) {
                                float w = height * 0.05f;
                                float h = w / ratio;
                                showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                            } else if (showRect.height() < height * 0.05f) {
                                float h = height * 0.05f;
                                float w = h * ratio;
                                showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                            } else if (showRect.width() > width * 6f) {
                                float w = height * 6f;
                                float h = w / ratio;
                                showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                            } else if (showRect.height() > height * 6f) {
                                float h = height * 6f;
                                float w = h * ratio;
                                showRect.set(showRect.centerX() - w / 2, showRect.centerY() - h / 2, showRect.centerX() + w / 2, showRect.centerY() + h / 2);
                            }

                            if (Math.abs(angle) == 0f || Math.abs(angle) == 180f) {
                                if (snapWidth && Math.abs(showRect.width() - width) < 90f) {
                                    // x轴吸附
                                    float xAdjust = (showRect.width() - width) / 2f;
                                    // The height follows from the new width and the same ratio.
                                    float targetHeight = width / (showRect.width() / showRect.height());
                                    float yAdjust = showRect.height() - targetHeight;
                                    yAdjust /= 2f;
                                    showRect.left += xAdjust;
                                    showRect.right -= xAdjust;
                                    showRect.top += yAdjust;
                                    showRect.bottom -= yAdjust;
                                    vibrate();
                                    snapping = true;
                                    handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                } else if (snapHeight && Math.abs(showRect.height() - height) < 90f) {
                                    // y轴吸附
                                    float yAdjust = (showRect.height() - height) / 2f;
                                    float targetWidth = height * (showRect.width() / showRect.height());
                                    float xAdjust = showRect.width() - targetWidth;
                                    xAdjust /= 2f;
                                    showRect.left += xAdjust;
                                    showRect.right -= xAdjust;
                                    showRect.top += yAdjust;
                                    showRect.bottom -= yAdjust;
                                    vibrate();
                                    snapping = true;
                                    handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                }
                            } else if (Math.abs(angle) == 90f || Math.abs(angle) == 270f) {
                                if (snapHeightToWidth && Math.abs(showRect.width() - height) < 90f) {
                                    // x轴吸附
                                    float xAdjust = (showRect.width() - height) / 2f;
                                    float targetHeight = height / (showRect.width() / showRect.height());
                                    float yAdjust = showRect.height() - targetHeight;
                                    yAdjust /= 2f;
                                    showRect.left += xAdjust;
                                    showRect.right -= xAdjust;
                                    showRect.top += yAdjust;
                                    showRect.bottom -= yAdjust;
                                    vibrate();
                                    snapping = true;
                                    handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                } else if (snapWidthToHeight && Math.abs(showRect.height() - width) < 90f) {
                                    // y轴吸附
                                    float yAdjust = (showRect.height() - width) / 2f;
                                    float targetWidth = width * (showRect.width() / showRect.height());
                                    float xAdjust = showRect.width() - targetWidth;
                                    xAdjust /= 2f;
                                    showRect.left += xAdjust;
                                    showRect.right -= xAdjust;
                                    showRect.top += yAdjust;
                                    showRect.bottom -= yAdjust;
                                    vibrate();
                                    snapping = true;
                                    handler.sendEmptyMessageDelayed(WHAT_SNAP_TIMEOUT, 500);
                                }
                            }
                            if (listener.onRectChange(showRect, angle)) {
                                invalidate();
                            }
                        }
                        break;
                    }
                    // Plain drag: the offset from the touch-down point is applied to baseRect, so
                    // the frame follows the finger exactly.
                    float tx = event.getX() - touchPoint.x;
                    float ty = event.getY() - touchPoint.y;
                    showRect.set(baseRect.left + tx, baseRect.top + ty, baseRect.right + tx, baseRect.bottom + ty);
                    // limitArea only stops the frame from leaving entirely: once it is past an
                    // edge it is shifted back so 1 px stays inside. With bounds width 1080, left
                    // 1200 gives distance 121 and a new left of 1079. One edge is corrected per
                    // move.
                    if (limitArea) {
                        if (showRect.left > width - 1) {
                            float distance = showRect.left - width + 1;
                            showRect.set(showRect.left - distance, showRect.top, showRect.right - distance, showRect.bottom);
                        } else if (showRect.right < 1) {
                            float distance = showRect.right - 1;
                            showRect.set(showRect.left - distance, showRect.top, showRect.right - distance, showRect.bottom);
                        } else if (showRect.top > height - 1) {
                            float distance = showRect.top - height + 1;
                            showRect.set(showRect.left, showRect.top - distance, showRect.right, showRect.bottom - distance);
                        } else if (showRect.bottom < 1) {
                            float distance = showRect.bottom - 1;
                            showRect.set(showRect.left, showRect.top - distance, showRect.right, showRect.bottom - distance);
                        }
                    }
                    if (listener.onRectChange(showRect, angle)) {
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The lift ending a pinch was already reported on ACTION_POINTER_UP, so it is
                    // not reported twice.
                    if (multiTouch) {
                        return false;
                    }
                    listener.onTouchUp();
                    invalidate();
                    break;
            }
            // Every one-pointer event is consumed, even those that change nothing, so the view
            // keeps receiving the gesture.
            return true;
        }
        // Reached when more than two pointers are down.
        return false;
    }

    /**
     * Set by setListener; while null, onTouchEvent refuses touches.
     */
    public OnDragListener listener;


    /**
     * What-code of the delayed message that ends a snap; snaps post it, and breaking a snap or
     * lifting a finger during a pinch removes it.
     */
    private final static int WHAT_SNAP_TIMEOUT = 22;
    /**
     * Returning false leaves the message to the handler's own handleMessage, which for a plain
     * Handler does nothing.
     */
    private boolean onSnapTimeout(Message msg) {
        if (msg.what == WHAT_SNAP_TIMEOUT) {
            snapping = false;
        }
        return false;
    }

    /**
     * Drops every pending message, including a snap timeout, so none is delivered after the view
     * is done.
     */
    public void recycle() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Gesture listener that answers every confirmed single tap with true.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            getDisplayRect(EditDragMediaView.this).contains(event.getX(), event.getY());
            return true;
        }
    }

    /**
     * Returns the direction from pointer 0 to pointer 1 in whole degrees, from -180 to 180. It
     * falls back to 0 when fewer than two pointers are present.
     */
    public final int getPointerAngle(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount >= 2) {
            // Pointer coordinates are truncated to whole pixels first.
            Point first = new Point((int) event.getX(0), (int) event.getY(0));
            Point second = new Point((int) event.getX(1), (int) event.getY(1));
            double dx = (double) (second.x - first.x);
            double dy = (double) (second.y - first.y);
            // Screen y grows downward, so positive degrees turn clockwise on screen.
            double radians = Math.atan2(dy, dx);
            int degrees = (int) (radians * 180.0 / Math.PI);
            return degrees;
        } else {
            return 0;
        }
    }

    /**
     * With fewer than two pointers, this returns initialDistance, which yields a scale of 1 rather than
     * a division by zero.
     */
    public final double getPointerDistance(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount >= 2) {
            // Coordinates are truncated to whole pixels before the differences are taken.
            int first = (int) event.getX(0);
            int second = (int) event.getX(1);
            int dx = Math.abs(first - second);
            first = (int) event.getY(0);
            second = (int) event.getY(1);
            int dy = Math.abs(first - second);
            return Math.sqrt((double) (dx * dx + dy * dy));
        } else {
            return this.initialDistance;
        }
    }

    /**
     * Creates everything the touch and draw code rely on, so showRect, the button rects and the
     * matrix are non-null once a constructor returns.
     */
    public final void init(Context context) {
        this.context = context;
        showRect = new RectF();
        controlRect = new RectF();
        deleteRect = new RectF();
        matrix = new Matrix();
        // The bitmaps are drawn scaled into deleteRect and controlRect, whose size comes from the
        // delete bitmap.
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lannovo_layer_delete);
        controlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lannovo_layer_control);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Soft shadow around the border, its colour taken from a resource.
        borderPaint.setShadowLayer(3, 2, 2, ContextCompat.getColor(context, R.color.lannovo_drag_shadow_color));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(CoreUtils.dip2px(this.context, 16f));
        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());
    }

    public EditDragMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditDragMediaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Maps a touch point into the frame's unrotated coordinates by undoing translateX/translateY
     * and then the rotation about showRect's center, and tests it against rect. With angle 90 and
     * center (100, 100), the point (100, 150) maps back to (150, 100). Overwrites the shared
     * matrix.
     */
    public final boolean isPointInRotatedRect(RectF rect, float x, float y) {
        float[] points = new float[]{x, y};
        this.matrix.reset();
        this.matrix.postTranslate(-this.translateX, -this.translateY);
        this.matrix.postRotate(-this.angle, this.showRect.centerX(), this.showRect.centerY());
        this.matrix.mapPoints(points, points);
        return rect.contains(points[0], points[1]);
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Center as drawn, including the offset.
     */
    public PointF getCenter() {
        return new PointF(showRect.centerX() + translateX, showRect.centerY() + translateY);
    }

    public RectF getShowRect() {
        return showRect;
    }

    /**
     * Short 40 ms buzz marking a snap; if the vibrator service is null, nothing happens.
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int value = 40;
            vibrator.vibrate(VibrationEffect.createOneShot(value, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
    }

    public boolean isLockAngle() {
        return lockAngle;
    }

    public boolean isLockSize() {
        return lockSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw for an empty frame, which is what reset() leaves.
        if (showRect.width() <= 0) {
            return;
        }

        // Rotate about the frame's center, then shift by the offset; isPointInRotatedRect undoes
        // this same transform.
        matrix.reset();
        matrix.postRotate(angle, showRect.centerX(), showRect.centerY());
        matrix.postTranslate(translateX, translateY);

        canvas.save();
        // setMatrix replaces the canvas transform outright, and save/restore brings the previous
        // one back.
        canvas.setMatrix(matrix);
        float strokeWidth = borderPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the stroke inside showRect.
        contentRect.set(showRect.left + strokeWidth, showRect.top + strokeWidth, showRect.right - strokeWidth, showRect.bottom - strokeWidth);
        canvas.drawRect(contentRect, borderPaint);

        if (drawButton) {
            // The buttons are centered on the top-left and bottom-right corners, so half of each
            // sticks out of the frame; these rects are what touch-down hit-tests.
            deleteRect.set(showRect.left - deleteBitmap.getWidth() / 2f, showRect.top - deleteBitmap.getHeight() / 2f,
                    showRect.left + deleteBitmap.getWidth() / 2f, showRect.top + deleteBitmap.getHeight() / 2f);
            controlRect.set(showRect.right - deleteBitmap.getWidth() / 2f, showRect.bottom - deleteBitmap.getHeight() / 2f,
                    showRect.right + deleteBitmap.getWidth() / 2f, showRect.bottom + deleteBitmap.getHeight() / 2f);
            canvas.drawBitmap(deleteBitmap, null, deleteRect, borderPaint);
            canvas.drawBitmap(controlBitmap, null, controlRect, borderPaint);
        }


        canvas.restore();
        // Drawn after restore, so the label stays upright at the view's horizontal center with its
        // baseline 130 px from the top, rounded to whole degrees.
        if (showAngle) {
            canvas.drawText(String.format(Locale.CHINA, "%.0f°", angle), getWidth() / 2f, 130, textPaint);
        }
    }

    /**
     * A zero-width rect makes onDraw skip drawing.
     */
    public void reset() {
        showRect.set(0, 0, 0, 0);
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    /**
     * Copies the rect, if given, into the existing showRect, so later touch changes never write
     * into the caller's object; the angle is set even when the rect is null.
     */
    public void setData(RectF showRect, float angle) {
        Log.e("EditDragMediaView", "setData: " + showRect + " " + angle);
        if (showRect != null) {
            this.showRect.set(showRect);
        }
        this.angle = angle;
        invalidate();
    }

    public void setDrawButton(boolean drawButton) {
        this.drawButton = drawButton;
        invalidate();
    }

    /**
     * Does not invalidate; the new colour shows at the next draw.
     */
    public void setFrameColor(int color) {
        borderPaint.setColor(color);
    }

    public void setLimitArea(boolean limitArea) {
        this.limitArea = limitArea;
    }

    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }

    public void setLockAngle(boolean lockAngle) {
        this.lockAngle = lockAngle;
    }

    public void setLockSize(boolean lockSize) {
        this.lockSize = lockSize;
    }

    /**
     * Sets showRect directly in untransformed coordinates.
     */
    public void setMoveShowRect(float left, float top, float right, float bottom) {
        showRect.set(left, top, right, bottom);
        invalidate();
    }

    public void setShowAngle(boolean showAngle) {
        this.showAngle = showAngle;
    }

    public void setShowRect(RectF showRect) {
        if (showRect != null) {
            this.showRect.set(showRect);
        }
        invalidate();
    }

    /**
     * Does not invalidate; the offset takes effect at the next draw and hit test.
     */
    public void setTranX(float tranX, float tranY) {
        this.translateX = tranX;
        this.translateY = tranY;
    }

    /**
     * Host of the frame: supplies the bounds used for limits and snapping, and hears each gesture
     * step.
     */
    public interface OnDragListener {
        void onDown();

        void onTouchUp();

        /**
         * Receives the live showRect; on the one-finger path its return decides whether the view
         * redraws, while the two-finger path redraws regardless.
         */
        boolean onRectChange(RectF rect, float angle);

        /**
         * Bounds read on every handled touch event for the size limits, size snapping and
         * limitArea.
         */
        float getWidth();

        float getHeight();
    }
}
