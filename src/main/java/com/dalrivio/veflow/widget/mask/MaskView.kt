package com.dalrivio.veflow.widget.mask

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.vecore.models.MaskObject

/**
 * The layer over the preview where a mask shape is drawn and dragged: it draws its render, hands
 * it the touches and tells the listener of each change of the key frame.
 */
class MaskView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    interface OnMaskListener {
        fun onDown()

        fun onChange(frame: MaskObject.KeyFrame?)
    }

    private var mListener: OnMaskListener? = null
    private var mRender: MaskRender? = null

    /**
     * The render's key frame, null while no shape is set.
     */
    val keyFrame: MaskObject.KeyFrame?
        get() = mRender?.keyFrame

    fun setListener(listener: OnMaskListener?) {
        mListener = listener
    }

    fun setMaskRender(render: MaskRender?) {
        mRender = render
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mRender?.drawMask(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val render = mRender ?: return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            mListener?.onDown()
        }
        val handled = render.onTouchEvent(event)
        if (handled && event.actionMasked == MotionEvent.ACTION_MOVE) {
            mListener?.onChange(render.keyFrame)
        }
        invalidate()
        return handled
    }
}
