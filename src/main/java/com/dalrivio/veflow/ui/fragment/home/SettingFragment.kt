/*
 * Settings screen that wires each row to an action: cache clearing and a cache-size label, theme
 * and language pickers that share one SelectDialog slot, info toasts, an about dialog and a switch
 * saved through MMkvHelper. init calls requireView, so it must run once the view exists. It loads
 * the saved switch state before initView attaches the listener, then fills in the cache size and
 * version. Cache work runs on Dispatchers.IO in lifecycleScope and hands results back to Main.
 * Toggling the switch sets a flag so that onBackPressed restarts the host activity instead of
 * returning to the listener.
 */
package com.dalrivio.veflow.ui.fragment.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lannovo.api.ChangeLanguageHelper
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.helper.SkinProxy
import com.dalrivio.common.utils.PathUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.MMkvHelper
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.widget.SwitchButton
import com.dalrivio.veflow.widget.dialog.AboutDialog
import com.dalrivio.veflow.widget.dialog.SelectDialog
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingFragment : BaseFragment() {

    /**
     * Set when the example switch is toggled and never reset, so any later back press restarts the
     * activity rather than closing the screen.
     */
    private var mModifyUI = false
    /**
     * Holds the host context only when it implements OnDraftListener; otherwise it stays null and
     * back handling falls through to the base class.
     */
    private var mListener: OnDraftListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }

    private fun initView() {

        // INVISIBLE hides the export button but keeps its space in the layout.
        requireView().findViewById<TextView>(R.id.btnExport).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }

        requireView().findViewById<LinearLayout>(R.id.llClearCache).setOnClickListener {
            onClickClearCache()
        }

        requireView().findViewById<LinearLayout>(R.id.llTheme).setOnClickListener {
            onClickTheme()
        }
        requireView().findViewById<LinearLayout>(R.id.llLanguage).setOnClickListener {
            onClickLanguage()
        }

        requireView().findViewById<LinearLayout>(R.id.llProtocol).setOnClickListener {
            onToast(getString(R.string.flow_protocol))
        }
        requireView().findViewById<LinearLayout>(R.id.llTerms).setOnClickListener {
            onToast(getString(R.string.flow_terms))
        }
        requireView().findViewById<LinearLayout>(R.id.llPermissions).setOnClickListener {
            onToast(getString(R.string.flow_authority))
        }
        requireView().findViewById<LinearLayout>(R.id.llVersion).setOnClickListener {
            // Toasts whatever init wrote into tvVersion; the safe calls skip the toast when the
            // text is null.
            requireView().findViewById<TextView>(R.id.tvVersion).text?.toString()?.let { onToast(it) }
        }
        requireView().findViewById<LinearLayout>(R.id.llAbout).setOnClickListener {
            AboutDialog.Builder(requireContext())
                .create().show()
        }
        // The new value is saved at once, but the screen is not refreshed here; the restart
        // happens in onBackPressed because mModifyUI is now true.
        requireView().findViewById<SwitchButton>(R.id.swExample).setOnCheckedChangeListener { _, isChecked ->
            MMkvHelper.setUIExample(isChecked)
            mModifyUI = true
        }
    }

    private fun onClickClearCache() {
        // Glide only allows clearDiskCache off the main thread, hence the IO dispatcher; the toast
        // and showCache run on Main, and showCache starts its own IO coroutine to measure the
        // now-smaller cache.
        lifecycleScope.launch(Dispatchers.IO) {
            Glide.get(FlowSdkInit.context).clearDiskCache()
            FlowPathUtils.clearCache()
            withContext(Dispatchers.Main) {
                onToast(getString(R.string.flow_clear_success))
                showCache()
            }
        }

    }


    private fun onClickLanguage() {
        showLanguageDialog()
    }

    private fun onClickTheme() {
        showThemeDialog()
    }

    /**
     * Adds FlowPathUtils.getCacheSize() to the GlideCache folder size divided by 1000 * 1000, then
     * formats the sum with two decimals. For example, a folder size of 2,000,000 becomes 2, and
     * with a cache size of 3.5 the label reads 5.50M.
     */
    fun showCache() {
        lifecycleScope.launch(Dispatchers.IO) {
            val size = FlowPathUtils.getCacheSize()
            val glideSize =
                PathUtils.getFolderSize(File(requireContext().cacheDir, "GlideCache")) / (1000 * 1000)
            withContext(Dispatchers.Main) {
                requireView().findViewById<TextView>(R.id.tvCacheSize).text = String.format(
                    "%.2fM",
                    size + glideSize
                )
            }
        }

    }

    /**
     * Shared by the language and theme dialogs: each method returns early while it is showing, so
     * only one picker is open at a time, and each new dialog replaces the stored reference.
     */
    private var mSelectDialog: SelectDialog? = null

    private fun showLanguageDialog() {
        val context = requireContext()
        if (mSelectDialog?.isShowing == true) {
            return
        }
        val optionList: MutableList<SelectDialog.SelectOption> = mutableListOf()
        // An option is added only when its drawable resolves. Bounds are set to the intrinsic size
        // because a Drawable with empty bounds draws nothing. The add order fixes the indices that
        // onSelect receives.
        ContextCompat.getDrawable(context, R.drawable.flow_ic_theme_system)?.apply {
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            optionList.add(
                SelectDialog.SelectOption(
                    getString(R.string.flow_language_system),
                    this
                )
            )
        }
        ContextCompat.getDrawable(context, R.drawable.flow_ic_language_zh)?.apply {
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            optionList.add(
                SelectDialog.SelectOption(
                    getString(R.string.flow_language_zh),
                    this
                )
            )
        }
        ContextCompat.getDrawable(context, R.drawable.flow_ic_language_en)?.apply {
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            optionList.add(
                SelectDialog.SelectOption(
                    getString(R.string.flow_language_en),
                    this
                )
            )
        }

        val builder = SelectDialog.Builder(context)
            .setOption(optionList)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setListener(object : SelectDialog.OnClickSelectListener {
                override fun onSelect(index: Int) {
                    mSelectDialog?.dismiss()
                    // The index is passed straight to changeAppLanguage as the same integer: 0 for
                    // the system option, 1 for the zh option and 2 for the en option, following
                    // the add order above.
                    when (index) {
                        0 -> {
                            ChangeLanguageHelper.changeAppLanguage(
                                requireContext(),
                                0
                            )
                        }
                        1 -> {
                            ChangeLanguageHelper.changeAppLanguage(
                                requireContext(),
                                1
                            )
                        }
                        2 -> {
                            ChangeLanguageHelper.changeAppLanguage(
                                requireContext(),
                                2
                            )
                        }
                    }
                    // Finishes the activity and starts it again with its own intent, with both
                    // transitions set to 0. The recreated views then load strings in the new
                    // language with no visible animation.
                    activity?.apply {
                        finish()
                        overridePendingTransition(0, 0)
                        this@SettingFragment.startActivity(intent)
                        overridePendingTransition(0, 0)
                    }
                }
            })
        mSelectDialog = builder.create()
        mSelectDialog?.show()


    }

    private fun showThemeDialog() {
        val context = requireContext()
        if (mSelectDialog?.isShowing == true) {
            return
        }
        val optionList: MutableList<SelectDialog.SelectOption> = mutableListOf()
        ContextCompat.getDrawable(context, R.drawable.flow_ic_theme_system)?.apply {
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            optionList.add(
                SelectDialog.SelectOption(
                    getString(R.string.flow_theme_system),
                    this
                )
            )
        }
        ContextCompat.getDrawable(context, R.drawable.flow_ic_theme_day)?.apply {
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            optionList.add(
                SelectDialog.SelectOption(
                    getString(R.string.flow_theme_day),
                    this
                )
            )
        }
        ContextCompat.getDrawable(context, R.drawable.flow_ic_theme_night)?.apply {
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            optionList.add(
                SelectDialog.SelectOption(
                    getString(R.string.flow_theme_night),
                    this
                )
            )
        }

        val builder = SelectDialog.Builder(context)
            .setOption(optionList)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setListener(object : SelectDialog.OnClickSelectListener {
                override fun onSelect(index: Int) {
                    mSelectDialog?.dismiss()
                    // Unlike the language picker, a theme choice only calls SkinProxy and does not
                    // restart the activity.
                    when (index) {
                        0 -> {
                            SkinProxy.loadSkinDefault()
                        }
                        1 -> {
                            SkinProxy.loadSkinDay()
                        }
                        2 -> {
                            SkinProxy.loadSkinNight()
                        }
                    }
                }
            })
        mSelectDialog = builder.create()
        mSelectDialog?.show()


    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_setting
    }

    override fun init() {
        // The listener is taken from the context, so it is found only when the hosting activity
        // implements OnDraftListener.
        if (requireContext() is OnDraftListener) {
            mListener = requireContext() as OnDraftListener
        }
        // Set before initView attaches the listener: showing the stored value changes nothing.
        requireView().findViewById<SwitchButton>(R.id.swExample).setChecked(MMkvHelper.isShowExample())
        // initView runs after the switch is set from storage, so loading the saved value does not
        // mark mModifyUI.
        initView()
        // showCache needs the view to exist, so it runs here rather than at construction.
        showCache()
        requireView().findViewById<TextView>(R.id.tvVersion).text =
            FlowUtils.getVersion(requireContext())
    }

    /**
     * Returns 0 when the back press is handled here. A pending UI change takes precedence: the
     * return inside the inline apply exits onBackPressed itself. If there is no activity, handling
     * falls through to the listener.
     */
    override fun onBackPressed(): Int {
        if (mModifyUI) {
            activity?.apply {
                finish()
                overridePendingTransition(0, 0)
                this@SettingFragment.startActivity(intent)
                overridePendingTransition(0, 0)
                return 0
            }
        }
        // onCancel receives this fragment so the host can dismiss it; without a listener, the base
        // class decides.
        mListener?.let {
            it.onCancel(this)
            return 0
        }
        return super.onBackPressed()
    }


}
