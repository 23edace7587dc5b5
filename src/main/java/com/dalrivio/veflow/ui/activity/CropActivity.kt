/*
 * Shows a picture under a resizable frame and returns what the frame covers. On open, the picture
 * is decoded and the frame starts from the media's clip. After layout, the picture and the frame
 * are sized to the fitted bitmap. onRectChange keeps mCropRect up to date, and clipRect converts
 * it to 0..1 for either result path. In path mode, the result arrives asynchronously through
 * shortVideoStatue once the view model has the media path. Media mode returns immediately.
 */
package com.dalrivio.veflow.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.vecore.models.MediaObject
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.type.ProjectDraftError
import com.dalrivio.veflow.bean.type.ProjectDraftFirst
import com.dalrivio.veflow.entry.FlowPathContracts
import com.dalrivio.veflow.ui.contracts.CropContracts
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.widget.DragView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

/**
 * Extra keys that select the mode; when both are present, path wins.
 */
private const val PARAM_PATH = "param_path"
private const val MEDIA = "media"

/**
 * The picture with a crop frame. Path mode (FlowPathContracts): the framed part of the picked
 * picture becomes a new flow draft, whose id is returned. Media mode (CropContracts): the frame
 * is returned in 0..1 of the media.
 */
class CropActivity : BaseFlowActivity() {
    private val mViewModel: FlowViewModel by lazy {
        ViewModelProvider(this)[FlowViewModel::class.java]
    }
    /**
     * Assigned only after a successful decode, so the crop code can rely on it.
     */
    private lateinit var mBitmap: Bitmap
    private lateinit var mDragView: DragView

    // the frame in view pixels of the shown picture
    private val mCropRect = RectF()

    override fun getLayoutId(): Int = R.layout.flow_activity_crop

    override fun init() {
        val path = intent.getStringExtra(PARAM_PATH)
        val media: MediaObject? = intent.getParcelableExtra(MEDIA)
        // When the file cannot be decoded, decodeFile returns null and the screen closes with a
        // toast.
        val bitmap = (path ?: media?.mediaPath)?.let { BitmapFactory.decodeFile(it) }
        if (bitmap == null) {
            onToast(getString(R.string.flow_unknown_error))
            finish()
            return
        }
        mBitmap = bitmap
        // The first frame: the media's clip (media pixels), else the whole picture.
        val start = RectF(0f, 0f, 1f, 1f)
        // For example, media 1000 by 500 with clip (100, 50, 600, 300) gives a start frame of
        // (0.1, 0.1, 0.6, 0.6). An empty clip or a zero media size keeps the whole picture.
        media?.clipRectF?.takeIf { !it.isEmpty && media.width > 0 && media.height > 0 }?.let {
            start.set(it.left / media.width, it.top / media.height, it.right / media.width, it.bottom / media.height)
        }
        val ivPicture = findViewById<ImageView>(R.id.ivPicture)
        ivPicture.setImageBitmap(bitmap)
        mDragView = findViewById(R.id.dragView)
        mDragView.setCtrDelete(false)
        mDragView.setCtrEdit(false)
        mDragView.setEnabledAngle(false)
        mDragView.setEnabledProportion(true)
        mDragView.setControl(true)
        mDragView.setLimitArea(true, 0)
        mDragView.setListener(object : DragView.OnDragListener {
            override fun onTouchDown() {}
            override fun onTouchUp() {}
            override fun onDelete() {}
            override fun onClick(inside: Boolean, x: Float, y: Float) {}
            override fun onEdit() {}
            override fun onAlign(align: Int) {}
            override fun onClickOther(position: Int) {}
            override fun getWidth(): Float = mDragView.width.toFloat()
            override fun getHeight(): Float = mDragView.height.toFloat()
            override fun onRectChange(rectF: RectF?, angle: Float): Boolean {
                // Every frame move is copied here; this is the only place that updates mCropRect
                // after the first layout.
                rectF?.let { mCropRect.set(it) }
                return true
            }
        })
        // The picture and the frame take the picture's fitted size, so the frame stays on it.
        val parent = ivPicture.parent as View
        // Posted so the parent has been measured. For example, a 1080 by 1600 content area and a
        // 2000 by 1000 bitmap give scale min(0.54, 1.6) = 0.54, so the view is 1080 by 540. The
        // start frame (0.1, 0.1, 0.6, 0.6) then becomes (108, 54, 648, 324).
        parent.post {
            val scale = min(
                (parent.width - parent.paddingLeft - parent.paddingRight) * 1f / bitmap.width,
                (parent.height - parent.paddingTop - parent.paddingBottom) * 1f / bitmap.height
            )
            val w = (bitmap.width * scale).toInt()
            val h = (bitmap.height * scale).toInt()
            ivPicture.layoutParams = FrameLayout.LayoutParams(w, h, Gravity.CENTER)
            mDragView.layoutParams = FrameLayout.LayoutParams(w, h, Gravity.CENTER)
            mCropRect.set(start.left * w, start.top * h, start.right * w, start.bottom * h)
            mDragView.setShowRect(mCropRect)
        }
        findViewById<View>(R.id.btnClose).setOnClickListener { finish() }
        findViewById<View>(R.id.btnSure).setOnClickListener {
            if (path != null) onCropPath(path) else onCropMedia()
        }
        // Only path mode leads here. ProjectDraftFirst returns the new draft's id, and
        // ProjectDraftError keeps the screen open so the user can retry.
        mViewModel.shortVideoStatue.observe(this) {
            if (it is ProjectDraftFirst) {
                hideLoading()
                setResult(RESULT_OK, FlowPathContracts.getIntent(mViewModel.shortVideo.draft.id))
                finish()
            } else if (it is ProjectDraftError) {
                hideLoading()
                onToast(it.msg)
            }
        }
    }

    /** The frame in 0..1 of the picture. */
    private fun clipRect(): RectF {
        // Uses the drag view's size, which after layout equals the fitted picture size. For
        // example, (108, 54, 648, 324) over 1080 by 540 gives back (0.1, 0.1, 0.6, 0.6). Before
        // layout, or with an empty frame, the whole picture is returned.
        val w = mDragView.width.toFloat()
        val h = mDragView.height.toFloat()
        if (w <= 0 || h <= 0 || mCropRect.isEmpty) return RectF(0f, 0f, 1f, 1f)
        return RectF(
            (mCropRect.left / w).coerceIn(0f, 1f), (mCropRect.top / h).coerceIn(0f, 1f),
            (mCropRect.right / w).coerceIn(0f, 1f), (mCropRect.bottom / h).coerceIn(0f, 1f)
        )
    }

    private fun onCropMedia() {
        setResult(RESULT_OK, CropContracts.getIntent(clipRect()))
        finish()
    }

    /**
     * The whole picture goes into the draft as it is; a smaller frame is cut out into the media
     * folder first.
     */
    private fun onCropPath(path: String) {
        // The frame is read on the main thread before the coroutine starts.
        val rect = clipRect()
        showLoading()
        lifecycleScope.launch {
            // RectF equality compares the four coordinates, so only an exact full frame skips the
            // cut.
            val media = if (rect == RectF(0f, 0f, 1f, 1f)) path else withContext(Dispatchers.IO) {
                // For example, a 2000 by 1000 bitmap with (0.1, 0.1, 0.6, 0.6) gives x 200, y 100,
                // and a 1000 by 500 crop. The coerceIn calls keep the size at least 1 and inside
                // the bitmap from x and y, which createBitmap requires.
                val x = (rect.left * mBitmap.width).toInt()
                val y = (rect.top * mBitmap.height).toInt()
                val crop = Bitmap.createBitmap(
                    mBitmap, x, y,
                    ((rect.width() * mBitmap.width).toInt()).coerceIn(1, mBitmap.width - x),
                    ((rect.height() * mBitmap.height).toInt()).coerceIn(1, mBitmap.height - y)
                )
                // If getMediaPath gives no path, the uncut picture path is used instead.
                FlowPathUtils.getMediaPath("crop_${System.currentTimeMillis()}.jpg")?.also {
                    FileOutputStream(File(it)).use { out -> crop.compress(Bitmap.CompressFormat.JPEG, 95, out) }
                } ?: path
            }
            mViewModel.setMediaPath(media)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, path: String): Intent {
            // Path mode: the frame's content becomes a new draft.
            return Intent(context, CropActivity::class.java).putExtra(PARAM_PATH, path)
        }

        @JvmStatic
        fun newInstance(context: Context, media: MediaObject): Intent {
            // Media mode: only the normalised frame comes back.
            return Intent(context, CropActivity::class.java).putExtra(MEDIA, media)
        }
    }
}
