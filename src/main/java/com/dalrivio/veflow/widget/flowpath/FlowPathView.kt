/*
 * Turns touches into flow tracks and keeps them as a list of steps. Erase records and moved or
 * adjusted copies are steps too, and they hide other tracks through marks keyed by their own id. A
 * track is shown and exported while no erase record in force names it; mMoveFrom links each copy
 * to the track it replaces, so undo and revoke can clear or restore those marks. While a railing
 * is having its anchors placed, undo and revoke act on its anchors instead of on the steps.
 * Touches are mapped from the zoomed view back into unzoomed coordinates, and onDraw applies the
 * opposite transform. startTrack turns the tracks in force into the draft's liquify data and mask.
 */
package com.dalrivio.veflow.widget.flowpath

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.info.TrackInfo
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.utils.FlowPathUtils
import kotlin.math.max
import kotlin.math.min

/**
 * The canvas of the flow tracks over the preview. Each finished gesture is one step (a new track,
 * a moved or adjusted copy of a track, or an erase record); undo takes the last step back and
 * revoke puts it again. Tracks are kept in the coordinates of the unzoomed preview, so they stay
 * on the picture while it is zoomed (setShowRectF).
 */
class FlowPathView(context: Context) : View(context) {

    /**
     * Decides which kind of track a touch creates, and which tracks hitTrack can pick.
     */
    enum class FlowMode { DEFAULT, SPORTS, FIXED, ERASE, FREEZE, THAW, RAILING }

    /**
     * ADD makes a new track; MOVE drags a copy of the touched track; ADJUST selects a sports track
     * to change its scope, or drags one anchor of a railing.
     */
    enum class OperationMode { ADD, MOVE, ADJUST }

    /**
     * Receives every touch of this view, in any mode.
     */
    interface FlowTouchListener {
        /** x, y: the touch as fractions of the picture. */
        fun onTouchDown(x: Float, y: Float)
        /**
         * Same fractions as onTouchDown.
         */
        fun onTouchMove(x: Float, y: Float)
        /**
         * Called after the gesture has been ended or dropped.
         */
        fun onTouchUp()
    }

    /** 0: the undo/revoke state changed only; 1: the tracks changed. */
    val mRevokeAndUndoLiveData = MutableLiveData<Int>()

    /** Whether anchors are being placed for a railing track. */
    val mAnchorLiveData = MutableLiveData<Boolean>()

    /** Brush width of freeze and thaw, 0..1. */
    var mWidthFactor = 0.5f
        set(value) {
            // Redraws so the width preview circle follows the bar. New freeze and thaw tracks take
            // the width through strokeWidth.
            field = value
            invalidate()
        }

    /** Scope of a sports track: its radius as a fraction of the picture's long side. */
    var mScopeFactor = 0.32f
        set(value) {
            // Redraws the scope preview. A selected sports track takes the new value only when
            // adjustScope runs.
            field = value
            invalidate()
        }

    /**
     * Whether onDraw shows the width or scope circle at the centre of the view.
     */
    private var mIsShowFactor = false
    private var mListener: FlowTouchListener? = null
    private var mMode = FlowMode.DEFAULT
    private var mOperation = OperationMode.ADD

    // the steps in force, and the steps taken back (the last taken back at the end)
    private val mTracks = ArrayList<DrawTrack>()
    /**
     * Emptied by every new step, so revoke can only put back steps taken back since the last new
     * one.
     */
    private val mRevoked = ArrayList<DrawTrack>()
    // how many steps came from the draft: undo stops there
    private var mBase = 0
    // a moved or adjusted copy's id -> the id of the track it replaces
    private val mMoveFrom = HashMap<String, String>()

    // the gesture in progress
    private var mCurrent: DrawTrack? = null
    /**
     * Set by any MOVE event; a copy from MOVE or ADJUST that never moved is dropped on release.
     */
    private var mMoved = false
    /**
     * Anchor index found on DOWN in ADJUST mode, then used by each move of that gesture.
     */
    private var mRailingIndex = -1
    /**
     * Previous touch point, used for the move deltas.
     */
    private val mLast = PointF()

    // the railing whose anchors are being placed, and the anchors taken back from it
    private var mRailing: DrawRailingTrack? = null
    /**
     * Anchors taken back from mRailing, restored last-in first-out by revoke and cleared by any
     * new anchor.
     */
    private val mRemovedAnchors = ArrayList<PointF>()

    // the sports track chosen in ADJUST mode
    private var mAdjust: DrawSportsTrack? = null

    /**
     * Fractions of the preview; 0..1 means unzoomed.
     */
    private val mShowRectF = RectF(0f, 0f, 1f, 1f)
    /**
     * Stroke-only paint for the preview circle.
     */
    private val mFactorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = ContextCompat.getColor(context, R.color.flow_main)
    }

    fun setMListener(listener: FlowTouchListener?) {
        mListener = listener
    }

    /**
     * Hiding the preview commits the bar's scope to the selected sports track as one step.
     */
    fun setMIsShowFactor(show: Boolean) {
        mIsShowFactor = show
        if (!show) {
            adjustScope()
        }
        invalidate()
    }

    /**
     * Before layout the size is 0, so ValueManager's preview size is used, for example when
     * initData runs early.
     */
    private fun w() = if (width > 0) width.toFloat() else ValueManager.previewWidth
    private fun h() = if (height > 0) height.toFloat() else ValueManager.previewHeight

    /**
     * A quarter of the brush at full factor: factor 0.5 on 1080 x 1920 gives 0.5 * 1080 / 5 = 108.
     * It is never below 4.
     */
    private fun strokeWidth() = max(4f, mWidthFactor * min(w(), h()) / 5)

    fun setModel(mode: FlowMode) {
        // Leaving RAILING ends any anchors being placed, keeping them as a step if there are at
        // least two.
        if (mode != FlowMode.RAILING) {
            endRailing()
        }
        mMode = mode
        // A mode change always clears the ADJUST selection.
        selectAdjust(null)
        invalidate()
    }

    fun setOperationMode(mode: OperationMode) {
        mOperation = mode
        selectAdjust(null)
        invalidate()
    }

    /** The shown part of the picture, in fractions of the preview (zoomed when larger than 1). */
    fun setShowRectF(rectF: RectF) {
        // The values are copied, so later changes to the caller's rect have no effect.
        mShowRectF.set(rectF)
        invalidate()
    }

    /**
     * Replaces the whole history with the draft's tracks; entries whose getDrawTrack returns null
     * are skipped.
     */
    fun initData(list: List<TrackInfo>) {
        mTracks.clear()
        mRevoked.clear()
        mMoveFrom.clear()
        list.forEach { info -> info.getDrawTrack(w(), h())?.let { mTracks.add(it) } }
        // The draft's tracks become the base, which undo cannot remove.
        mBase = mTracks.size
        invalidate()
        mRevokeAndUndoLiveData.value = 0
    }

    /**
     * An undone erase record sits in mRevoked, not mTracks, so the tracks it named count as live
     * again.
     */
    private fun isLive(track: DrawTrack) = mTracks.none { it is DrawEraseTrack && it.getEraseIdList().contains(track.mId) }

    /**
     * Erase records themselves are never drawn or exported.
     */
    private fun liveTracks() = mTracks.filter { it !is DrawEraseTrack && isLive(it) }

    /** The tracks in force, in fractions of the picture. */
    val trackList: List<TrackInfo>
        get() = liveTracks().mapNotNull { it.getTrackInfo(w(), h()) }

    /**
     * While anchors are placed, undo depends on the railing having anchors; otherwise there must
     * be steps beyond the base.
     */
    fun isUndo(): Boolean = mRailing?.let { it.size() > 0 } ?: (mTracks.size > mBase)

    fun isRevoke(): Boolean = if (mRailing != null) mRemovedAnchors.isNotEmpty() else mRevoked.isNotEmpty()

    /**
     * Every new step goes through here: redo history is dropped and observers get 1.
     */
    private fun addStep(step: DrawTrack) {
        mRevoked.clear()
        mTracks.add(step)
        invalidate()
        mRevokeAndUndoLiveData.value = 1
    }

    /**
     * In railing mode only the last anchor is removed; removeTrack may return null, in which case
     * nothing is kept for revoke.
     */
    fun undo() {
        mRailing?.let { railing ->
            railing.removeTrack()?.let { mRemovedAnchors.add(it) }
            invalidate()
            mRevokeAndUndoLiveData.value = 0
            return
        }
        // Steps loaded from the draft stay.
        if (mTracks.size <= mBase) return
        // The selection is cleared first, since the selected copy may be the step being removed.
        selectAdjust(null)
        val step = mTracks.removeAt(mTracks.size - 1)
        mRevoked.add(step)
        // Taking back an erase or a copy clears its marks on every track, so the tracks it hid
        // show again.
        if (step is DrawEraseTrack) {
            mTracks.forEach { cancelErase(it, step.mId) }
        } else if (mMoveFrom.containsKey(step.mId)) {
            mTracks.forEach { cancelMove(it, step.mId) }
        }
        invalidate()
        mRevokeAndUndoLiveData.value = 1
    }

    /**
     * In railing mode the last removed anchor is added back to the railing.
     */
    fun revoke() {
        mRailing?.let { railing ->
            if (mRemovedAnchors.isNotEmpty()) {
                val point = mRemovedAnchors.removeAt(mRemovedAnchors.size - 1)
                railing.trackToPoint(point.x, point.y)
            }
            invalidate()
            mRevokeAndUndoLiveData.value = 0
            return
        }
        // Nothing to put back.
        if (mRevoked.isEmpty()) return
        selectAdjust(null)
        val step = mRevoked.removeAt(mRevoked.size - 1)
        if (step is DrawEraseTrack) {
            // Marks again every track the erase record named, using the record's id.
            step.getEraseIdList().forEach { id -> mTracks.forEach { recoverErase(it, id, step.mId) } }
        } else {
            // A step with no entry in mMoveFrom is a new track and needs no marks.
            mMoveFrom[step.mId]?.let { from -> mTracks.forEach { recoverMove(it, from, step.mId) } }
        }
        // Added at the end, so it is again the last step and the next undo takes it.
        mTracks.add(step)
        invalidate()
        mRevokeAndUndoLiveData.value = 1
    }

    /** Erases every track in one step. */
    fun onEmpty() {
        // Ends any railing and selection first, so they are not left over the cleared picture.
        endRailing()
        selectAdjust(null)
        val erase = DrawEraseTrack()
        liveTracks().forEach {
            // Freeze and thaw are named directly. The other kinds are named only when setErase, in
            // its obliged form, reports them marked; the point 0, 0 is passed along with it.
            if (it is DrawFreezeTrack || it is DrawThawTrack || setErase(it, erase.mId, 0f, 0f, true)) {
                erase.addEraseId(it.mId)
            }
        }
        // With nothing to erase, no step is added.
        if (erase.getEraseIdList().isNotEmpty()) {
            addStep(erase)
        }
    }

    /** Starts placing the anchors of a railing track, or ends it when they are being placed. */
    fun railingTrack() {
        // Toggles: the same call starts or ends anchor placement.
        if (mRailing != null) {
            endRailing()
        } else {
            // Not in mTracks until endRailing; onDraw draws it separately.
            mRailing = DrawRailingTrack()
            mRemovedAnchors.clear()
            mAnchorLiveData.value = true
            mRevokeAndUndoLiveData.value = 0
        }
    }

    /**
     * Safe to call at any time; it does nothing when no anchors are being placed.
     */
    fun endRailing() {
        val railing = mRailing ?: return
        mRailing = null
        mRemovedAnchors.clear()
        mAnchorLiveData.value = false
        // Two or more anchors become one step; with fewer, the railing is dropped and observers
        // get 0.
        if (railing.size() > 1) {
            addStep(railing)
        } else {
            invalidate()
            mRevokeAndUndoLiveData.value = 0
        }
    }

    /**
     * Writes the tracks in force into the draft's liquify: the sports tracks as liquify tracks,
     * the railings as railings, and freeze, thaw and fixed points as its mask image.
     */
    fun startTrack(draft: ProjectDraft) {
        val width: Int
        val height: Int
        // The long side is 640: asp 16/9 gives 640 x 360, and asp 0.5 gives 320 x 640.
        if (draft.asp > 1) {
            width = 640
            height = (640 / draft.asp).toInt()
        } else {
            width = (640 * draft.asp).toInt()
            height = 640
        }
        val info = draft.filterLiquifyInfo
        // The liquify is prepared at the mask size; if it stays null, nothing is written.
        info.init(width, height)
        val liquify = info.liquify ?: return
        // From view pixels to mask pixels, for example 640 / 1080 for a 1080-wide view.
        val zoom = width / w()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Black is the base of the mask under everything drawn.
        canvas.drawColor(Color.BLACK)
        // Freeze and thaw go on their own layer, as on screen, so thaw's drawing meets only
        // freeze.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.scale(zoom, zoom)
        val fixedList = ArrayList<DrawFixedTrack>()
        for (track in liveTracks()) {
            when (track) {
                is DrawFixedTrack -> fixedList.add(track)
                is DrawRailingTrack -> track.getRailing(zoom)?.let { liquify.appendRailing(it) }
                else -> track.drawMask(canvas)
            }
            // Every live track is also handed to the liquify, after its mask or railing part.
            track.startTrack(liquify, zoom)
        }
        // The layer is merged over the black before the fixed points are drawn, so thaw cannot
        // touch them. The scale is set again because restoring the layer also dropped it.
        canvas.restoreToCount(layer)
        canvas.scale(zoom, zoom)
        fixedList.forEach { it.drawMask(canvas) }
        // A random id makes a new file name each time, so the old mask can be deleted after the
        // new one is saved.
        val path = FlowPathUtils.getLiquifyMaskPath("mask_" + draft.draft.id + "_" + CommonUtils.getRandomId() + ".png")
        BitmapUtils.saveBitmapToFile(bitmap, true, 100, path)
        bitmap.recycle()
        // The previous mask file is removed only after the new one has been written.
        liquify.maskImagePath?.let { FileUtils.deleteAll(it) }
        liquify.maskImagePath = path
    }

    // the erase and move marks of the tracks that have them

    private fun setErase(track: DrawTrack, id: String, x: Float, y: Float, obliged: Boolean = false) = when (track) {
        is DrawSportsTrack -> track.setErase(id, x, y, obliged)
        is DrawFixedTrack -> track.setErase(id, x, y, obliged)
        is DrawRailingTrack -> track.setErase(id, x, y, obliged)
        else -> false
    }

    /**
     * Only sports, fixed and railing tracks carry erase and move marks; the other kinds are left
     * alone.
     */
    private fun cancelErase(track: DrawTrack, id: String) = when (track) {
        is DrawSportsTrack -> track.cancelErase(id)
        is DrawFixedTrack -> track.cancelErase(id)
        is DrawRailingTrack -> track.cancelErase(id)
        else -> Unit
    }

    /**
     * Puts back on a track the mark the erase record left for that id.
     */
    private fun recoverErase(track: DrawTrack, id: String, eraseId: String) = when (track) {
        is DrawSportsTrack -> track.recoverErase(id, eraseId)
        is DrawFixedTrack -> track.recoverErase(id, eraseId)
        is DrawRailingTrack -> track.recoverErase(id, eraseId)
        else -> Unit
    }

    /**
     * Clears, on every track, the mark left under a copy's id.
     */
    private fun cancelMove(track: DrawTrack, id: String) = when (track) {
        is DrawSportsTrack -> track.cancelMove(id)
        is DrawFixedTrack -> track.cancelMove(id)
        is DrawRailingTrack -> track.cancelMove(id)
        else -> null
    }

    /**
     * Marks the track with the given id as replaced by moveId; the result is ignored at both call
     * sites.
     */
    private fun recoverMove(track: DrawTrack, id: String, moveId: String) = when (track) {
        is DrawSportsTrack -> track.recoverMoveId(id, moveId)
        is DrawFixedTrack -> track.recoverMoveId(id, moveId)
        is DrawRailingTrack -> track.recoverMoveId(id, moveId)
        else -> false
    }

    /** A copy that replaces [track] (moved or adjusted); the original is hidden while it stands. */
    private fun replaceCopy(track: DrawTrack): DrawTrack {
        // The sports copy takes the radius scope explicitly. The else branch assumes a railing,
        // since hitTrack returns only sports, fixed or railing tracks.
        val copy: DrawTrack = when (track) {
            is DrawSportsTrack -> track.copy().also { it.mRadiusScope = track.mRadiusScope }
            is DrawFixedTrack -> track.copy()
            else -> (track as DrawRailingTrack).copy()
        }
        // Marks the original as replaced by the copy; the link in mMoveFrom lets undo and revoke
        // reach it.
        recoverMove(track, track.mId, copy.mId)
        mMoveFrom[copy.mId] = track.mId
        return copy
    }

    /**
     * Unselects the previous track, then loads the new track's scope into mScopeFactor, whose
     * setter redraws.
     */
    private fun selectAdjust(track: DrawSportsTrack?) {
        mAdjust?.onAdjust(false)
        mAdjust = track
        track?.let {
            it.onAdjust(true)
            mScopeFactor = it.mRadiusScope
        }
        invalidate()
    }

    /** The chosen sports track takes the scope set on the bar, as one step. */
    private fun adjustScope() {
        // Nothing happens unless a track is selected and the bar's value differs from its scope.
        val track = mAdjust ?: return
        if (track.mRadiusScope != mScopeFactor) {
            val copy = replaceCopy(track) as DrawSportsTrack
            copy.mRadiusScope = mScopeFactor
            track.onAdjust(false)
            // The selection moves to the copy, so later scope changes replace the copy, not the
            // hidden original.
            mAdjust = copy
            copy.onAdjust(true)
            addStep(copy)
        }
    }

    /**
     * Only tracks of the current mode can be picked. lastOrNull chooses the one drawn last, which
     * is on top.
     */
    private fun hitTrack(x: Float, y: Float): DrawTrack? = liveTracks().lastOrNull {
        when (it) {
            is DrawSportsTrack -> mMode == FlowMode.SPORTS && it.isPointIsInPath(x, y)
            is DrawFixedTrack -> mMode == FlowMode.FIXED && it.isInPoint(x, y)
            is DrawRailingTrack -> mMode == FlowMode.RAILING && (it.isInPoint(x, y) >= 0 || it.isPointIsInPath(x, y))
            else -> false
        }
    }

    /**
     * Marks every live track the point touches under the record's id and notes it, so one drag can
     * add many tracks to one record.
     */
    private fun erase(record: DrawEraseTrack, x: Float, y: Float) {
        liveTracks().forEach {
            if (setErase(it, record.mId, x, y)) record.addEraseId(it.mId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // the touch in the unzoomed picture's coordinates
        val x = ((event.x / w()) - mShowRectF.left) / mShowRectF.width() * w()
        val y = ((event.y / h()) - mShowRectF.top) / mShowRectF.height() * h()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The listener gets fractions of the unzoomed picture.
                mListener?.onTouchDown(x / w(), y / h())
                mMoved = false
                mLast.set(x, y)
                // May be null, for example in DEFAULT mode, when placing an anchor, or when
                // nothing was hit.
                mCurrent = onDown(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                mListener?.onTouchMove(x / w(), y / h())
                mMoved = true
                // onMove reads mLast for the delta before it is updated.
                onMove(x, y)
                mLast.set(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onUp()
                // The gesture is cleared before the listener hears the touch end.
                mCurrent = null
                mListener?.onTouchUp()
            }
        }
        invalidate()
        return true
    }

    private fun onDown(x: Float, y: Float): DrawTrack? {
        if (mMode == FlowMode.ERASE) {
            // The record is made and already applied at the first touch point.
            return DrawEraseTrack().also { erase(it, x, y) }
        }
        if (mMode == FlowMode.FREEZE || mMode == FlowMode.THAW) {
            // Each stroke keeps the width in force at its start.
            val track = if (mMode == FlowMode.FREEZE) DrawFreezeTrack().also {
                it.mStrokeWidth = strokeWidth()
                it.startPoint(x, y)
            } else DrawThawTrack().also {
                it.mStrokeWidth = strokeWidth()
                it.startPoint(x, y)
            }
            return track
        }
        // DEFAULT mode draws nothing.
        if (mMode == FlowMode.DEFAULT) return null
        // While anchors are placed, each press adds an anchor, and anchors taken back can no
        // longer be put back.
        mRailing?.let {
            it.trackToPoint(x, y)
            mRemovedAnchors.clear()
            return null
        }
        return when (mOperation) {
            OperationMode.ADD -> when (mMode) {
                FlowMode.SPORTS -> DrawSportsTrack().also {
                    it.mRadiusScope = mScopeFactor
                    it.trackToPoint(x, y)
                }
                FlowMode.FIXED -> DrawFixedTrack().also { it.mPoint.set(x, y) }
                else -> DrawRailingTrack().also { it.trackToPoint(x, y) }
            }
            // No copy when nothing of this mode is under the finger.
            OperationMode.MOVE -> hitTrack(x, y)?.let { replaceCopy(it) }
            OperationMode.ADJUST -> {
                val hit = hitTrack(x, y)
                if (hit is DrawRailingTrack) {
                    // A press away from every anchor of the railing makes no copy.
                    mRailingIndex = hit.isInPoint(x, y)
                    if (mRailingIndex >= 0) replaceCopy(hit) else null
                } else {
                    // A tap on a non-sports track or on empty space clears the selection.
                    selectAdjust(hit as? DrawSportsTrack)
                    null
                }
            }
        }
    }

    /**
     * ADD gestures follow the absolute point; MOVE drags by the delta since the last event.
     */
    private fun onMove(x: Float, y: Float) {
        val dx = x - mLast.x
        val dy = y - mLast.y
        when (val track = mCurrent) {
            is DrawEraseTrack -> erase(track, x, y)
            is DrawFreezeTrack -> track.trackToPoint(x, y)
            is DrawThawTrack -> track.trackToPoint(x, y)
            is DrawSportsTrack -> if (mOperation == OperationMode.ADD) track.trackToPoint(x, y) else track.movePoint(dx, dy)
            is DrawFixedTrack -> if (mOperation == OperationMode.ADD) track.mPoint.set(x, y) else track.mPoint.offset(dx, dy)
            is DrawRailingTrack -> when (mOperation) {
                OperationMode.ADD -> track.trackToPoint(x, y)
                OperationMode.MOVE -> track.movePoint(dx, dy)
                // ADJUST moves only the anchor chosen on DOWN, to the absolute point.
                OperationMode.ADJUST -> track.movePoint(x, y, mRailingIndex)
            }
            else -> Unit
        }
    }

    private fun onUp() {
        val track = mCurrent
        // Nothing to keep, but an anchor or selection may have changed, so observers still get 0.
        if (track == null) {
            mRevokeAndUndoLiveData.value = 0
            return
        }
        // A copy is kept only if it moved, an erase record only if it hit something, a sports
        // track only with two or more points, and a railing only with two or more anchors.
        val keep = when {
            mMoveFrom.containsKey(track.mId) -> mMoved
            track is DrawEraseTrack -> track.getEraseIdList().isNotEmpty()
            // The comparison is made on the elvis result, so a track with a null point list counts
            // as 0 and is dropped.
            track is DrawSportsTrack -> track.getTrackInfo(1f, 1f)?.pointFList?.size ?: 0 > 1
            track is DrawRailingTrack -> track.size() > 1
            else -> true
        }
        if (keep) {
            addStep(track)
        } else {
            // A dropped copy clears its mark so the original shows again; a dropped erase record
            // clears any marks under its id.
            if (mMoveFrom.remove(track.mId) != null) {
                mTracks.forEach { cancelMove(it, track.mId) }
            } else if (track is DrawEraseTrack) {
                mTracks.forEach { cancelErase(it, track.mId) }
            }
            mRevokeAndUndoLiveData.value = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Opposite of the mapping in onTouchEvent: unzoomed coordinates are placed inside the
        // shown rect.
        canvas.translate(mShowRectF.left * w(), mShowRectF.top * h())
        canvas.scale(mShowRectF.width(), mShowRectF.height())
        // freeze and thaw paint on their own layer, so thaw clears only freeze
        val layer = canvas.saveLayer(0f, 0f, w(), h(), null)
        // Tracks in force and the stroke in progress, both on the shared layer.
        liveTracks().forEach { if (it is DrawFreezeTrack || it is DrawThawTrack) it.draw(canvas) }
        mCurrent?.let { if (it is DrawFreezeTrack || it is DrawThawTrack) it.draw(canvas) }
        canvas.restoreToCount(layer)
        // The other tracks are drawn above the freeze layer.
        liveTracks().forEach { if (it !is DrawFreezeTrack && it !is DrawThawTrack) it.draw(canvas) }
        mCurrent?.let { if (it !is DrawFreezeTrack && it !is DrawThawTrack) it.draw(canvas) }
        // The railing whose anchors are being placed, drawn last over all tracks.
        mRailing?.draw(canvas)
        canvas.restore()
        // Drawn outside the zoom at the view centre: for SPORTS the scope radius (0.32 * 1920 is
        // about 614), otherwise half the brush width.
        if (mIsShowFactor) {
            val radius = if (mMode == FlowMode.SPORTS) mScopeFactor * max(w(), h()) else strokeWidth() / 2
            canvas.drawCircle(width / 2f, height / 2f, radius, mFactorPaint)
        }
    }
}
