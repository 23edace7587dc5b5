/*
 * Edits the mask applied to the current collage's media. A horizontal list of mask types is shown,
 * and picking one builds a MaskRender for a MaskView overlay placed in the listener's container.
 * The chosen MaskInfo is stored on the collage held by the shared CollageViewModel. The color
 * picker, the two seek bars and drags reported back through onChange all write into that MaskInfo,
 * then copy its maskObject onto the media object and refresh it. setListener must be called before
 * the view is built, because initView adds the overlay to the listener's container only at that
 * point.
 */
package com.dalrivio.veflow.ui.fragment.collage

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.BaseVirtual
import com.vecore.base.lib.utils.FileUtils
import com.vecore.models.MaskObject
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.MaskInfo
import com.dalrivio.veflow.bean.type.MaskType
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.MaskAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.CollageViewModel
import com.dalrivio.veflow.viewmodel.MaskViewModel
import com.dalrivio.veflow.widget.ColorDragView
import com.dalrivio.veflow.widget.SeekBarExtView
import com.dalrivio.veflow.widget.mask.CircularRender
import com.dalrivio.veflow.widget.mask.FiveStarRender
import com.dalrivio.veflow.widget.mask.LinearRender
import com.dalrivio.veflow.widget.mask.LoveRender
import com.dalrivio.veflow.widget.mask.MaskRender
import com.dalrivio.veflow.widget.mask.MaskView
import com.dalrivio.veflow.widget.mask.MirrorRender
import com.dalrivio.veflow.widget.mask.QuadrilateralRender
import com.dalrivio.veflow.widget.mask.RectangleRender
import kotlinx.android.synthetic.main.flow_fragment_mask.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that drives mask selection and editing, and receives geometry changes from the overlay
 * as its OnMaskListener.
 */
class MaskFragment : BaseFlowFragment(),
    MaskView.OnMaskListener {
    private lateinit var mMaskAdapter: MaskAdapter
    /**
     * Scoped to the activity, so the mask list and the current collage are shared with other
     * screens of the same activity.
     */
    private val mMaskModel by lazy {
        ViewModelProvider(requireActivity())[MaskViewModel::class.java]
    }
    private val mCollageViewModel by lazy {
        ViewModelProvider(requireActivity())[CollageViewModel::class.java]
    }

    /**
     * Created in initView and removed in onDestroyView; its keyFrame holds the geometry the user
     * is currently editing.
     */
    private var mMaskView: MaskView? = null
    private var mListener: OnMenuListener? = null
    /**
     * Cancelled on every new pick, so an earlier pick's unzip does not reach setMaskInfo after a
     * later choice.
     */
    private var mUnzipJob: Job? = null

    /**
     * Upper values that the bars map onto; with 1, a bar's progress scales linearly to 0..1.
     */
    private val maxEclosion = 1
    private val maxThickness = 1
    /**
     * Copies the controls into the current MaskInfo and pushes it to the media; for example,
     * progress 30 of max 100 gives feather 30 * 1f / 100 * 1 = 0.3. Nothing happens when there is
     * no current collage.
     */
    private fun freshMaskInfo() {
        val collageInfo = mCollageViewModel.currentCollage.value ?: return
        collageInfo.maskInfo?.also {
            it.edgeColor = colorView.color
            it.feather = barEclosion.progress * 1f / barEclosion.max * maxEclosion
            it.edgeSize = barThickness.progress * 1f / barThickness.max * maxThickness
        }
        // A null maskInfo assigns a null maskObject, so the media is refreshed without a mask.
        collageInfo.mediaObject.maskObject = collageInfo.maskInfo?.maskObject
        collageInfo.mediaObject.refresh()
    }

    /**
     * Besides choosing the render, this toggles the layout: mask is visible only in the fallback
     * branch, which returns null, and maskEdge is hidden for RECTANGLE and QUADRILATERAL.
     */
    private fun getMaskRender(type: MaskType): MaskRender? {
        return when (type) {
            MaskType.LINE -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.VISIBLE
                LinearRender(requireContext())
            }
            MaskType.MIRROR -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.VISIBLE
                MirrorRender(requireContext())
            }
            MaskType.ROUND -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.VISIBLE
                CircularRender(requireContext())
            }
            MaskType.RECTANGLE -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.GONE
                RectangleRender(requireContext())
            }
            MaskType.STAR -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.VISIBLE
                FiveStarRender(requireContext())
            }
            MaskType.LOVE -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.VISIBLE
                LoveRender(requireContext())
            }
            MaskType.QUADRILATERAL -> {
                mask.visibility = View.GONE
                maskEdge.visibility = View.GONE
                QuadrilateralRender(requireContext())
            }
            else -> {
                mask.visibility = View.VISIBLE
                maskEdge.visibility = View.VISIBLE
                null
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_mask
    }

    override fun init() {
        initView()
        initRvMask()
        // When list data arrives, store it, mark the collage's current type as checked and scroll
        // to it.
        mMaskModel.maskLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            mMaskModel.setDataList(it)
            mCollageViewModel.currentCollage.value?.let { collage ->
                mMaskAdapter.setLastChecked(collage.maskInfo?.type)
            }
            rvMask.scrollToPosition(mMaskAdapter.lastChecked)
        }
        // If the list was already loaded, the same selection is done directly; otherwise refresh()
        // triggers the observer above.
        if (mMaskModel.dataList.size > 0) {
            mCollageViewModel.currentCollage.value?.let { collage ->
                mMaskAdapter.setLastChecked(collage.maskInfo?.type)
            }
            rvMask.scrollToPosition(mMaskAdapter.lastChecked)
        } else mMaskModel.refresh()
    }

    private fun initRvMask() {
        mMaskAdapter = MaskAdapter(mMaskModel.dataList)
        rvMask.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvMask.adapter = mMaskAdapter
        // The overlay shape is shown at once, while the mask itself is applied only after any
        // needed unzip.
        mMaskAdapter.setOnItemClickListener { _, _, position ->
            mMaskAdapter.lastChecked = position
            val maskInfo = mMaskAdapter.data[position]
            maskRender(maskInfo)
            mUnzipJob?.cancel()
            // NONE never unzips; other types unzip only when their local path is not yet present.
            if (maskInfo.type != MaskType.NONE && !FlowPathUtils.isDownload(maskInfo.localPath)) {
                // Unpack the mask resource before applying it
                mUnzipJob = viewLifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // Clearing the folder first keeps leftovers of an earlier unpack from
                        // mixing with the new files.
                        FileUtils.deleteAll(maskInfo.localPath);
                        FileUtils.unzip(context, maskInfo.file, maskInfo.localPath)
                    }
                    setMaskInfo(maskInfo)
                }
            } else {
                setMaskInfo(maskInfo)
            }
        }
    }

    private fun initView() {
        mMaskView = MaskView(context, null)
        // -1 is MATCH_PARENT on both axes.
        mMaskView?.layoutParams = LinearLayout.LayoutParams(-1, -1)
        mMaskView?.setListener(this)

        mListener?.container?.addView(mMaskView)

        colorView.setChangedListener { _, _ -> freshMaskInfo() }
        barEclosion.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // p2 is fromUser, so the programmatic progress set below does not write back into
                // the mask.
                if (p2) freshMaskInfo()
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })
        barThickness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) freshMaskInfo()
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })
        // Restores the controls from an existing mask, the inverse of freshMaskInfo: feather 0.3
        // with max 100 gives progress 30. Without a mask, the color defaults to black.
        val maskInfo = mCollageViewModel.currentCollage.value?.maskInfo
        if (maskInfo != null) {
            colorView.setSelectColor(maskInfo.edgeColor)
            barEclosion.progress =
                (maskInfo.feather / maxEclosion * barEclosion.max).toInt()
            barThickness.progress =
                (maskInfo.edgeSize / maxThickness * barThickness.max).toInt()
            maskRender(maskInfo)
        } else colorView.setSelectColor(Color.BLACK)
    }

    /**
     * Geometry prefers the overlay's live keyFrame over the saved MaskInfo, so switching types
     * keeps the user's position and size. It returns without touching the overlay when there is no
     * container or the type has no render.
     */
    private fun maskRender(maskInfo: MaskInfo) {
        val size = mMaskView?.keyFrame?.size ?: maskInfo.size
        val angle = mMaskView?.keyFrame?.angle ?: maskInfo.angle
        val center = mMaskView?.keyFrame?.center ?: maskInfo.center
        val cornerRadius = mMaskView?.keyFrame?.cornerRadius
            ?: maskInfo.cornerRadius

        val container = mListener?.container ?: return
        val render = getMaskRender(maskInfo.type) ?: return
        mCollageViewModel.currentCollage.value?.mediaObject?.run {
            // Without a known show area, fit the media into the container
            var showRect = showRectF
            if (showRect.isEmpty) {
                val videoProportion = width * 1f / height
                val containerProportion =
                    container.width * 1f / container.height

                // showRect is in 0..1 fractions of the container. Example: a 1920x1080 video
                // (1.778) in a 1080x1080 container (1.0) is wider, so l = (1 - 1 / 1.778) / 2 ≈
                // 0.219 and the rect is (0, 0.219, 1, 0.781), with bands above and below.
                showRect = if (videoProportion > containerProportion) {
                    val l = (1f - containerProportion / videoProportion) / 2
                    RectF(
                        0f,
                        l,
                        1f,
                        1f - l
                    )
                } else {
                    val l = (1f - videoProportion / containerProportion) / 2
                    RectF(
                        l,
                        0f,
                        1f - l,
                        1f
                    )
                }
            }
            // The render gets its own copy of showRect, the container bounds in pixels and the
            // negated show angle.
            render.init(
                RectF(showRect),
                RectF(0f, 0f, container.width.toFloat(), container.height.toFloat()),
                -showAngle
            )
            // These are the values captured at the top, taken from the keyFrame or else the saved
            // MaskInfo.
            render.keyframe.size = size
            render.keyframe.angle = angle
            render.keyframe.center = center
            render.keyframe.cornerRadius = cornerRadius
        }

        mMaskView?.setMaskRender(render)
    }

    /**
     * A touch on the overlay pauses playback through the listener.
     */
    override fun onDown() {
        mListener?.onVideoPause()
    }


    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }

    /**
     * Drag updates from the overlay: the point list is replaced rather than appended, then the
     * media is refreshed the same way as in freshMaskInfo, but without reading the controls.
     */
    override fun onChange(frame: MaskObject.KeyFrame?) {
        frame ?: return
        mCollageViewModel.currentCollage.value?.apply {
            maskInfo?.apply {
                pointF.clear()
                pointF.addAll(frame.pointFList)
                angle = frame.angle
                center.set(frame.center)
                size.set(frame.size.width, frame.size.height)
                cornerRadius = frame.cornerRadius
            }
            mediaObject.maskObject = maskInfo?.maskObject
            mediaObject.refresh()
        }
    }

    /**
     * Builds a fresh MaskInfo so the list's catalog entry itself is never edited. It carries over
     * the live overlay geometry, or defaults of size 0.5x0.5, angle 0, center (0,0) and radius 0.
     * It attaches the result to the current collage and lets freshMaskInfo add the color, feather
     * and edge size.
     */
    private fun setMaskInfo(maskInfo: MaskInfo) {
        val info = MaskInfo(maskInfo.id, maskInfo.name, maskInfo.cover, maskInfo.file, maskInfo.type)
        info.registered()
        val size = mMaskView?.keyFrame?.size ?: BaseVirtual.SizeF(0.5f, 0.5f)
        val angle = mMaskView?.keyFrame?.angle ?: 0f
        val center = mMaskView?.keyFrame?.center ?: PointF(0f, 0f)
        val cornerRadius = mMaskView?.keyFrame?.cornerRadius ?: 0f
        info.size.set(size.width, size.height)
        info.angle = angle
        info.center.set(center)
        info.cornerRadius = cornerRadius
        mCollageViewModel.currentCollage.value?.maskInfo = info
        freshMaskInfo()
    }

    /**
     * The overlay lives in the listener's container, not in this fragment's view, so it has to be
     * removed explicitly.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mListener?.container?.removeView(mMaskView)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MaskFragment {
            return MaskFragment()
        }
    }
}
