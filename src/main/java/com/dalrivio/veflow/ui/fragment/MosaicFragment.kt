/*
 * Drives an editing menu that places blur, pixel-art and dewatermark regions on a video. The
 * regions live as MosaicInfo items in the activity-scoped FlowViewModel's shortVideo.mosaicList,
 * and MosaicViewModel.currentMosaic holds the one selected. A DragView overlay added to the
 * listener's container lets the user pick, move and resize regions. Positions are stored as
 * fractions of ValueManager's preview size. Each action edits the item or list and then calls
 * refreshMosaic to redraw. The currentMosaic observer keeps the mask, DragHelper and adapter
 * highlight in step with the selection.
 */
package com.dalrivio.veflow.ui.fragment

import android.annotation.SuppressLint
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.models.DewatermarkObject
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.MosaicInfo
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.BaseInfoAdapter
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MosaicViewModel
import com.dalrivio.veflow.widget.DragView
import kotlinx.android.synthetic.main.flow_fragment_mosaic.*

class MosaicFragment : BaseFlowFragment() {
	companion object {
		@JvmStatic
		fun newInstance() = MosaicFragment()
	}

	// Both view models are scoped to the activity, so the mosaic list and selection are shared
	// with the other screens of that activity.
	private val mFlowViewModel by lazy {
		ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
	}
	private val mMosaicViewModel by lazy {
		ViewModelProvider(requireActivity()).get(MosaicViewModel::class.java)
	}
	// Must be set before init runs, because initView adds the drag overlay to this listener's
	// container; while it is null, playback, copy and editor refreshes are skipped.
	private var mListener: OnMenuListener? = null
	private lateinit var mMosaicAdapter: BaseInfoAdapter<MosaicInfo>
	private lateinit var mDragView: DragView
	private var mGestureDetector: GestureDetector? = null

	fun setListener(listener: OnMenuListener) {
		this.mListener = listener
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun initAdded() {
		// The adapter wraps the same list instance that copy, delete and setStyle change directly.
		mMosaicAdapter = BaseInfoAdapter(mFlowViewModel.shortVideo.mosaicList)
		mMosaicAdapter.setOnItemClickListener { _, _, position ->
			this.onClickSelected(mMosaicAdapter.getItem(position))
		}
		rvAdded.let {
			it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
			it.adapter = mMosaicAdapter
			it.setHasFixedSize(true)
		}

		// Only a single tap does anything here: it clears the current selection when one exists.
		mGestureDetector = GestureDetector(requireContext(), object : GestureDetector.OnGestureListener {
			override fun onShowPress(e: MotionEvent?) {
			}

			override fun onSingleTapUp(e: MotionEvent?): Boolean {
				if (mMosaicViewModel.currentMosaic.value != null) {
					onClickSelected(null)
				}
				return false
			}

			override fun onDown(e: MotionEvent?): Boolean {
				return false
			}

			override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
				return false
			}

			override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
				return false
			}

			override fun onLongPress(e: MotionEvent?) {

			}
		})
		// Returning false lets the RecyclerView still scroll and dispatch item clicks while the
		// detector watches the same events.
		rvAdded.setOnTouchListener { view, event ->
			if (view is RecyclerView) {
				mGestureDetector?.onTouchEvent(event)
			}
			return@setOnTouchListener false
		}
	}

	private fun initView() {
		tvTitle.text = getString(R.string.flow_menu_mosaic)

		btnSure.setOnClickListener { onBackPressed() }
		btnShrink.setOnClickListener {
			if (flMenu.visibility == View.VISIBLE) {
				flMenu.visibility = View.GONE
				btnShrink.setImageResource(R.drawable.flow_ic_arrow_up)
			} else {
				btnShrink.setImageResource(R.drawable.flow_ic_arrow_down)
				flMenu.visibility = View.VISIBLE
			}
		}
		btnPlay.setOnClickListener {
			mListener?.let {
				if (it.editorView.isPlaying) {
					it.onVideoPause()
				} else {
					it.onVideoStart()
				}
			}
		}


		// The overlay fills the editor container and is set up by DragHelper, which later receives
		// the selected item and is released in onDestroyView.
		mDragView = DragView(context, null)
		mDragView.layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		mListener?.container?.addView(mDragView)
		DragHelper.initMosaic(mDragView)

		mDragView.setListener(object : DragView.OnDragListener {
			override fun onDelete() {
				onClickDelete()
			}

			override fun onAlign(align: Int) {}

			override fun onTouchDown() {}

			override fun onTouchUp() {}

			override fun getWidth(): Float {
				return ValueManager.previewWidth
			}

			override fun getHeight(): Float {
				return ValueManager.previewHeight
			}

			// State for double-tap detection on an already selected region.
			var time: Long = 0
			var clickNum = 0
			// A tap outside the current region is hit-tested in fractions. With a 1000x500
			// preview, a tap at (250, 100) becomes (0.25, 0.2). The list is scanned from the end,
			// so the most recently added region under the point wins. A miss selects null.
			override fun onClick(other: Boolean, x: Float, y: Float) {
				if (!other) {
					val itemList = mFlowViewModel.shortVideo.mosaicList
					var selected: MosaicInfo? = null
					val point =
						floatArrayOf(x / getWidth(), y / getHeight())
					val it = itemList.listIterator(itemList.size)
					while (it.hasPrevious()) {
						val item = it.previous()
						if (item.showRectF.contains(point[0], point[1])) {
							selected = item
							break
						}
					}

					time = 0
					this@MosaicFragment.onClickSelected(selected)
					return
				}

				// The local time shadows the field. The first tap (field 0) sets clickNum to 1. A
				// second tap within 300 ms reaches 2 and opens the editor. A longer gap only
				// resets the count, so that tap starts no new pair.
				val time = System.currentTimeMillis()
				if (!(time - this.time < 300 || this.time == 0L)) {
					// 再次点击，重置点击次数重新计算
					clickNum = 0
				} else if (++clickNum >= 2) {
					clickNum = 0
					onEdit()
				}
				this.time = System.currentTimeMillis()
			}

			override fun onEdit() {
				this@MosaicFragment.onClickEditMosaic()
			}

			override fun onClickOther(position: Int) {
			}

			// One RectF is reused for every rectangle change.
			private val mShowRectF = RectF()
			override fun onRectChange(rectF: RectF?, angle: Float): Boolean {
				if (rectF != null) {
					// The indexed set is RectF.set(left, top, right, bottom), dividing pixels by
					// preview size. For example, left 100 on a 1000-wide preview gives 0.1.
					mShowRectF[rectF.left / getWidth(), rectF.top / getHeight(), rectF.right / getWidth()] =
						rectF.bottom / getHeight()
					mMosaicViewModel.currentMosaic.value?.setShowRectF(mShowRectF)
					this@MosaicFragment.refreshMosaic()
				}
				return true
			}
		})


		btnAdd.setOnClickListener { newMosaic() }
		btnEdit.setOnClickListener { onClickEditMosaic() }
		btnCopy.setOnClickListener { onClickCopy() }
		// Reset acts on the selected item only and then redraws.
		btnReset.setOnClickListener {
			mMosaicViewModel.currentMosaic.value?.onReset()
			refreshMosaic()
		}
		btnDelete.setOnClickListener { onClickDelete() }


		rvAdded.setOnClickListener { onClickSelected(null) }

		rgMenu.setOnCheckedChangeListener { _, id -> setStyle(id) }

		seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			// Only user drags are written, as progress over max: 30 of 100 gives strength 0.3.
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				if (fromUser) {
					mMosaicViewModel.currentMosaic.value?.markObject?.value =
						(progress.toFloat() / (seekBar.max.toFloat()))
					refreshMosaic()
				}
			}

			// Playback pauses while the user drags the strength bar.
			override fun onStartTrackingTouch(seekBar: SeekBar) {
				mListener?.let { listener ->
					listener.onVideoPause()
				}
			}

			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})
	}

	// Clearing currentMosaic first lets its observer run before llStyle is shown, so the
	// observer's hide step does not undo it. With no selection, setStyle then creates a new item
	// in the checked style.
	private fun newMosaic() {
		menuMask.visibility = View.VISIBLE
		mDragView.setShowRect(RectF())
		DragHelper.selectedMosaic(null)
		mMosaicViewModel.currentMosaic.value = null
		mMosaicAdapter.setLastChecked(-1)
		llStyle.visibility = View.VISIBLE
		setStyle(rgMenu.checkedRadioButtonId)
	}


	// The copy is appended to the list and becomes the selection.
	private fun onClickCopy() {
		mMosaicViewModel.currentMosaic.value?.let {
			val info = it.onCopy(mListener?.editorVideo, mListener?.editorView)
			mFlowViewModel.shortVideo.mosaicList.add(info)
			onClickSelected(info)
			refreshMosaic()
		}
	}

	// The effect is removed from the editor first. Then the first list entry with the same markId
	// is removed and the selection cleared.
	private fun onClickDelete() {
		mMosaicViewModel.currentMosaic.value?.let { item ->
			item.markObject.remove()
			mListener?.editorView?.refresh()

			val itemList = mFlowViewModel.shortVideo.mosaicList
			val it = itemList.iterator()
			while (it.hasNext()) {
				val mt = it.next()
				if (mt.markId == item.markId) {
					itemList.remove(mt)
					break
				}
			}
			onClickSelected(null)
		}
	}

	// Does nothing while the style panel is open. Otherwise it checks the radio button matching
	// the item's type; a change in the checked button makes the group listener call setStyle with
	// that id.
	private fun onClickEditMosaic() {
		if (llStyle.visibility == View.VISIBLE) {
			return
		}
		llStyle.visibility = View.VISIBLE
		mMosaicViewModel.currentMosaic.value?.let {
			when (it.markObject.type) {
				DewatermarkObject.Type.mosaic -> btnPixelArt.isChecked = true
				DewatermarkObject.Type.watermark -> btnDewatermark.isChecked = true
				else -> btnBlur.isChecked = true
			}
			// Maps the stored 0..1 strength back to bar progress.
			seekBar.progress = (it.markObject.value * seekBar.max).toInt()
		}
	}

	// The item's mark object is bound to the editor before it is published, so the observer sees
	// an attached item.
	private fun onClickSelected(item: MosaicInfo?) {
		item?.apply {
			this.markObject?.setVirtualVideo(mListener?.editorVideo, mListener?.editorView)
		}
		mMosaicViewModel.setCurrent(item)
	}

	// Leaves edit mode on the selected mark, then redraws the editor and the drag frame.
	private fun refreshMosaic() {
		mMosaicViewModel.currentMosaic.value?.let {
			it.markObject?.quitEditCaptionMode(true)
		}
		mListener?.editorView?.refresh()
		DragHelper.refreshFrame()
	}

	// Maps the checked radio id to an effect type, label and icon; any other id, such as -1 when
	// none is checked, falls back to pixel art. Dewatermark hides the strength bar but keeps its
	// space.
	private fun setStyle(id: Int) {
		val style: DewatermarkObject.Type
		val markName: String
		val markCover: Int
		when (id) {
			R.id.btnBlur -> {
				seekBar.visibility = View.VISIBLE
				style = DewatermarkObject.Type.blur
				markName = getString(R.string.flow_blur)
				markCover = R.drawable.flow_ic_mosaic_blur_n
			}
			R.id.btnPixelArt -> {
				seekBar.visibility = View.VISIBLE
				style = DewatermarkObject.Type.mosaic
				markName = getString(R.string.flow_pixel_art)
				markCover = R.drawable.flow_ic_mosaic_pixel_n
			}
			R.id.btnDewatermark -> {
				seekBar.visibility = View.INVISIBLE
				style = DewatermarkObject.Type.watermark
				markName = getString(R.string.flow_dewatermark)
				markCover = R.drawable.flow_ic_mosaic_dewatermark_n
			}
			else -> {
				seekBar.visibility = View.VISIBLE
				style = DewatermarkObject.Type.mosaic
				markName = getString(R.string.flow_pixel_art)
				markCover = R.drawable.flow_ic_mosaic_pixel_n
			}
		}

		mMosaicViewModel.currentMosaic.value?.let {
			// For an existing item, the bar is first moved to the item's stored strength, then the
			// new style is applied.
			seekBar.progress = (it.markObject.value * seekBar.max).toInt()
			it.setStyle(style)
			it.markName = markName
			it.markCoverId = markCover

		} ?: run {
			// With no selection, a new item is created spanning the whole video from 0 to its
			// duration. Its strength is taken from the current bar position.
			val item = MosaicInfo()
			item.init(mListener?.editorVideo, mListener?.editorView)
			item.setTimeline(0f, mFlowViewModel.shortVideo.duration.toFloat())
			item.setStyle(style)
			item.markName = markName
			item.markCoverId = markCover
			item.markObject.value = (seekBar.progress * 1f) / seekBar.max.toFloat()

			mFlowViewModel.shortVideo.mosaicList.add(item)
			onClickSelected(item)
			item.markObject.quitEditCaptionMode(true)
		}

		refreshMosaic()
	}

	override fun getLayoutId(): Int {
		return R.layout.flow_fragment_mosaic
	}

	// initView must run first because it creates mDragView, which initAdded's selection and the
	// observers use.
	override fun init() {
		initView()
		initAdded()

		// The overlay is hidden during playback and the play button shows the opposite action.
		mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner, {
			mDragView.visibility = if (it) View.INVISIBLE else View.VISIBLE
			btnPlay.setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
		})

		// A non-null selection lifts the menu mask and highlights the item by markId. Null masks
		// the menu, empties the overlay rectangle and closes the style panel.
		mMosaicViewModel.currentMosaic.observe(viewLifecycleOwner, {
			if (it != null) {
				menuMask.visibility = View.GONE
				DragHelper.selectedMosaic(it)
				mMosaicAdapter.setLastChecked(it.markId)
			} else {
				menuMask.visibility = View.VISIBLE
				mDragView.setShowRect(RectF())
				DragHelper.selectedMosaic(null)
				mMosaicAdapter.setLastChecked(-1)
				if (llStyle.visibility == View.VISIBLE) {
					llStyle.visibility = View.GONE
					mMosaicAdapter.notifyDataSetChanged()
				}
			}
		})
		// Opens with nothing selected, which runs the observer's null branch.
		onClickSelected(null)
	}

	// The first back press only closes an open style panel; a later one saves the draft and leaves
	// the menu. Both paths return 0.
	override fun onBackPressed(): Int {
		if (llStyle.visibility == View.VISIBLE) {
			llStyle.visibility = View.GONE
			mMosaicAdapter.notifyDataSetChanged()
			return 0
		}

		mFlowViewModel.saveDraft()
		mListener?.onCancel()
		return 0
	}

	// Releases DragHelper, which holds the overlay set up in initView.
	override fun onDestroyView() {
		super.onDestroyView()
		DragHelper.release()
	}
}
