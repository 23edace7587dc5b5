/*
 * Lets the user adjust tone parameters of the shared draft video through one seek bar, which edits
 * whichever parameter is checked in the category group currently shown. All values live in the
 * activity-scoped view model's shortVideo.toningInfo, which is created on first use. switchMenu
 * reads a stored value back into the seek bar, and setValue maps a seek-bar fraction into that
 * parameter's own range and asks the view model to refresh the effect. Undo snapshots are taken
 * before a drag or a reset and passed to onModifyDraft once the change ends, and leaving the panel
 * saves the draft and notifies the listener.
 */
package com.dalrivio.veflow.ui.fragment

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.ToningInfo
import com.dalrivio.veflow.bean.info.ToningUndo
import com.dalrivio.veflow.bean.type.ProjectDraftEffect
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.viewmodel.FlowViewModel
import kotlinx.android.synthetic.main.flow_fragment_toning.*

/**
 * @brief 画面调节
 */
class ToningFragment : BaseFlowFragment() {
    // Host callbacks for playback and closing; it stays null until setListener is called, and
    // every use goes through a safe call, so those actions do nothing without it.
    private var mListener : OnMenuListener? = null
    // Scoped to the activity so this panel edits the same shortVideo as the rest of the editor; it
    // cannot be read before the fragment is attached.
    private val mFlowViewModel : FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.flow_fragment_toning

    // Listeners are wired before brightness is checked, and switchMenu is also called directly so
    // the seek bar and label are loaded even when setting the check fires no group listener.
    override fun init() {
        initView()
        btnBrightness.isChecked = true
        switchMenu(R.id.btnBrightness)
        // Only the play button icon follows the view model's play state; the click handler below
        // decides pause or start on its own.
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner, {
            btnPlay.setImageResource(
                if(it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        })
    }

    private fun initView() {
        // 确定
        btnSure.setOnClickListener {
            onBackPressed()
        }
        // 伸缩
        btnShrink.setOnClickListener {
            // Toggles the menu area and swaps the arrow icon to match: up when hidden, down when
            // shown.
            llMenu.apply {
                if(visibility == View.VISIBLE) {
                    visibility = View.GONE
                    btnShrink.setImageResource(R.drawable.flow_ic_arrow_up)
                } else {
                    btnShrink.setImageResource(R.drawable.flow_ic_arrow_down)
                    visibility = View.VISIBLE
                }
            }
        }
        // 播放
        btnPlay.setOnClickListener {
            mListener?.apply {
                if (editorView.isPlaying)
                    onVideoPause()
                else onVideoStart()
            }
        }
        // 重置
        btnReset.setOnClickListener {
            onReset()
        }

        rgMenuLightEffect.setOnCheckedChangeListener { _, checkedId ->
            switchMenu(checkedId)
        }
        rgMenuHue.setOnCheckedChangeListener { _, checkedId ->
            switchMenu(checkedId)
        }
        rgMenuDetail.setOnCheckedChangeListener { _, checkedId ->
            switchMenu(checkedId)
        }

        // This one seek bar serves every parameter; which field it writes is decided at change
        // time from the visible group and its checked button.
        seekBar.setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener {
            // Kept across callbacks so the snapshot taken at touch start can be committed at touch
            // end; each new drag overwrites it.
            var toningUndo : ToningUndo? = null
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Programmatic progress changes from switchMenu are ignored here; otherwise
                // switching parameters would write back a truncated value and refresh the draft.
                if (fromUser) {
                    // Normalises to 0..1 whatever max the seek bar has, e.g. progress 75 with max
                    // 100 gives 0.75.
                    val value = progress * 1.0f / seekBar.max
                    setValue(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                toningUndo = saveUndo("${getString(R.string.flow_undo_adjust)} ${getString(R.string.flow_menu_toning)}")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mFlowViewModel.onModifyDraft(toningUndo)
            }
        })

        // The three category buttons act as exclusive tabs: one is selected, only its scroll group
        // is shown, and the seek bar reloads from that group's checked button. If that group has
        // nothing checked, the id is -1, so the seek bar is left unchanged and the label shows
        // 0.00.
        btnLightEffect.setOnClickListener {
            btnLightEffect.isSelected = true
            btnHue.isSelected = false
            btnDetail.isSelected = false
            hsLightEffect.visibility = View.VISIBLE
            hsHue.visibility = View.GONE
            hsDetail.visibility = View.GONE
            switchMenu(rgMenuLightEffect.checkedRadioButtonId)
        }

        btnHue.setOnClickListener {
            btnLightEffect.isSelected = false
            btnHue.isSelected = true
            btnDetail.isSelected = false
            hsLightEffect.visibility = View.GONE
            hsHue.visibility = View.VISIBLE
            hsDetail.visibility = View.GONE
            switchMenu(rgMenuHue.checkedRadioButtonId)
        }

        btnDetail.setOnClickListener {
            btnLightEffect.isSelected = false
            btnHue.isSelected = false
            btnDetail.isSelected = true
            hsLightEffect.visibility = View.GONE
            hsHue.visibility = View.GONE
            hsDetail.visibility = View.VISIBLE
            switchMenu(rgMenuDetail.checkedRadioButtonId)
        }

        // Matches the light-effect group being the one brightness belongs to at start.
        btnLightEffect.isSelected = true
    }

    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }

    // The snapshot is taken before toningInfo is replaced, so the undo entry holds the previous
    // values; the seek bar is then reloaded from the fresh defaults before the undo is committed.
    private fun onReset() {
        val undo = saveUndo("${getString(R.string.flow_undo_reset)} ${getString(R.string.flow_menu_toning)}")
        mFlowViewModel.shortVideo.run {
            toningInfo = ToningInfo()
        }
        mFlowViewModel.onRefresh(ProjectDraftEffect)

        // Checks the groups in the same order as setValue (light effect, detail, hue); if none is
        // visible the seek bar is not reloaded.
        if (hsLightEffect.visibility == View.VISIBLE) {
            switchMenu(rgMenuLightEffect.checkedRadioButtonId)
        } else if (hsDetail.visibility == View.VISIBLE) {
            switchMenu(rgMenuDetail.checkedRadioButtonId)
        } else if (hsHue.visibility == View.VISIBLE) {
            switchMenu(rgMenuHue.checkedRadioButtonId)
        }
        mFlowViewModel.onModifyDraft(undo)
    }

    // Returns null while the inherited mIsModify flag is set, and also when toningInfo is null,
    // because onCopy is reached through a safe call.
    private fun saveUndo(name : String): ToningUndo? {
        var toningUndo : ToningUndo? = null
        if(!mIsModify) {
            mFlowViewModel.shortVideo.run {
                toningUndo = ToningUndo(name, toningInfo?.onCopy())
            }
        }
        return toningUndo
    }

    // Writes the fraction into the field for the checked button, after converting it to that
    // field's range, then shows the converted value and triggers a refresh.
    private fun setValue(value: Float) {
        if (mFlowViewModel.shortVideo.toningInfo == null) {
            mFlowViewModel.shortVideo.toningInfo = ToningInfo()
        }

        val tmp: Float

        mFlowViewModel.shortVideo.toningInfo?.run {
            // Starts from the light-effect group so that a checked id always exists even if no
            // group is visible.
            var checkedId : Int = rgMenuLightEffect.checkedRadioButtonId
            if (hsLightEffect.visibility == View.VISIBLE) {
                checkedId = rgMenuLightEffect.checkedRadioButtonId
            } else if (hsDetail.visibility == View.VISIBLE) {
                checkedId = rgMenuDetail.checkedRadioButtonId
            } else if (hsHue.visibility == View.VISIBLE) {
                checkedId = rgMenuHue.checkedRadioButtonId
            }


            // Ranges: brightness, light sensation, temperature, tint and vignette are -1..1;
            // contrast is 0..4; saturation is 0..2; the rest are 0..1. An unknown id writes
            // nothing but still shows 0.00 and refreshes.
            tmp = when (checkedId) {
                R.id.btnBrightness -> {
                    // e.g. fraction 0.25 gives 2*0.25-1 = -0.5, and fraction 0.5 gives 0.
                    brightnessValue = 2*value - 1.0f
                    brightnessValue

                }
                R.id.btnContrast -> {
                    // e.g. fraction 0.25 gives 1.0, and the full bar gives 4.0.
                    contrastValue = 4*value
                    contrastValue
                }
                R.id.btnFade -> {
                    fadeValue = value
                    fadeValue
                }
                R.id.btnGraininess -> {
                    graininessValue = value
                    graininessValue
                }
                R.id.btnHightlight -> {
                    hightlightValue = value
                    hightlightValue
                }
                R.id.btnLightSensation -> {
                    lightSensationValue = 2*value - 1.0f
                    lightSensationValue
                }
                R.id.btnSaturation -> {
                    // e.g. fraction 0.5 gives 1.0, and the full bar gives 2.0.
                    saturationValue = 2*value
                    saturationValue
                }
                R.id.btnShadow -> {
                    shadowValue = value
                    shadowValue
                }
                R.id.btnSharpen -> {
                    sharpenValue = value
                    sharpenValue
                }
                R.id.btnTemperature -> {
                    temperatureValue = 2*value - 1.0f
                    temperatureValue
                }
                R.id.btnTint -> {
                    tintValue = 2*value - 1.0f
                    tintValue
                }
                R.id.btnVignette -> {
                    vignetteValue = 2*value - 1.0f
                    vignetteId = 65553
                    vignetteValue
                }
                else -> 0f
            }
            // Shows the stored value rather than the seek-bar fraction, with two decimals in the
            // default locale; e.g. brightness at progress 25 of 100 shows -0.50.
            tvProgress.text = String.format("%.2f", tmp)

            mFlowViewModel.onRefresh(ProjectDraftEffect)
        }
    }

    // Inverse of the mapping in setValue: each stored value is turned back into a progress
    // position and shown on the label. The setDefaultValue argument is 50 for the -1..1 and 0..2
    // parameters, 25 for contrast and 0 for the 0..1 parameters.
    private fun switchMenu(checkedId: Int) {
        var tmp = 0F
        if (mFlowViewModel.shortVideo.toningInfo == null) {
            mFlowViewModel.shortVideo.toningInfo = ToningInfo()
        }

        mFlowViewModel.shortVideo.toningInfo?.run {
            when (checkedId) {
                R.id.btnBrightness -> {
                    seekBar.run {
                        setDefaultValue(50)
                        // e.g. max 100 and brightness -0.5 gives 100*0.5/2 = 25; toInt truncates,
                        // so 0.333 gives 66, not 67.
                        progress = (max * (brightnessValue + 1) / 2.0f).toInt()
                        tmp = brightnessValue
                    }
                }
                R.id.btnContrast -> {
                    seekBar.run {
                        setDefaultValue(25)
                        // e.g. max 100 and contrast 1.0 gives 25, the same position passed to
                        // setDefaultValue.
                        progress = (max * contrastValue / 4.0f).toInt()
                        tmp = contrastValue
                    }
                }
                R.id.btnTint -> {
                    seekBar.run {
                        setDefaultValue(50)
                        progress = (max * (tintValue + 1) / 2.0f).toInt()
                        tmp = tintValue
                    }
                }
                R.id.btnSaturation -> {
                    seekBar.run {
                        setDefaultValue(50)
                        progress = (max * saturationValue / 2.0f).toInt()
                        tmp = saturationValue
                    }
                }
                R.id.btnVignette -> {
                    seekBar.run {
                        setDefaultValue(50)
                        progress = (max * (vignetteValue + 1) / 2.0f).toInt()
                        tmp = vignetteValue
                    }
                }
                R.id.btnSharpen -> {
                    seekBar.run {
                        setDefaultValue(0)
                        // The 0..1 parameters map straight to the fraction, e.g. 0.4 with max 100
                        // gives 40.
                        progress = (max * sharpenValue).toInt()
                        tmp = sharpenValue
                    }
                }
                R.id.btnTemperature -> {
                    seekBar.run {
                        setDefaultValue(50)
                        progress = (max * (temperatureValue + 1) / 2.0f).toInt()
                        tmp = temperatureValue
                    }
                }
                R.id.btnHightlight -> {
                    seekBar.run {
                        setDefaultValue(0)
                        progress = (max * hightlightValue).toInt()
                        tmp = hightlightValue
                    }
                }
                R.id.btnShadow -> {
                    seekBar.run {
                        setDefaultValue(0)
                        progress = (max * shadowValue).toInt()
                        tmp = shadowValue
                    }
                }
                R.id.btnLightSensation -> {
                    seekBar.run {
                        setDefaultValue(50)
                        progress = (max * (lightSensationValue + 1) / 2.0f).toInt()
                        tmp = lightSensationValue
                    }
                }
                R.id.btnGraininess -> {
                    seekBar.run {
                        setDefaultValue(0)
                        progress = (max * graininessValue).toInt()
                        tmp = graininessValue
                    }
                }
                R.id.btnFade -> {
                    seekBar.run {
                        setDefaultValue(0)
                        progress = (max * fadeValue).toInt()
                        tmp = fadeValue
                    }
                }
                else -> {
                }
            }
            // An id with no case leaves the seek bar as it was, but the label still resets to
            // 0.00.
            tvProgress.text = String.format("%.2f", tmp)
        }
    }

    // The draft is saved before the listener is told to close the panel.
    override fun onBackPressed(): Int {
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    companion object {
        @JvmStatic
        fun newInstance(): ToningFragment {
            return ToningFragment()
        }
    }
}
