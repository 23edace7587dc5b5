package com.dalrivio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalrivio.common.R
import com.dalrivio.common.utils.LoadingUtils
import com.dalrivio.common.utils.ToastUtils
import com.lannovo.ui.dialog.LoadingDialog

/**
 * Base of the SDK pages: reads the arguments and registers the contracts on create, inflates
 * getLayoutId and calls init once the view exists.
 */
abstract class BaseFragment : Fragment() {

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * The page's view, set in onCreateView.
     */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    abstract fun init()

    open fun initArguments() {}

    /**
     * Registers the activity result contracts; runs in onCreate, before the fragment starts.
     */
    open fun initRegisterContract() {}

    /**
     * Back pressed while this page is shown: -1 when the page does not handle it (the host
     * closes the page), another value when it did.
     */
    open fun onBackPressed(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
        initRegisterContract()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Shows the loading dialog, or updates its message when it is shown already.
     */
    fun showLoading(
        msg: String = getString(R.string.common_loading),
        isCancel: Boolean = false,
        canceledOnTouchOutside: Boolean = false
    ) {
        val context = context ?: return
        val dialog = mLoadingDialog ?: LoadingUtils.showLoading(context, msg, isCancel, canceledOnTouchOutside)
        mLoadingDialog = dialog
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(isCancel)
        dialog?.setMessage(msg)
        dialog?.showDialog()
    }

    fun hideLoading() {
        activity?.runOnUiThread { mLoadingDialog?.close() }
    }

    fun onToast(msg: String?) {
        val activity = activity ?: return
        activity.runOnUiThread { ToastUtils.show(activity, msg) }
    }

    override fun onDestroyView() {
        mLoadingDialog?.close()
        mLoadingDialog = null
        super.onDestroyView()
    }
}
