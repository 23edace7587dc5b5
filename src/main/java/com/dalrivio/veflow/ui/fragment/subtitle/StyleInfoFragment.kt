/*
 * Edits the style of the subtitle held in the activity-shared SubtitleViewModel: colours, opacity,
 * stroke, shadow, bold/italic/underline, line spacing, letter kerning, preset styles and fonts.
 * Each control writes into currentSubtitle.value.captionExtObject.captionItem and then calls
 * refresh(), which asks the caption object to redraw. restoreSelected() works the other way,
 * reading the item back into the controls. The checked id of rgMenu decides which property the
 * shared colour strip and seekBar act on, so onClickMenu, btnColorNone and both listeners branch
 * on that same id. Fonts not yet on disk are downloaded through DownloadManager with this fragment
 * as listener and tracked in mDownList by key until they finish or fail.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import android.graphics.Color
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.common.download.BaseDownload
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.TtfInfo
import com.dalrivio.veflow.bean.info.PresetStyle
import com.dalrivio.veflow.ui.adapter.PresetAdapter
import com.dalrivio.veflow.ui.adapter.TtfAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.SubtitleViewModel
import com.dalrivio.veflow.viewmodel.TtfViewModel
import com.dalrivio.veflow.widget.ColorDragView
import com.dalrivio.veflow.widget.SeekBarExt2View
import com.dalrivio.veflow.widget.SeekBarExtView
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StyleInfoFragment : BaseFlowFragment(), DownLoadHelper.DownloadListener {
    /**
     * Keyed to the activity, so the subtitle edited here is the one other screens of the same
     * activity see; lazy, so requireActivity() is only reached once a handler or init() first uses
     * it.
     */
    private val mSubtitleViewModel by lazy {
        ViewModelProvider(requireActivity())[SubtitleViewModel::class.java]
    }
    /**
     * Also activity-scoped; its dataList backs mTtfAdapter, and ttfLiveData delivers the fetched
     * font list.
     */
    private val mTtfViewModel by lazy {
        ViewModelProvider(requireActivity())[TtfViewModel::class.java]
    }

    companion object {
        /**
         * Takes no arguments; all state the fragment needs comes from the two activity-scoped view
         * models.
         */
        @JvmStatic
        fun newInstance() = StyleInfoFragment()
    }

    /**
     * 下载回调
     */
    private val mDownList = LinkedHashMap<String, BaseDownload>()
    /**
     * On success the entry is marked DOWN_SUCCESS, then dropped from the map. updateCategory runs
     * on the IO dispatcher and is given the item that was downloaded.
     */
    override fun downloadCompleted(key: String, filePath: String) {
        val baseDownload = mDownList[key]
        // The status is set on the stored object before it leaves the map, so the adapter row
        // holding the same item shows it as done on the redraw below.
        baseDownload?.setDownStatue(DownloadStatue.DOWN_SUCCESS)
        // A key with no entry, such as one already removed by onDestroyView, only triggers a
        // redraw; nothing is copied.
        if (baseDownload == null) {
            mDownList.remove(key)
            mTtfAdapter.notifyDataSetChanged()
            return
        }

        // Only CategoryInfo entries go through copyDownloadedTtf. It runs in lifecycleScope on the
        // IO dispatcher, so the file work is off the main thread and is cancelled when the
        // fragment's lifecycle ends.
        val info = baseDownload as? CategoryInfo
        if (info != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                copyDownloadedTtf(info, filePath, key, this@StyleInfoFragment)
            }
        }
        // The entry is dropped right after the copy is launched, without waiting for it to finish.
        mDownList.remove(key)
        mTtfAdapter.notifyDataSetChanged()
    }

    override fun downloadFail(key: String, msg: String) {
        val baseDownload = mDownList[key]
        if (baseDownload != null) {
            // The count grows by one per failure, e.g. failNum 2 becomes 3, and the item stays in
            // the adapter marked DOWN_FAIL. A later tap on it goes through downloadCategory again.
            baseDownload.setFailNum(baseDownload.failNum + 1)
            baseDownload.setDownStatue(DownloadStatue.DOWN_FAIL)
        }

        mDownList.remove(key)
        mTtfAdapter.notifyDataSetChanged()
    }

    override fun downloadProgress(key: String, progress: Float) {
        // Progress for keys not in mDownList is ignored. This method does not redraw the list
        // itself.
        val baseDownload = mDownList[key] ?: return
        baseDownload.setDownloadProgress(progress)
    }


    /**
     * 开始下载字体，并记录到下载列表
     */
    private fun downloadCategory(info: CategoryInfo) {
        // Returns without doing anything when the fragment is detached.
        val context = context ?: return
        val url = info.url
        // The key comes from the item's id and url; the three DownloadListener callbacks use the
        // same key to find the item in mDownList.
        val key = CommonUtils.getKey(info.networkData.id, url)
        // When DownloadManager.isCanDownload returns false, no status, list or map entry changes.
        if (DownloadManager.isCanDownload(context, info, key)) {
            info.setDownStatue(DownloadStatue.DOWN_ING)
            mTtfAdapter.notifyDataSetChanged()
            // Stored before start() so that callbacks arriving for this key find the item.
            mDownList[key] = info
            info.downPath?.let {
                // The file is written to the item's downPath, with this fragment as the listener
                // for progress, completion and failure.
                DownloadManager.addDownload(
                    key,
                    url,
                    it,
                    this
                ).start()
            }
        }
    }

    /**
     * Inflated by BaseFlowFragment; every view looked up with requireView() in this class must
     * exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_style
    }

    private lateinit var mPresetAdapter: PresetAdapter

    /**
     * Tapping a preset applies it at once when its localPath already exists on disk. Otherwise
     * unzipPreset runs on the IO dispatcher and is handed this fragment.
     */
    private fun initPreset() {
        // The adapter is built on whatever preset list the view model holds at this moment.
        mPresetAdapter = PresetAdapter(mSubtitleViewModel.getPresetList())
        mPresetAdapter.setOnItemClickListener { _, _, position ->
            val item = mPresetAdapter.getItem(position)
            if (FlowPathUtils.isDownload(item.localPath)) {
                setPreset(item)
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    unzipPreset(item, this@StyleInfoFragment)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvPreset).apply {
            // A span count of 1 with horizontal orientation gives a single row that scrolls
            // sideways; rvFont uses the same setup.
            layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = mPresetAdapter
        }
    }

    private lateinit var mTtfAdapter: TtfAdapter

    /**
     * Returns the adapter's current item, which follows lastChecked as set by taps and by
     * setLastChecked.
     */
    internal fun currentTtf() = mTtfAdapter.getCurrent()

    private fun initTtf() {
        mTtfAdapter = TtfAdapter(mTtfViewModel.dataList)
        mTtfAdapter.setOnItemClickListener { _, _, position ->
            mTtfAdapter.lastChecked = position
            val item = mTtfAdapter.getCurrent() ?: return@setOnItemClickListener
            // An entry with id "0", or one whose downPath exists on disk, is applied at once
            // through setTtf; any other entry is sent to downloadCategory.
            if (item.networkData.id == "0" || FlowPathUtils.isDownload(item.downPath)) {
                // setTtf checks the TtfInfo's id and localPath, not the item's downPath.
                setTtf(TtfInfo(item.networkData))
            } else {
                downloadCategory(item)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvFont).apply {
            layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = mTtfAdapter
        }
    }

    /**
     * Every handler reads currentSubtitle.value when the event fires, so switching subtitles needs
     * no rewiring. When the subtitle or its captionItem is null, the safe calls make the edit do
     * nothing.
     */
    private fun initView() {
        // The three alignment buttons pass the same number for both arguments of setAlignment: 0
        // for ivAlignLeft, 1 for ivAlignCenter and 2 for ivAlignRight.
        requireView().findViewById<ImageView>(R.id.ivAlignLeft).setOnClickListener {
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setAlignment(
                0,
                0
            )
            refresh()
        }
        requireView().findViewById<ImageView>(R.id.ivAlignCenter).setOnClickListener {
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setAlignment(
                1,
                1
            )
            refresh()
        }
        requireView().findViewById<ImageView>(R.id.ivAlignRight).setOnClickListener {
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setAlignment(
                2,
                2
            )
            refresh()
        }
        requireView().findViewById<RadioGroup>(R.id.rgMenu).setOnCheckedChangeListener { _, checkedId ->
            onClickMenu(checkedId)
        }

        // Clears the property of the current tab: label background becomes transparent, and stroke
        // or shadow is switched off. Their colours stay stored in captionItem.
        requireView().findViewById<ImageView>(R.id.btnColorNone).setOnClickListener {
            val checkedRadioButton =
                requireView().findViewById<RadioGroup>(R.id.rgMenu).checkedRadioButtonId
            if (checkedRadioButton == R.id.menuText) {
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setTextColor(
                    Color.TRANSPARENT
                )
                refresh()
            } else if (checkedRadioButton == R.id.menuStroke) {
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setOutline(
                    false
                )
                refresh()
            } else if (checkedRadioButton == R.id.menuShadow) {
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setShadow(
                    false
                )
                refresh()
            } else if (checkedRadioButton == R.id.menuLabel) {
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setBackgroundColor(
                    Color.TRANSPARENT
                )
                refresh()
            }
            // Index -1 clears the strip's selection. It runs whatever tab is checked, including
            // tabs where nothing else changes.
            requireView().findViewById<ColorDragView>(R.id.colorDrag).setSelectIndex(-1)
        }

        requireView().findViewById<ColorDragView>(R.id.colorDrag).setShowSelect(true)
        val color = mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.textColor ?: 0
        // setSelectColor returns an x offset used as the scroll target, so the strip scrolls to
        // the swatch for the current text colour, or to the one for 0 when there is no subtitle.
        requireView().findViewById<HorizontalScrollView>(R.id.hsvColor).smoothScrollTo(
            requireView().findViewById<ColorDragView>(R.id.colorDrag).setSelectColor(color), 0
        )
        // On the stroke and shadow tabs, picking a colour also switches that effect on, so a pick
        // after "none" brings it back.
        requireView().findViewById<ColorDragView>(R.id.colorDrag)
            .setChangedListener { color, _ ->
                val checkedRadioButton =
                    requireView().findViewById<RadioGroup>(R.id.rgMenu).checkedRadioButtonId

                if (checkedRadioButton == R.id.menuText) {
                    mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setTextColor(
                        color
                    )
                    refresh()
                } else if (checkedRadioButton == R.id.menuStroke) {
                    mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.setOutline(
                        true
                    )
                    mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.outlineColor =
                        color
                    refresh()
                } else if (checkedRadioButton == R.id.menuShadow) {
                    mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.apply {
                        setShadow(true)
                        // Only the colour changes; radius, distance and angle are passed back from
                        // the item's current values.
                        setShadow(color, shadowRadius, shadowDistance, shadowAngle)
                    }
                    refresh()
                } else if (checkedRadioButton == R.id.menuLabel) {
                    mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.backgroundColor =
                        color
                    refresh()
                }
            }

        // selected is the state before the toggle. The button turns flow_main when bold is
        // switched on and text_color when it is switched off, the same rule restoreSelected uses.
        // Italic and underline below work the same way.
        requireView().findViewById<TextView>(R.id.btnBold).setOnClickListener {
            mSubtitleViewModel.currentSubtitle.value?.apply {
                val selected = captionExtObject.captionItem?.isBold ?: false
                captionExtObject.captionItem?.isBold = !selected
                requireView().findViewById<TextView>(R.id.btnBold).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (selected) R.color.text_color else R.color.flow_main
                    )
                )
                refresh()
            }
        }

        requireView().findViewById<TextView>(R.id.btnItalic).setOnClickListener {
            mSubtitleViewModel.currentSubtitle.value?.apply {
                val selected = this.captionExtObject.captionItem?.isItalic ?: false
                captionExtObject.captionItem?.isItalic = !selected
                requireView().findViewById<TextView>(R.id.btnItalic).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (selected) R.color.text_color else R.color.flow_main
                    )
                )
                refresh()
            }
        }

        requireView().findViewById<TextView>(R.id.btnUnderline).setOnClickListener {
            mSubtitleViewModel.currentSubtitle.value?.apply {
                val selected = this.captionExtObject.captionItem?.isUnderline ?: false
                captionExtObject.captionItem?.isUnderline = !selected

                requireView().findViewById<TextView>(R.id.btnUnderline).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (selected) R.color.text_color else R.color.flow_main
                    )
                )
                refresh()
            }
        }

        // Shared by the text tab (text alpha) and the stroke tab (outline width).
        requireView().findViewById<SeekBarExtView>(R.id.seekBar)
            .setHidePrompt()
        requireView().findViewById<SeekBarExtView>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The percent label follows every change. Only changes made by the user reach the
                // model, so the progress that onClickMenu sets does not write anything back.
                requireView().findViewById<TextView>(R.id.tvBarValue).text =
                    String.format(Locale.CHINA, "%d%%", progress)
                if (fromUser) {
                    // Progress maps straight to a fraction, e.g. 75 gives 0.75.
                    val value = progress / 100f
                    val checkedRadioButton =
                        requireView().findViewById<RadioGroup>(R.id.rgMenu).checkedRadioButtonId
                    if (checkedRadioButton == R.id.menuText) {
                        mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.alpha =
                            value
                        refresh()
                    } else if (checkedRadioButton == R.id.menuStroke) {
                        mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.apply {
                            setOutline(true)
                            // Progress 0 stores a width of 0.0001 instead of 0, while the stroke
                            // stays on.
                            outlineWidth = value.coerceAtLeast(0.0001f)
                        }
                        refresh()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Sets shadow opacity, e.g. progress 40 gives 0.4, and switches the shadow on.
        requireView().findViewById<SeekBarExtView>(R.id.barAlpha)
            .setHidePrompt()
        requireView().findViewById<SeekBarExtView>(R.id.barAlpha).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tvAlpha).text =
                    String.format(Locale.CHINA, "%d%%", progress)
                if (fromUser) {
                    val value = progress / 100f
                    mSubtitleViewModel.currentSubtitle.value?.apply {
                        captionExtObject.captionItem?.apply {
                            setShadow(true)
                            setShadowAlpha(value)
                        }
                        refresh()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Sets the shadow radius, e.g. progress 30 gives 0.3, and passes color, distance and angle
        // back unchanged.
        requireView().findViewById<SeekBarExtView>(R.id.barRadius)
            .setHidePrompt()
        requireView().findViewById<SeekBarExtView>(R.id.barRadius).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tvRadius).text =
                    String.format(Locale.CHINA, "%d%%", progress)
                if (fromUser) {
                    val value = progress / 100f
                    mSubtitleViewModel.currentSubtitle.value?.apply {
                        captionExtObject.captionItem?.apply {
                            setShadow(true)
                            setShadow(shadowColor, value, shadowDistance, shadowAngle)
                        }
                        refresh()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Sets the shadow distance from progress / 100, keeping color, radius and angle.
        requireView().findViewById<SeekBarExtView>(R.id.barDistance)
            .setHidePrompt()
        requireView().findViewById<SeekBarExtView>(R.id.barDistance).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tvDistance).text =
                    String.format(Locale.CHINA, "%d%%", progress)
                if (fromUser) {
                    val value = progress / 100f
                    mSubtitleViewModel.currentSubtitle.value?.apply {
                        captionExtObject.captionItem?.apply {
                            setShadow(true)
                            setShadow(shadowColor, shadowRadius, value, shadowAngle)
                        }
                        refresh()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Sets the shadow angle as progress / 100, so 0 to 100 gives 0 to 1, keeping the other
        // three shadow values.
        requireView().findViewById<SeekBarExtView>(R.id.barAngle)
            .setHidePrompt()
        requireView().findViewById<SeekBarExtView>(R.id.barAngle).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tvAngle).text =
                    String.format(Locale.CHINA, "%d%%", progress)
                if (fromUser) {
                    val value = progress / 100f
                    mSubtitleViewModel.currentSubtitle.value?.apply {
                        captionExtObject.captionItem?.apply {
                            setShadow(true)
                            setShadow(shadowColor, shadowRadius, shadowDistance, value)
                        }
                        refresh()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // SeekBarExt2View is given a left value of 0.1f before its listener is attached.
        requireView().findViewById<SeekBarExt2View>(R.id.barLineSpacing).setLeftValue(0.1f)
        requireView().findViewById<SeekBarExt2View>(R.id.barLineSpacing).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress 10 means zero. Above 10, (p - 10) / 90 maps 11..100 to about
                    // 0.011..1, e.g. 55 gives 0.5 and the label "50%". At 10 and below, (p - 10) /
                    // 10 maps 0..10 to -1..0, e.g. 5 gives -0.5 and "-50%". restoreSelected
                    // reverses this mapping.
                    val value = if (progress > 10) {
                        val value = (progress - 10) / (100f - 10)
                        val progressText = (100f * value).toInt()
                        requireView().findViewById<TextView>(R.id.tvLineSpacing).text =
                            String.format(Locale.CHINA, "%d%%", progressText)
                        value

                    } else {
                        val value = (progress - 10) / 10f
                        val progressText = (100f * value).toInt()
                        requireView().findViewById<TextView>(R.id.tvLineSpacing).text =
                            String.format(Locale.CHINA, "%d%%", progressText)
                        value
                    }
                    // The label above has already changed on any call. The model's lineSpacing is
                    // only written for changes made by the user.
                    if (fromUser) {
                        mSubtitleViewModel.currentSubtitle.value?.apply {
                            captionExtObject.captionItem?.apply {
                                lineSpacing = value
                            }
                            refresh()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

        requireView().findViewById<SeekBarExt2View>(R.id.barWordKerning).setLeftValue(0.1f)
        requireView().findViewById<SeekBarExt2View>(R.id.barWordKerning).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Same two-part mapping as line spacing, e.g. progress 100 gives 1.0 and
                    // "100%", and progress 0 gives -1.0 and "-100%".
                    val value = if (progress > 10) {
                        val value = (progress - 10) / (100f - 10)
                        val progressText = (100f * value).toInt()
                        requireView().findViewById<TextView>(R.id.tvWordKerning).text =
                            String.format(Locale.CHINA, "%d%%", progressText)
                        value

                    } else {
                        val value = (progress - 10) / 10f
                        val progressText = (100f * value).toInt()
                        requireView().findViewById<TextView>(R.id.tvWordKerning).text =
                            String.format(Locale.CHINA, "%d%%", progressText)
                        value
                    }
                    // Only changes made by the user write wordKerning; calls from restoreSelected
                    // just update the label.
                    if (fromUser) {
                        mSubtitleViewModel.currentSubtitle.value?.apply {
                            captionExtObject.captionItem?.apply {
                                wordKerning = value
                            }
                            refresh()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
    }

    /**
     * Resets every panel to the default state first: colour strip and "none" button shown, the
     * rest hidden. Each branch below then changes only what its tab needs, so an unknown id leaves
     * the default state.
     */
    private fun onClickMenu(checkedId: Int) {
        requireView().findViewById<ImageView>(R.id.btnColorNone).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llColor).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llSeekBar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llBoldItalic).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llShadow).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llSpacing).visibility = View.GONE
        if (checkedId == R.id.menuText) {
            // On the text tab the "none" button is hidden.
            requireView().findViewById<ImageView>(R.id.btnColorNone).visibility = View.GONE
            val color =
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.textColor ?: 0
            requireView().findViewById<HorizontalScrollView>(R.id.hsvColor).smoothScrollTo(
                requireView().findViewById<ColorDragView>(R.id.colorDrag).setSelectColor(color),
                0
            )
            requireView().findViewById<LinearLayout>(R.id.llSeekBar).visibility = View.VISIBLE
            // Alpha 0.8 becomes progress 80. With no subtitle the fallback 1f shows 100.
            val progress =
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.alpha ?: 1f
            requireView().findViewById<SeekBarExtView>(R.id.seekBar).progress =
                (progress * 100).toInt()
            // The bar is disabled while the subtitle's flower is non-null. The stroke tab uses the
            // same rule.
            requireView().findViewById<SeekBarExtView>(R.id.seekBar).isEnabled =
                mSubtitleViewModel.currentSubtitle.value?.flower == null
        } else if (checkedId == R.id.menuStroke) {
            val color =
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.outlineColor
                    ?: 0
            requireView().findViewById<HorizontalScrollView>(R.id.hsvColor).smoothScrollTo(
                requireView().findViewById<ColorDragView>(R.id.colorDrag).setSelectColor(color),
                0
            )
            requireView().findViewById<LinearLayout>(R.id.llSeekBar).visibility = View.VISIBLE
            // Outline width 0.25 becomes progress 25. The fallback 0f shows 0.
            val progress =
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.outlineWidth
                    ?: 0f
            requireView().findViewById<SeekBarExtView>(R.id.seekBar).progress =
                (progress * 100).toInt()
            requireView().findViewById<SeekBarExtView>(R.id.seekBar).isEnabled =
                mSubtitleViewModel.currentSubtitle.value?.flower == null
        } else if (checkedId == R.id.menuShadow) {
            // Only the colour strip is moved here; the four shadow bars are not set from the
            // model.
            requireView().findViewById<LinearLayout>(R.id.llShadow).visibility = View.VISIBLE
            val color =
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.shadowColor ?: 0
            requireView().findViewById<HorizontalScrollView>(R.id.hsvColor).smoothScrollTo(
                requireView().findViewById<ColorDragView>(R.id.colorDrag).setSelectColor(color),
                0
            )
        } else if (checkedId == R.id.menuLabel) {
            val color =
                mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.backgroundColor
                    ?: 0
            requireView().findViewById<HorizontalScrollView>(R.id.hsvColor).smoothScrollTo(
                requireView().findViewById<ColorDragView>(R.id.colorDrag).setSelectColor(color),
                0
            )
        } else if (checkedId == R.id.menuBoldItalic) {
            // The bold/italic and spacing tabs hide the colour strip entirely.
            requireView().findViewById<LinearLayout>(R.id.llBoldItalic).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llColor).visibility = View.GONE
        } else if (checkedId == R.id.menuSpacing) {
            requireView().findViewById<LinearLayout>(R.id.llColor).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llSpacing).visibility = View.VISIBLE
        }
    }

    /**
     * Every edit in this class passes through here. Both arguments are false, and nothing happens
     * when the subtitle is null.
     */
    private fun refresh() {
        mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.refresh(
            false,
            false
        )
    }

    private fun restoreSelected() {
        // Empty lists trigger a fetch; the presetLiveData and ttfLiveData observers in init() then
        // fill the lists.
        if (mSubtitleViewModel.getPresetList().size <= 0) {
            mSubtitleViewModel.refreshPreset()
        }
        // The font selection is only restored here when the list is already loaded. Otherwise the
        // ttfLiveData observer restores it once the fetch returns.
        if (mTtfViewModel.dataList.size <= 0) {
            mTtfViewModel.refresh()
        } else {
            mSubtitleViewModel.currentSubtitle.value?.apply {
                // The id is null when the subtitle has no ttfInfo; the list then scrolls to
                // whatever lastChecked becomes.
                mTtfAdapter.setLastChecked(ttfInfo?.networkData?.id)
                requireView().findViewById<RecyclerView>(R.id.rvFont)
                    .scrollToPosition(mTtfAdapter.lastChecked)
            }
        }
        // The button colours show the stored flags: flow_main when set, text_color when not, or
        // when there is no subtitle.
        val bold = mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.isBold ?: false
        requireView().findViewById<TextView>(R.id.btnBold).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (bold) R.color.flow_main else R.color.text_color
            )
        )
        val italic = mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.isItalic ?: false
        requireView().findViewById<TextView>(R.id.btnItalic).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (italic) R.color.flow_main else R.color.text_color
            )
        )
        val underline =
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.isUnderline
                ?: false
        requireView().findViewById<TextView>(R.id.btnUnderline).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (underline) R.color.flow_main else R.color.text_color
            )
        )

        val lineSpacing =
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.lineSpacing ?: 0f
        val wordKerning =
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.wordKerning
                ?: 0f
        // Reverses the bar mapping: 0.5 gives progress 0.5 * 90 + 10 = 55 and the label "50%". A
        // negative value, e.g. -0.5, gives 10 - 5 = 5 and "-50%". toInt() drops any fraction.
        if (lineSpacing >= 0) {
            requireView().findViewById<SeekBarExt2View>(R.id.barLineSpacing).progress =
                (lineSpacing * (100 - 10) + 10).toInt()
            requireView().findViewById<TextView>(R.id.tvLineSpacing).text =
                String.format(Locale.CHINA, "%d%%", (lineSpacing * 100).toInt())
        } else {
            requireView().findViewById<SeekBarExt2View>(R.id.barLineSpacing).progress =
                (10 + lineSpacing * 10f).toInt()
            requireView().findViewById<TextView>(R.id.tvLineSpacing).text =
                String.format(Locale.CHINA, "%d%%", (lineSpacing * 100).toInt())
        }
        // Kerning uses the same inverse mapping, e.g. 0 gives progress 10 and "0%".
        if (wordKerning >= 0) {
            requireView().findViewById<SeekBarExt2View>(R.id.barWordKerning).progress =
                (wordKerning * (100 - 10) + 10).toInt()
            requireView().findViewById<TextView>(R.id.tvWordKerning).text =
                String.format(Locale.CHINA, "%d%%", (wordKerning * 100).toInt())

        } else {
            requireView().findViewById<SeekBarExt2View>(R.id.barWordKerning).progress =
                (10 + wordKerning * 10f).toInt()
            requireView().findViewById<TextView>(R.id.tvWordKerning).text =
                String.format(Locale.CHINA, "%d%%", (wordKerning * 100).toInt())
        }

        // Runs last so the colour strip, seekBar and panels match the checked tab, using the
        // values just read.
        onClickMenu(requireView().findViewById<RadioGroup>(R.id.rgMenu).checkedRadioButtonId)
    }

    /**
     * The adapters must exist before the observers call notifyDataSetChanged on them and before
     * restoreSelected uses mTtfAdapter.
     */
    override fun init() {
        initView()
        initPreset()
        initTtf()
        mSubtitleViewModel.presetLiveData.observe(viewLifecycleOwner) {
            // A null preset result is ignored.
            if (it != null) {
                mSubtitleViewModel.setPresetList(it)
                mPresetAdapter.notifyDataSetChanged()
            }
        }

        mTtfViewModel.ttfLiveData.observe(viewLifecycleOwner) {
            // ttfLiveData carries a Result; a failure, or a success holding null, is shown as a
            // toast of the Result's text.
            val result = it.getOrNull()
            if (result != null) {
                // The received list is copied before the default font entry is put at index 0,
                // already marked DOWN_SUCCESS.
                val list = ArrayList(result)
                list.add(0, CategoryInfo(NetworkData("默认字体")).apply {
                    setDownStatue(DownloadStatue.DOWN_SUCCESS)
                })
                mTtfViewModel.setDataList(list)
                mTtfAdapter.notifyDataSetChanged()
                // Once the list is in place, the selection is set from the subtitle's font id and
                // the row is scrolled into view.
                mSubtitleViewModel.currentSubtitle.value?.apply {
                    mTtfAdapter.setLastChecked(ttfInfo?.networkData?.id)
                    requireView().findViewById<RecyclerView>(R.id.rvFont)
                        .scrollToPosition(mTtfAdapter.lastChecked)
                }
            } else {
                onToast("$it")
            }
        }

        restoreSelected()
    }

    /**
     * Reachable from outside the class. parsingConfig() runs first, before any field of the preset
     * is read. After the redraw, restoreSelected copies the new values into the buttons, bars and
     * tab.
     */
    internal fun setPreset(info: PresetStyle) {
        info.parsingConfig()
        mSubtitleViewModel.currentSubtitle.value?.apply {
            captionExtObject.apply {
                captionItem?.apply {
                    setTextColor(info.textColor)
                    isBold = info.isBold
                    isItalic = info.isItalic
                    isUnderline = info.isUnderline
                    alpha = info.alpha
                    setBackgroundColor(info.label)
                    // Shadow parameters are applied only when the preset enables the shadow, and
                    // stroke colour and width only when it enables the stroke. When disabled, the
                    // old values stay in captionItem.
                    setShadow(info.isShadow)
                    if (info.isShadow) {
                        setShadow(info.shadowColor, info.shadowRadius, info.shadowDistance, info.shadowAngle)
                    }

                    setOutline(info.isStroke)
                    if (info.isStroke) {
                        outlineColor = info.strokeColor
                        outlineWidth = info.strokeValue
                    }

                    lineSpacing = info.lineSpacing
                    wordKerning = info.wordKerning
                }
            }
            refresh()
            restoreSelected()
        }
    }

    /**
     * Does nothing when info or the subtitle is null.
     */
    internal fun setTtf(info: TtfInfo?) {
        mSubtitleViewModel.currentSubtitle.value?.apply {
            if (info != null) {
                // Id "0" clears the font: ttfInfo becomes null and captionItem gets a null font
                // file.
                if (info.networkData.id == "0") {
                    ttfInfo = null
                    captionExtObject.captionItem?.setFontFile(null)
                    refresh()
                } else if (FlowPathUtils.isDownload(info.localPath)) {
                    ttfInfo = info
                    captionExtObject.captionItem?.setFontFile(info.localPath)
                    refresh()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters' lists and the pending download map are emptied. Downloads still running
        // then report keys that are no longer in mDownList: progress is ignored, and completion or
        // failure only triggers a redraw.
        mTtfAdapter.data.clear()
        mPresetAdapter.data.clear()
        mDownList.clear()
    }
}
