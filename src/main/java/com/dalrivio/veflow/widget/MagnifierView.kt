/*
 * Shows a circular magnified crop of a bitmap, centred on a point given as fractions of the
 * bitmap's width and height. The setters for the draw flag, the bitmap and the factors each
 * invalidate, so a change shows on the next frame. Nothing is drawn unless mIsDraw is true and a
 * bitmap is set. An optional dot marks the centre.
 */
package com.dalrivio.veflow.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class MagnifierView : View {
    var mIsDraw: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The lens is always drawn in a 260x260 box at the view's top-left, whatever the view's own
     * size.
     */
    private val maxRadius = 130f
    var mShowBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    private val mDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val mBitmapPaint = Paint()
    private val mBitmapDstRectF = RectF()
    private val mBitmapSrcRect = Rect()
    private val mPaintPoint = Paint()
    var mIsPoint = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        mBitmapPaint.isAntiAlias = true
        mPaintPoint.isAntiAlias = true
        mPaintPoint.color = Color.parseColor("#FD7D46")
        mPaintPoint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mIsDraw) {
            mShowBitmap?.let { bitmap ->
                val bitmapboxes = 30f
                mBitmapSrcRect.set((mFactorX * bitmap.width - bitmapboxes).toInt(), (mFactorY * bitmap.height - bitmapboxes).toInt(),
                        (mFactorX * bitmap.width + bitmapboxes).toInt(), (mFactorY * bitmap.height + bitmapboxes).toInt())
                mBitmapDstRectF.set(0f, 0f, maxRadius * 2, maxRadius * 2)
                // The offscreen layer lets SRC_IN keep bitmap pixels only where the circle was
                // just drawn, giving a round lens.
                val sc = canvas.saveLayer(mBitmapDstRectF, null)
                canvas.drawCircle(maxRadius, maxRadius, maxRadius, mBitmapPaint)
                mBitmapPaint.xfermode = mDuffXfermode
                canvas.drawBitmap(bitmap, mBitmapSrcRect, mBitmapDstRectF, mBitmapPaint)
                // Clearing the xfermode keeps the next frame's circle drawing normally.
                mBitmapPaint.xfermode = null
                canvas.restoreToCount(sc)
                // Drawn after the layer is restored, so the dot is not masked by the circle.
                if (mIsPoint) canvas.drawCircle(maxRadius, maxRadius, 10f, mPaintPoint)
            }
        }
    }

    private var mFactorX = .5f
    private var mFactorY = .5f
    fun setFactor(x: Float, y: Float) {
        mFactorX = x
        mFactorY = y
        invalidate()
    }
}
