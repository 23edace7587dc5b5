/*
 * Binds one shared DragView to whichever editable element is currently selected (subtitle,
 * sticker, mosaic, subtitle template or collage), converting that element's normalized 0..1
 * rectangle into preview pixels using ValueManager.previewWidth and previewHeight. It also runs a
 * text input panel: init wires the panel's views, startSubtitle or startSubtitleTemplate fills the
 * EditText and raises the keyboard, and a global layout listener detects the keyboard appearing or
 * hiding so it can position the panel and the caption list. Typed text is written straight back
 * into the caption objects, and a CaptionBroadcastReceiver registered with the caption re-runs
 * progress whenever its label status updates. The expected order is init, then the matching
 * init<Type> to set the DragView, then selected<Type>, and release at the end.
 */
package com.dalrivio.veflow.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.base.lib.utils.CoreUtils
import com.vecore.base.lib.utils.InputUtls
import com.vecore.models.internal.LabelStatusUpdatedIntent
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.CollageInfo
import com.dalrivio.veflow.bean.data.MosaicInfo
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.info.AreaInfo
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.SubtitleTextAdapter
import com.dalrivio.veflow.widget.DragBorderLineView
import com.dalrivio.veflow.widget.DragView
import kotlin.math.abs
import kotlin.math.min

@SuppressLint("StaticFieldLeak")
object DragHelper {
    /**
     * The one DragView shared by every element kind; each init<Type> method just replaces it, and
     * progress does nothing while it is null.
     */
    private var dragView: DragView? = null
    /**
     * Current selections; progress pushes every non-null one of these into dragView in turn, so
     * the fields are not cleared by selecting a different kind.
     */
    private var currentSubtitle: SubtitleInfo? = null
    private var currentSticker: StickerInfo? = null
    private var currentMosaic: MosaicInfo? = null
    private var currentCollage: CollageInfo? = null
    private var currentSubtitleTemplate: SubtitleExtInfo? = null
    private var llWordEdit: View? = null
    private var etInput: EditText? = null
    /**
     * At most one receiver is held; registeredCaption and getReceiver replace it and
     * unRegisteredCaption sets it back to null.
     */
    private var receiver: CaptionBroadcastReceiver? = null
    private var activity: Activity? = null
    private var rvText: RecyclerView? = null
    private var subtitleTextAdapter: SubtitleTextAdapter? = null
    /**
     * Kept so removeInputListener can detach it later; controlKeyboardLayout removes the previous
     * one before adding, so only one is attached at a time.
     */
    private var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Content view of the activity from init, measured to tell whether the soft keyboard is
     * covering part of the window.
     */
    private var treeView: View? = null
    private var dragBorderView: DragBorderLineView? = null
    /**
     * Pixel height of a one-line input box, the base that setInputHeight grows from.
     */
    private val inputHeight = CommonUtils.dip2px(30f)
    /**
     * True while the panel counts as hidden; possiblyResizeChildOfContent only acts on a change of
     * this state, not on every layout pass.
     */
    private var mIsHide = true
    private val mTreeRect = Rect()
    /**
     * Estimated window y of the keyboard top, e.g. content bottom 2000 px with an 800 px keyboard
     * gives 1200.
     */
    private var mTy = 0
    /**
     * The same list instance is handed to SubtitleTextAdapter in init, so clearing and refilling
     * it here changes what the caption list shows.
     */
    private val textList = ArrayList<String>()
    /**
     * Half-width in pixels of the band around the preview centre inside which dragBorder snaps and
     * draws a guide line.
     */
    private val TOLERANCE_PIXEL = CoreUtils.dpToPixel(5f)
    private const val TOLERANCE_TIME = 1300 //ms
    var drawHor = false
    var drawVer = false
    /**
     * Set to false around programmatic setText calls so the TextWatcher neither writes the text
     * back into the caption nor resizes the input.
     */
    private var isChangedByInputManager = true
    /**
     * Last time the element centre was outside the horizontal band (verTime: the vertical band);
     * dragBorder measures snap duration from these.
     */
    var horTime = 0L
    var verTime = 0L

    /**
     * 控制键盘弹出
     */
    private fun controlKeyboardLayout() {
        // Removing first keeps listeners from stacking on repeated calls; it also resets mIsHide
        // to true, so the next keyboard layout counts as a fresh show.
        removeInputListener()
        mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { possiblyResizeChildOfContent() }
        treeView?.viewTreeObserver?.addOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    /**
     * Compares the root view height with the visible window frame, e.g. 2340 px root and 1500 px
     * visible gives 840, which passes the threshold and counts as keyboard shown.
     */
    private fun possiblyResizeChildOfContent() {
        val r = Rect()
        treeView?.getWindowVisibleDisplayFrame(r)
        val screenHeight = treeView?.rootView?.height ?: 1080
        val heightDifference = screenHeight - r.height()
        if (heightDifference > 200) { // 大小超过200时，一般为显示虚拟键盘事件
            // Runs once per hidden-to-shown change: records the keyboard top, shows the panel and,
            // for a multi-caption template, fills the caption list.
            if (mIsHide) {
                mIsHide = false
                treeView?.getGlobalVisibleRect(mTreeRect)
                mTy = mTreeRect.bottom - heightDifference
                llWordEdit?.visibility = View.VISIBLE
                currentSubtitleTemplate?.apply {
                    // Each caption item contributes its text, or its hint when the text is empty,
                    // so the list never shows a blank entry for an item that has a hint.
                    if (captionExtObject.captionAll.size > 0) {
                        val curIndex = captionExtObject.index
                        rvText?.visibility = View.VISIBLE
                        dragView?.setOtherIndex(curIndex)
                        textList.clear()
                        captionExtObject.captionAll.forEach {
                            var name = it.textContent
                            if (name.isNullOrEmpty()) {
                                name = it.hintContent
                            }
                            textList.add(name)
                        }
                        subtitleTextAdapter?.setCheckLast(curIndex)
                    }
                } ?: run {
                    rvText?.visibility = View.GONE
                }
                // Called after rvText visibility is decided because setInputHeight lifts the panel
                // an extra 50 dp when the list is visible.
                setInputHeight()
                treeView?.requestLayout()
            }
        } else {
            //隐藏键盘的操作
            if (!mIsHide) {
                llWordEdit?.visibility = View.GONE
                mIsHide = true
                rvText?.visibility = View.GONE
                treeView?.requestLayout()
            }
        }
    }

    fun refreshFrame() {
        progress()
    }

    /**
     * Returns 0 when the input panel was open and has now been closed, so the back press is
     * consumed, and -1 otherwise; both save calls send an action_input broadcast, so two are sent.
     */
    fun onBackPressed(): Int {
        if (llWordEdit?.visibility == View.VISIBLE) {
            saveSubtitle()
            saveSubtitleTemplate()
        } else {
            return -1
        }
        return 0
    }

    fun closeDragBorder() {
        drawHor = false
        drawVer = false
        dragBorderView?.drawHorLine(false)
        dragBorderView?.drawVerLine(false)
    }

    /**
     * Takes a normalized 0..1 rectangle, centres it on either axis while its pixel centre is
     * within TOLERANCE_PIXEL of the preview centre, pushes the snapped pixel rect to dragView and
     * returns the same instance, possibly changed. If either view is null, show comes back
     * untouched.
     */
    fun dragBorder(show: RectF): RectF {
        dragBorderView?.let { dragView?.run {
            val previewWidth = ValueManager.previewWidth
            val previewHeight = ValueManager.previewHeight
            val dragCenter = center
            val dx = abs(dragCenter.x - previewWidth / 2F) < TOLERANCE_PIXEL
            // Snapping lasts only while the element has been near the centre for less than
            // TOLERANCE_TIME since it last sat outside the band, because horTime is refreshed on
            // every frame outside the band. After 1300 ms inside the band the element moves
            // freely, so it can be nudged off-centre.
            if (dx && (System.currentTimeMillis() - horTime) < TOLERANCE_TIME) {
                // Keeps the width and centres it, e.g. width 0.4 gives left 0.3 and right 0.7.
                show.set((1 - show.width()) / 2F, show.top, (1 + show.width()) / 2F, show.bottom)
                setMoveShowRect(show.left * previewWidth,
                    show.top * previewHeight,
                    show.right * previewWidth,
                    show.bottom * previewHeight
                )
            } else if (!dx) {
                horTime = System.currentTimeMillis()
            }
            it.drawHorLine(dx)
            val dy = abs(dragCenter.y - previewHeight / 2F) < TOLERANCE_PIXEL
            // Same time-limited snapping on the vertical axis, keeping the height, e.g. height 0.2
            // gives top 0.4 and bottom 0.6.
            if (dy && (System.currentTimeMillis() - verTime) < TOLERANCE_TIME) {
                show.set(show.left, (1 - show.height()) / 2F, show.right, (1 + show.height()) / 2F)
                setMoveShowRect(show.left * previewWidth,
                    show.top * previewHeight,
                    show.right * previewWidth,
                    show.bottom * previewHeight
                )
            } else if (!dy) {
                verTime = System.currentTimeMillis()
            }
            it.drawVerLine(dy)
            // Vibrates only on the frame an axis enters its band, because drawHor and drawVer
            // still hold the previous frame's state here.
            if ((dx && !drawHor) || (dy && !drawVer)) {
                vibration()
            }
            drawHor = dx
            drawVer = dy
        } }
        return show
    }

    /**
     * 关闭键盘的监听
     */
    private fun removeInputListener() {
        // Resetting here means a later layout with the keyboard still up is handled as a new show.
        mIsHide = true
        if (mGlobalLayoutListener != null) {
            treeView?.viewTreeObserver?.removeOnGlobalLayoutListener(mGlobalLayoutListener)
            mGlobalLayoutListener = null
        }
    }

    /**
     * 保存字幕
     */
    private fun saveSubtitle() {
        llWordEdit?.visibility = View.GONE
        InputUtls.hideKeyboard(etInput)
        removeInputListener()
        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("action_input")) }
    }

    /**
     * 保存字幕
     */
    private fun saveSubtitleTemplate() {
        llWordEdit?.visibility = View.GONE
        InputUtls.hideKeyboard(etInput)
        removeInputListener()
        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("action_input")) }
    }

    /**
     * Posted so lineCount reflects the text after layout. Height is (min(4, lines) - 1) * 18 dp +
     * 30 dp, e.g. 3 lines gives 66 dp and anything past 4 lines stays at 84 dp; the panel y is
     * then mTy minus that height minus another 30 dp, and minus 50 dp more when the caption list
     * is visible.
     */
    internal fun setInputHeight() {
        etInput?.post {
            val lc = etInput?.lineCount ?: 1
            val maxLc = 4
            val preH = CommonUtils.dip2px(18f)
            val height = (min(maxLc, lc) - 1) * preH + inputHeight
            val lp = etInput?.layoutParams as RelativeLayout.LayoutParams
            lp.height = height
            etInput?.layoutParams = lp
            llWordEdit?.apply {
                var y = mTy - height - inputHeight
                rvText?.run {
                    if (visibility == View.VISIBLE) {
                        y -= CommonUtils.dip2px(50f)
                    }
                }
                setY(y.toFloat())
            }
        }
    }

    /**
     * 展示键盘
     */
    private fun showKeyboard() {
        // Acts only when the panel is GONE; the panel itself becomes visible later, when the
        // layout listener sees the keyboard.
        if (llWordEdit?.visibility == View.GONE) {
            controlKeyboardLayout()
            InputUtls.showInput(etInput)
        }
    }

    /**
     * One 40 ms pulse; on API 26 and above -1 is VibrationEffect.DEFAULT_AMPLITUDE.
     */
    private fun vibration() {
        activity?.apply {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE)
            vibrator?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (vibrator as Vibrator).vibrate(VibrationEffect.createOneShot(40, -1))
                } else {
                    (vibrator as Vibrator).vibrate(40)
                }
            }
        }
    }

    /**
     * For each selected element, scales its normalized rect by the preview size and hands the
     * pixel rect and angle to dragView. For subtitles and templates it also writes the rect back
     * in normalized form through refreshShowRectF with false, and in lite mode it gives dragView
     * every caption item's area as the other areas to draw.
     */
    private fun progress() {
        if (null == dragView) {
            return
        }
        currentSubtitle?.apply {
            // For a plain subtitle the other areas are shown only while mHideDashed is false;
            // templates skip that check.
            if (captionExtObject.isCaptionLite && !mHideDashed) {
                captionExtObject.captionAll?.let { list ->
                    val areaList = ArrayList<AreaInfo>()
                    list.forEach {
                        areaList.add(AreaInfo(it.showRect, it.angle.toFloat()))
                    }
                    dragView?.run {
                        setOtherAreaList(areaList)
                        setOtherShow(true)
                    }
                } ?: run {
                    dragView?.setOtherShow(false)
                }
            } else {
                dragView?.setOtherShow(false)
            }
            val rectF =
                captionExtObject.showRectF.let {
                    val left = it.left * ValueManager.previewWidth
                    val top = it.top * ValueManager.previewHeight
                    val right = it.right * ValueManager.previewWidth
                    val bottom = it.bottom * ValueManager.previewHeight
                    RectF(left, top, right, bottom)
                }
            dragView?.setData(rectF, captionExtObject.rotateCaption)
            // Dividing back by the preview size gives the same normalized values up to float
            // rounding, so the caption keeps its rect in the form it came in.
            val floatRect = RectF(
                rectF.left / ValueManager.previewWidth, rectF.top / ValueManager.previewHeight,
                rectF.right / ValueManager.previewWidth, rectF.bottom / ValueManager.previewHeight
            )
            captionExtObject.refreshShowRectF(floatRect, false)
            captionExtObject.rotateCaption = captionExtObject.rotateCaption
        }
        currentSticker?.apply {
            val rectF =
                showRectF.let {
                    val left = it.left * ValueManager.previewWidth
                    val top = it.top * ValueManager.previewHeight
                    val right = it.right * ValueManager.previewWidth
                    val bottom = it.bottom * ValueManager.previewHeight
                    RectF(left, top, right, bottom)
                }
            dragView?.setData(rectF, angle)
            // Stickers store the round-tripped rect straight into their showRectF; mosaics are
            // only displayed.
            showRectF.set(
                rectF.left / ValueManager.previewWidth, rectF.top / ValueManager.previewHeight,
                rectF.right / ValueManager.previewWidth, rectF.bottom / ValueManager.previewHeight
            )
        }
        currentMosaic?.apply {
            val rectF =
                showRectF.let {
                    val left = it.left * ValueManager.previewWidth
                    val top = it.top * ValueManager.previewHeight
                    val right = it.right * ValueManager.previewWidth
                    val bottom = it.bottom * ValueManager.previewHeight
                    RectF(left, top, right, bottom)
                }
            dragView?.setData(rectF, 0f)
        }
        currentSubtitleTemplate?.apply {
            if (captionExtObject.isCaptionLite) {
                captionExtObject.captionAll?.let { list ->
                    val areaList = ArrayList<AreaInfo>()
                    list.forEach {
                        areaList.add(AreaInfo(it.showRect, it.angle.toFloat()))
                    }
                    dragView?.run {
                        setOtherAreaList(areaList)
                        setOtherShow(true)
                    }
                } ?: run {
                    dragView?.setOtherShow(false)
                }
            } else {
                dragView?.setOtherShow(false)
            }
            val rectF =
                captionExtObject.showRectF.let {
                    val left = it.left * ValueManager.previewWidth
                    val top = it.top * ValueManager.previewHeight
                    val right = it.right * ValueManager.previewWidth
                    val bottom = it.bottom * ValueManager.previewHeight
                    RectF(left, top, right, bottom)
                }
            dragView?.setData(rectF, captionExtObject.rotateCaption)
            val floatRect = RectF(
                rectF.left / ValueManager.previewWidth, rectF.top / ValueManager.previewHeight,
                rectF.right / ValueManager.previewWidth, rectF.bottom / ValueManager.previewHeight
            )
            captionExtObject.refreshShowRectF(floatRect, false)
            captionExtObject.rotateCaption = captionExtObject.rotateCaption
        }
        currentCollage?.apply {
            var rectF = mediaObject.showRectF
            // An empty collage rect is replaced by the full frame 0,0,1,1 and pushed into the
            // media object before being scaled.
            if (rectF.isEmpty) {
                rectF = RectF(0f, 0f, 1f, 1f)
                mediaObject.showRectF = rectF
                mediaObject.refresh()
            }
            rectF.let {
                val left = it.left * ValueManager.previewWidth
                val top = it.top * ValueManager.previewHeight
                val right = it.right * ValueManager.previewWidth
                val bottom = it.bottom * ValueManager.previewHeight
                rectF = RectF(left, top, right, bottom)
            }
            // The collage angle is passed negated, unlike the other element kinds.
            dragView?.setData(rectF, -mediaObject.showAngle.toFloat())
        }
    }

    /**
     * unRegisteredCaption must run before the current fields are cleared, since it looks up the
     * current caption objects to unregister from; the panel views and activity stay set.
     */
    fun release() {
        removeInputListener()
        unRegisteredCaption()
        currentSubtitle = null
        currentSticker = null
        currentMosaic = null
        currentSubtitleTemplate = null
        currentCollage = null
        dragView = null
    }

    /**
     * Must run before startSubtitle or startSubtitleTemplate, which rely on etInput, llWordEdit
     * and treeView found here; the clear button's empty text goes through the TextWatcher, so the
     * caption then shows the hint.
     */
    fun init(a: Activity, view: View) {
        activity = a
        treeView = a.findViewById(android.R.id.content)
        view.findViewById<ImageView>(R.id.ivClear)
            .setOnClickListener { etInput?.setText("") }

        view.findViewById<ImageView>(R.id.btnHide)
            .setOnClickListener { saveSubtitle() }

        llWordEdit = view.findViewById(R.id.llInput)
        etInput = view.findViewById(R.id.editInput)
        etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Writes every user edit into the selected caption's text and markName and re-measures
            // it; empty input is replaced by the hint so the caption is not left blank.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!isChangedByInputManager) {
                    return
                }
                var text = s.toString()
                if (text.isEmpty()) {
                    text = etInput?.hint.toString()
                }
                currentSubtitle?.apply {
                    captionExtObject.text = text
                    markName = text
                    captionExtObject.refreshMeasuring()
                }
                currentSubtitleTemplate?.apply {
                    captionExtObject.text = text
                    markName = text
                    captionExtObject.refreshMeasuring()
                    if (rvText?.visibility == View.VISIBLE) {
                        subtitleTextAdapter?.modifyName(text)
                    }
                }
            }

            // Resizes the input only for user edits, matching the guard in onTextChanged.
            override fun afterTextChanged(s: Editable) {
                if (isChangedByInputManager) {
                    setInputHeight()
                }
            }
        })
        subtitleTextAdapter = SubtitleTextAdapter(textList)
        rvText = view.findViewById(R.id.recycler)
        rvText?.run {
            val layoutManager = LinearLayoutManager(a, RecyclerView.HORIZONTAL, false)
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = subtitleTextAdapter
        }

        // Switching captions in the list moves the caption index, the highlighted item and the
        // dragView's other index together, then loads that caption's text without feeding it back
        // through the watcher.
        subtitleTextAdapter?.setOnItemClickListener { _, _, position ->
            currentSubtitleTemplate?.let {
                it.captionExtObject.index = position
                subtitleTextAdapter?.setCheckLast(position)
                dragView?.setOtherIndex(position)
                isChangedByInputManager = false
                val currentText = it.captionExtObject.text
                etInput?.setText(currentText)
                if (!currentText.isNullOrEmpty()) {
                    etInput?.setSelection(currentText.length)
                }
                isChangedByInputManager = true
                val hint = it.captionExtObject.captionItem.hintContent
                 ?: a.getString(R.string.flow_subtitle_hint)
                etInput?.hint = hint
            }
        }
        dragBorderView = view.findViewById(R.id.dragBorderView)
    }

    fun initSticker(view: DragView) {
        dragView = view
    }

    fun initMosaic(view: DragView) {
        dragView = view
    }

    fun initSubtitle(view: DragView) {
        dragView = view
    }

    fun initSubtitleTemplate(view: DragView) {
        dragView = view
    }

    fun initCollage(view: DragView) {
        dragView = view
    }

    /**
     * Keeps the panel in step when another caption area is chosen: the hint always follows the new
     * index, but the text and list selection change only while the list is visible; otherwise the
     * dragView's other index is set to -1.
     */
    fun onClickOther(position: Int) {
        currentSubtitleTemplate?.let {
            it.captionExtObject.index = position
            val hint = it.captionExtObject.captionItem.hintContent
            etInput?.apply {
                setHint(hint ?: activity?.getString(R.string.flow_subtitle_hint))
            }
            if (rvText?.visibility == View.VISIBLE) {
                subtitleTextAdapter?.setCheckLast(position)
                isChangedByInputManager = false
                val currentText = it.captionExtObject.text
                etInput?.setText(currentText)
                if (!currentText.isNullOrEmpty()) {
                    etInput?.setSelection(currentText.length)
                }
                isChangedByInputManager = true
                dragView?.setOtherIndex(position)
            } else {
                dragView?.setOtherIndex(-1)
            }
        }
    }

    /**
     * Null info only clears the field; dragView is set up and refreshed only for a non-null
     * sticker.
     */
    fun selectedSticker(info: StickerInfo?) {
        currentSticker = info
        info?.apply {
            dragView?.run {
                setCtrRotation(true)
                setCtrDelete(true)
                setCtrAlign(false)
                setCtrEdit(true)
                setControl(false)
                setEnabledAngle(true)
                setEnabledProportion(false)
            }
            progress()
        }
    }

    /**
     * Mosaics get proportional scaling with angle changes off, and no delete or edit controls.
     */
    fun selectedMosaic(info: MosaicInfo?) {
        currentMosaic = info
        info?.apply {
            dragView?.run {
                setCtrRotation(true)
                setCtrDelete(false)
                setCtrAlign(false)
                setCtrEdit(false)
                setControl(false)
                setEnabledAngle(false)
                setEnabledProportion(true)
            }
            progress()
        }
    }

    /**
     * Besides setting up dragView and refreshing, a subtitle selection registers a caption
     * receiver so size changes update the frame.
     */
    fun selectedSubtitle(info: SubtitleInfo?) {
        currentSubtitle = info
        info?.apply {
            dragView?.run {
                setCtrRotation(true)
                setCtrDelete(true)
                setCtrAlign(false)
                setCtrEdit(true)
                setControl(false)
                setEnabledAngle(true)
                setEnabledProportion(false)
            }
            progress()
            registeredCaption()
        }
    }

    fun selectedSubtitleTemplate(info: SubtitleExtInfo?) {
        currentSubtitleTemplate = info
        info?.apply {
            dragView?.run {
                setCtrRotation(true)
                setCtrDelete(true)
                setCtrAlign(false)
                setCtrEdit(true)
                setControl(false)
                setEnabledAngle(true)
                setEnabledProportion(false)
            }
            progress()
            registeredCaption()
        }
    }

    /**
     * Collages show no rotation, delete or edit control, though angle changes stay enabled.
     */
    fun selectedCollage(info: CollageInfo?) {
        currentCollage = info
        info?.apply {
            dragView?.run {
                setCtrRotation(false)
                setCtrDelete(false)
                setCtrAlign(false)
                setCtrEdit(false)
                setControl(false)
                setEnabledAngle(true)
                setEnabledProportion(false)
            }
            progress()
        }
    }

    /**
     * Loads the caption's hint and text into the input with the watcher muted, placing the cursor
     * at the end, then opens the keyboard.
     */
    fun startSubtitle() {
        currentSubtitle?.apply {
            registeredCaption()
            isChangedByInputManager = false
            val hint = captionExtObject.captionItem.hintContent
             ?: activity?.getString(R.string.flow_subtitle_hint)
            etInput?.hint = hint
            val currentText = captionExtObject.text
            etInput?.setText(currentText)
            if (!currentText.isNullOrEmpty()) {
                etInput?.setSelection(currentText.length)
            }
            isChangedByInputManager = true
            showKeyboard()
        }
    }

    /**
     * Same as startSubtitle, except that the hint is updated only when the template has a current
     * caption item.
     */
    fun startSubtitleTemplate() {
        currentSubtitleTemplate?.apply {
            registeredCaption()
            isChangedByInputManager = false
            captionExtObject.captionItem?.let {
                etInput?.run {
                    val hint = it.hintContent
                     ?: activity?.getString(R.string.flow_subtitle_hint)
                    this.hint = hint
                }
            }
            val currentText = captionExtObject.text
            etInput?.setText(currentText)
            if (!currentText.isNullOrEmpty()) {
                etInput?.setSelection(currentText.length)
            }
            isChangedByInputManager = true
            showKeyboard()
        }
    }

    /**
     * Replaces any earlier receiver, but only for captions that are not auto-sized; if a subtitle
     * and a template are both selected, the template's registration is the one kept.
     */
    private fun registeredCaption() {
        currentSubtitle?.apply {
            unRegisteredCaption()
            captionExtObject.run {
                if (!isAutoSize) {
                    receiver = CaptionBroadcastReceiver()
                    receiver!!.action = captionExtObject.registered(receiver)
                }
            }
        }
        currentSubtitleTemplate?.apply {
            unRegisteredCaption()
            captionExtObject.run {
                if (!isAutoSize) {
                    receiver = CaptionBroadcastReceiver()
                    receiver!!.action = captionExtObject.registered(receiver)
                }
            }
        }
    }

    /**
     * Drops any existing registration and returns a new, unregistered receiver; with no subtitle
     * or template selected it returns whatever receiver is already held.
     */
    fun getReceiver(): BroadcastReceiver? {
        currentSubtitle?.apply {
            if (null != receiver) {
                unRegisteredCaption()
            }
            receiver = CaptionBroadcastReceiver()
        }
        currentSubtitleTemplate?.apply {
            if (null != receiver) {
                unRegisteredCaption()
            }
            receiver = CaptionBroadcastReceiver()
        }
        return receiver
    }

    /**
     * Sets receiver to null even when no caption is selected to unregister it from.
     */
    fun unRegisteredCaption() {
        if (null != receiver) {
            currentSubtitle?.let {
                it.captionExtObject?.unRegistered(receiver)
            }
            currentSubtitleTemplate?.let {
                it.captionExtObject?.unRegistered(receiver)
            }

        }
        receiver = null
    }

    /**
     * On a LabelStatusUpdatedIntent, re-measures the selected captions and re-runs progress so the
     * drag frame matches the new label size.
     */
    class CaptionBroadcastReceiver : BroadcastReceiver() {
        var action: String? = null
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent is LabelStatusUpdatedIntent) {
                currentSubtitle?.let {
                    it.captionExtObject?.refreshSize()
                }
                currentSubtitleTemplate?.let {
                    it.captionExtObject?.refreshSize()
                }
                progress()
            }
        }
    }
}
