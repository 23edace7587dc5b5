// Stand-in for the closed VECore engine's caption model (com.vecore.models.caption.CaptionExtObject):
// a text caption or caption template: its labels (CaptionItem), background frames, area (0..1 of
// the frame, with the original area it was scaled from), scale, rotation, time range and the
// receivers told (LabelStatusUpdatedIntent) when its labels are measured again.
// Written in Kotlin because callers name its arguments.
package com.vecore.models.caption

import android.content.BroadcastReceiver
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.vecore.models.internal.LabelStatusUpdatedIntent
import com.vecore.models.internal.MediaSource

class CaptionExtObject() {
    private val labels = ArrayList<CaptionItem>()
    // The receivers and the player are not part of a saved caption.
    @Transient
    private val receivers = LinkedHashMap<BroadcastReceiver, String>()
    @Transient
    private var view: VirtualVideoView? = null
    private var frames: SparseArray<FrameInfo>? = null
    private var timeArrays: List<TimeArray>? = null
    private var ninePatch: RectF? = null
    private var ninePatchText: RectF? = null
    private var ninePatchWidth = 0f
    private var ninePatchHeight = 0f
    private var keyAnimate: List<*>? = null

    /** The area the caption had at scale 1. */
    val originShow = RectF()

    /** The area shown, in 0..1 of the frame. */
    val showRectF = RectF()

    var scale = 1f
    var rotateCaption = 0f

    /** The label being edited. */
    var index = 0

    @get:JvmName("autoSize")
    @set:JvmName("autoSize")
    var isAutoSize = false

    var startTimeline = 0f
        private set
    var endTimeline = 0f
        private set

    constructor(other: CaptionExtObject) : this() {
        other.labels.forEach { labels.add(it.copy()) }
        view = other.view
        frames = other.frames?.clone()
        timeArrays = other.timeArrays?.toList()
        ninePatch = other.ninePatch?.let { RectF(it) }
        ninePatchText = other.ninePatchText?.let { RectF(it) }
        ninePatchWidth = other.ninePatchWidth
        ninePatchHeight = other.ninePatchHeight
        keyAnimate = other.keyAnimate
        originShow.set(other.originShow)
        showRectF.set(other.showRectF)
        scale = other.scale
        rotateCaption = other.rotateCaption
        index = other.index
        isAutoSize = other.isAutoSize
        startTimeline = other.startTimeline
        endTimeline = other.endTimeline
    }

    fun setVirtualVideo(video: VirtualVideo?, view: VirtualVideoView?) {
        this.view = view
    }

    @get:JvmName("captionAll")
    val captionAll: ArrayList<CaptionItem>
        get() = labels

    fun getCaptionAll(): ArrayList<CaptionItem> = labels

    /** The label being edited (an empty one is added when there is none). */
    val captionItem: CaptionItem
        get() {
            if (labels.isEmpty()) {
                labels.add(CaptionItem())
            }
            return labels.getOrNull(index) ?: labels[0]
        }

    /** The text of the label being edited. */
    var text: String?
        get() = labels.getOrNull(index)?.textContent ?: labels.firstOrNull()?.textContent
        set(value) {
            captionItem.textContent = value
            refreshMeasuring()
        }

    /** Whether the caption is made of several labels or has background frames. */
    val isCaptionLite: Boolean
        get() = labels.size > 1 || (frames?.size() ?: 0) > 0

    fun isAutoSize(): Boolean = isAutoSize

    fun setAutoSize(autoSize: Boolean) {
        isAutoSize = autoSize
    }

    fun addLabel(item: CaptionItem?) {
        if (item != null) {
            labels.add(item)
        }
    }

    /** Drops the labels and the background. */
    fun reset() {
        labels.clear()
        removeListLiteObject()
        ninePatch = null
        ninePatchText = null
        index = 0
    }

    fun removeListLiteObject() {
        frames = null
        timeArrays = null
    }

    fun setFrameArray(frames: SparseArray<FrameInfo>?, timeArrays: List<TimeArray>?) {
        this.frames = frames
        this.timeArrays = timeArrays
    }

    fun setNinePatch(patch: RectF?, textRect: RectF?, width: Float, height: Float) {
        ninePatch = patch
        ninePatchText = textRect
        ninePatchWidth = width
        ninePatchHeight = height
    }

    fun setKeyAnimate(list: List<*>?) {
        keyAnimate = list
    }

    fun getKeyFrameAnimateList(): List<*>? = keyAnimate

    fun setTimeline(start: Float, end: Float) {
        startTimeline = start
        endTimeline = end
    }

    /** Sets the original area (the shown one when null) and the shown area. */
    fun setOriginalRectF(original: RectF?, show: RectF?) {
        if (show == null) {
            return
        }
        originShow.set(original ?: show)
        showRectF.set(show)
    }

    /** Shows the caption in rect; with updateScale the scale follows from the original area. */
    fun refreshShowRectF(rect: RectF?, updateScale: Boolean) {
        if (rect == null) {
            return
        }
        showRectF.set(rect)
        if (updateScale && originShow.width() > 0) {
            scale = rect.width() / originShow.width()
        }
        MediaSource.changed()
    }

    /** The centre of the shown area; setting it moves the area. */
    @set:JvmName("center")
    var center: PointF
        get() = PointF(showRectF.centerX(), showRectF.centerY())
        set(value) = setCenter(value)

    fun setCenter(point: PointF?) {
        if (point != null) {
            showRectF.offset(point.x - showRectF.centerX(), point.y - showRectF.centerY())
        }
    }

    /** Redraws the players; the stand-in has no playback state to reset. */
    fun refresh(canPlay: Boolean, reset: Boolean) {
        MediaSource.changed()
    }

    fun refreshSize() {
        MediaSource.changed()
    }

    /** Measures the labels again and tells the registered receivers. */
    fun refreshMeasuring() {
        MediaSource.changed()
        if (receivers.isEmpty()) {
            return
        }
        val context = view?.context ?: MediaSource.context()
        val targets = receivers.entries.map { it.key to it.value }
        MAIN.post {
            targets.forEach { (receiver, action) -> receiver.onReceive(context, LabelStatusUpdatedIntent(action)) }
        }
    }

    /**
     * Whether the text must now be given a fixed size: the stand-in lays each label out in its
     * own area, so never.
     */
    fun refreshFontSize(): Boolean = false

    /** Registers a receiver for label updates; returns the action its intents carry. */
    fun registered(receiver: BroadcastReceiver?): String? {
        receiver ?: return null
        return receivers.getOrPut(receiver) { ACTION + "." + System.identityHashCode(this) + "." + receivers.size }
    }

    fun unRegistered(receiver: BroadcastReceiver?) {
        receivers.remove(receiver)
    }

    /** Switches to a fixed-size caption watched by receiver, and measures it. */
    fun cutoverCaption(receiver: BroadcastReceiver?) {
        isAutoSize = false
        registered(receiver)
        refreshMeasuring()
    }

    private companion object {
        const val ACTION = "com.vecore.caption.LABEL_STATUS_UPDATED"
        val MAIN = Handler(Looper.getMainLooper())
    }
}
