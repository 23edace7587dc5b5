/*
 * Popup that lists HistoryInfo entries in a vertical RecyclerView next to a btnHistory button, and
 * reports taps through OnClickHistoryListener as a single index. The init block builds the whole
 * content view and wires both click sources. It also sets a fixed 140 by 200 dp size, a
 * transparent background, outside touch and focus.
 */
package com.dalrivio.veflow.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.base.lib.utils.CoreUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.HistoryInfo
import com.dalrivio.veflow.ui.adapter.HistoryAdapter

@SuppressLint("InflateParams")
class HistoryPopup(
    activity: Activity,
    list: List<HistoryInfo>,
    listener: OnClickHistoryListener,
) : PopupWindow() {
    init {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.flow_popup_history, null)

        val rv = view.findViewById<RecyclerView>(R.id.rvUndo)
        // Copies the list so the adapter holds its own mutable list.
        val adapter = HistoryAdapter(list.toMutableList())
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            listener.onClickUndo(position + 1)
        }
        view.findViewById<TextView>(R.id.btnHistory).setOnClickListener {
            listener.onClickUndo(0)
        }
        contentView = view
        width = CoreUtils.dip2px(activity, 140.0F)
        height = CoreUtils.dip2px(activity, 200.0F)
        animationStyle = R.style.flow_popup_anim
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOutsideTouchable(true)
        isFocusable = true
    }

    interface OnClickHistoryListener {
        fun onClickUndo(index: Int)
    }
}
