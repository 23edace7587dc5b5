/*
 * Lets the user place the selected subtitle with buttons. Nine buttons snap it to fixed anchors,
 * and four arrow buttons nudge it. Both listeners read the subtitle from the activity-scoped
 * SubtitleViewModel and change its showRectF. They then run the same three steps:
 * refreshShowRectF, refresh, and DragHelper.refreshFrame. The arithmetic treats the frame as a
 * unit square from 0 to 1.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dalrivio.veflow.R
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.viewmodel.SubtitleViewModel

class PositionFragment : BaseFlowFragment() {
    /**
     * Scoped to the activity, so this fragment edits the same currentSubtitle that other fragments
     * of that activity observe.
     */
    private val mSubtitleViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            SubtitleViewModel::class.java
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): PositionFragment {
            return PositionFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_position
    }

    override fun init() {
        initView()
    }


    /**
     * Does nothing when no subtitle is selected; otherwise the rectangle is replaced by the
     * anchored one that getFixCenter builds.
     */
    private val mAlignedListener = View.OnClickListener { v ->
        mSubtitleViewModel.currentSubtitle.value?.run {
            captionExtObject.showRectF.apply {
                val fixRectF = getFixCenter(this, v.id)
                captionExtObject.refreshShowRectF(fixRectF, true)
                captionExtObject.refresh(false, false)
                DragHelper.refreshFrame()
            }

        }
    }

    /**
     * Each click offsets showRectF in place by 0.01 of the unit frame, then pushes that same
     * object back.
     */
    private val mMoveListener = View.OnClickListener { v ->
        mSubtitleViewModel.currentSubtitle.value?.run {
            captionExtObject.showRectF.apply {
                when (v.id) {
                    R.id.btn_move_left -> offset(-0.01f, 0f)
                    R.id.btn_move_right -> offset(0.01f, 0f)
                    // Moving up uses a negative y offset because y grows downward, as the top
                    // anchors using 0 show.
                    R.id.btn_move_top -> offset(0f, -0.01f)
                    R.id.btn_move_bottom -> offset(0f, 0.01f)
                    else -> {}
                }
                captionExtObject.refreshShowRectF(this, true)
                captionExtObject.refresh(false, false)
                DragHelper.refreshFrame()
            }

        }
    }

    /**
     * Keeps the rectangle's width and height and only moves it. For example, width 0.4 and height
     * 0.1 with btn_center_bottom gives left 0.3, top 0.9, right 0.7, bottom 1.
     */
    private fun getFixCenter(src: RectF, id: Int): RectF {
        val position = RectF()
        when (id) {//布局位置
            // The indexed form position[l, t, r] = b calls RectF.set(l, t, r, b).
            R.id.btn_left_top -> //左上
                position[0f, 0f, src.width()] = src.height()
            R.id.btn_right_top -> //右上
                position[1 - src.width(), 0f, 1f] = src.height()
            R.id.btn_left_bottom -> //左下
                position[0f, 1 - src.height(), src.width()] = 1f
            R.id.btn_right_bottom -> //右下
                position[1 - src.width(), 1 - src.height(), 1f] = 1f
            R.id.btn_center_bottom -> //中下
                position[0.5f - src.width() / 2, 1 - src.height(), src.width() / 2 + 0.5f] =
                    1f
            R.id.btn_center_top//中上
            -> position[0.5f - src.width() / 2, 0f, src.width() / 2 + 0.5f] =
                src.height()
            // Centres on 0.5 in both axes. For example, width 0.4 and height 0.2 gives 0.3, 0.4,
            // 0.7, 0.6.
            R.id.btn_center//中间
            -> position[0.5f - src.width() / 2, 0.5f - src.height() / 2, src
                .width() /
                    2 + 0.5f] =
                0.5f + src.height() / 2
            R.id.btn_left_center//左中
            -> position[0f, 0.5f - src.height() / 2, src.width()] = 0.5f + src
                .height() / 2
            R.id.btn_right_center//右中
            -> position[1 - src.width(), 0.5f - src.height() / 2, 1f] = 0.5f + src
                .height() / 2
            else -> return src
        }

        return position
    }

    /**
     * requireView throws if the view does not exist yet. Every anchor button shares
     * mAlignedListener, and every arrow button shares mMoveListener.
     */
    private fun initView() {
        requireView().findViewById<ImageView>(R.id.btn_left_top)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_right_top)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_left_bottom)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_right_bottom)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_center_top)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_center_bottom)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_left_center)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_right_center)
            .setOnClickListener(mAlignedListener)
        requireView().findViewById<ImageView>(R.id.btn_center)
            .setOnClickListener(mAlignedListener)

        requireView().findViewById<ImageView>(R.id.btn_move_top)
            .setOnClickListener(mMoveListener)
        requireView().findViewById<ImageView>(R.id.btn_move_bottom)
            .setOnClickListener(mMoveListener)
        requireView().findViewById<ImageView>(R.id.btn_move_left)
            .setOnClickListener(mMoveListener)
        requireView().findViewById<ImageView>(R.id.btn_move_right)
            .setOnClickListener(mMoveListener)
    }
}
