package com.lannovo.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lannovo.R

/**
 * A page's loading state: a spinner, and after loadError the error text, which reloads when
 * tapped if the listener agrees. The cancel button calls the listener's onCancel.
 */
class CustomLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnCustomLoadingListener {
        fun onCancel()

        /**
         * The error text was tapped; true when a new load starts.
         */
        fun reloadLoading(): Boolean
    }

    private var mListener: OnCustomLoadingListener? = null
    private val pbLoading: View
    private val tvMessage: TextView
    private val btnCancel: View

    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_custom_loading, this, true)
        pbLoading = findViewById<View>(R.id.pbLoading)!!
        tvMessage = findViewById<TextView>(R.id.tvMessage)!!
        btnCancel = findViewById<View>(R.id.btnCancel)!!
        btnCancel.setOnClickListener { mListener?.onCancel() }
        tvMessage.setOnClickListener {
            if (mListener?.reloadLoading() == true) {
                pbLoading.visibility = View.VISIBLE
                tvMessage.visibility = View.GONE
            }
        }
        // the page below is not touched while this is shown
        isClickable = true
    }

    fun setListener(listener: OnCustomLoadingListener?) {
        mListener = listener
    }

    fun setHideCancel(hide: Boolean) {
        btnCancel.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * The background colour (a colour value, not a resource id).
     */
    fun setBackground(color: Int) {
        setBackgroundColor(color)
    }

    fun loadError(msg: String?) {
        visibility = View.VISIBLE
        pbLoading.visibility = View.GONE
        tvMessage.visibility = View.VISIBLE
        tvMessage.text = msg
    }
}
