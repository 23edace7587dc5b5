/*
 * Builds the export-settings dialog. The builder inflates one layout, wires its close, confirm and
 * GIF buttons, and sets up two SeekBarListView sliders for output size and duration. On confirm,
 * the radio choice and the two sliders are turned into an ExportConfig and passed to the listener.
 * The listener is read at click time, so setListener can be called after construction but before
 * any button is pressed. A null listener makes every button a no-op.
 */
package com.dalrivio.veflow.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.annotation.StyleRes

import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ExportType

class DialogExport private constructor(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Each field that initView assigns is declared above the init block, so its null initializer
     * runs first and does not overwrite the found view.
     */
    class Builder(private val mContext: Context) {
        @SuppressLint("InflateParams")
        private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.flow_dialog_export, null)
        private var rgMenu: RadioGroup? = null
        private var mListener: OnClickExportListener? = null
        private var sizeView: SeekBarListView? = null
        private var durationView: SeekBarListView? = null

        init {
            initView()
        }

        /**
         * Declared after init, so its false initializer runs after initView; this is harmless
         * because initView only reads it inside click handlers.
         */
        private var isToast: Boolean = false

        private fun initView() {
            // Close does not dismiss the dialog here; it only reports onCancel, and the listener
            // decides what to do.
            mView.findViewById<View>(R.id.btnClose).setOnClickListener {
                mListener?.onCancel()
            }
            mView.findViewById<View>(R.id.btnSure).setOnClickListener {
                // An unchecked radio group counts as GIF. The size index maps 0..3 to
                // 480/720/1080/2160, and a missing view or any other index gives 720. Duration
                // follows the labels: progress up to 1/6 runs 5..20 (5 + 90 * p), above that p * 120,
                // e.g. 0 -> 5, 1/6 -> 20, 0.5 -> 60, 1 -> 120.
                mListener?.onClickExport(
                    ExportConfig(
                        if (rgMenu?.checkedRadioButtonId == R.id.btnVideo)
                            ExportType.VIDEO
                        else
                            ExportType.GIF,
                        when (sizeView?.index ?: 1) {
                            0 -> 480
                            1 -> 720
                            2 -> 1080
                            3 -> 2160
                            else -> 720
                        },
                        (durationView?.progress ?: (1 / 6f)).let { if (it <= 1 / 6f) 5 + 90 * it else it * 120 })
                )
            }
            rgMenu = mView.findViewById(R.id.rgMenu)
            // The music hint shows at most once per builder, and only while the listener reports
            // music; the GIF selection itself still goes through.
            mView.findViewById<View>(R.id.btnGif).setOnClickListener {
                if (!isToast && mListener?.isMusic() == true) {
                    isToast = true
                    ToastUtils.show(mContext, mContext.getString(R.string.flow_export_music))
                }
            }


            // Four labels match the four size indices mapped on confirm; the initial index 1 is
            // 720P.
            val list = arrayListOf("480P", "720P", "1080P", "2K/4K")
            sizeView = mView.findViewById(R.id.sbSize)
            sizeView?.apply {
                setData(list, 1)
                setHideProgress()
                setSeparation(10)
                setLineHeight(20)
                setTextSize(CommonUtils.dip2px(10f))
            }
            // Seven labels spaced evenly give steps of 1/6 of progress, which is the spacing the
            // duration formula on confirm relies on.
            val ll = arrayListOf("5", "20", "40", "60", "80", "100", "120")
            durationView = mView.findViewById(R.id.sbDuration)
            durationView?.apply {
                setData(ll, 1)
                setHideProgress()
                setSeparation(10)
                setLineHeight(20)
                setTextSize(CommonUtils.dip2px(10f))
                setCorrect(false)
            }
        }

        fun create(): DialogExport {
            // The dialog takes the single view this builder inflated, so the listeners wired in
            // initView stay attached to it.
            val dialog = DialogExport(mContext, R.style.flow_dialog_style)
            dialog.setContentView(mView)
            dialog.window?.apply {
                // A transparent window background with a match-parent layout leaves only the
                // inflated layout's own drawing visible.
                setBackgroundDrawableResource(android.R.color.transparent)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setGravity(Gravity.CENTER_VERTICAL)
                setWindowAnimations(R.style.flow_dialog_anim)
            }
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            return dialog
        }

        fun setListener(listener: OnClickExportListener): Builder {
            mListener = listener
            return this
        }
    }

    interface OnClickExportListener {
        fun onClickExport(info: ExportConfig)
        fun onCancel()
        fun isMusic(): Boolean
    }
}
