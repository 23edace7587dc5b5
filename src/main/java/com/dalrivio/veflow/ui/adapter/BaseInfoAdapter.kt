/*
 * Shows BaseInfo items as a list of an optional icon and a name, and highlights the row at one
 * position. lastChecked holds that position, with -1 meaning nothing is highlighted. Both setters
 * refresh the list so that convert redraws the frame on the matching row.
 */
package com.dalrivio.veflow.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.BaseInfo
import com.dalrivio.veflow.widget.FrameView

class BaseInfoAdapter<T : BaseInfo>(list: List<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.flow_item_baseinfo, list as MutableList<T>) {
    private val mRound = CommonUtils.dip2px(4f)

    /**
     * 最后一次存在激活的position
     */
    private var lastChecked: Int = -1
    override fun convert(holder: BaseViewHolder, item: T) {
        val iv = holder.getView<ImageView>(R.id.ivIcon)
        // The icon source is chosen in order: a non-zero markCoverId resource wins, then a
        // markCover of "0" hides the icon, and any other markCover string is loaded. For example,
        // markCoverId 0 with markCover "0" gives a GONE icon.
        if (item.markCoverId != 0) {
            iv.visibility = View.VISIBLE
            iv.loadImage(item.markCoverId, R.drawable.flow_ic_placeholder, mRound)
        } else {
            if (item.markCover == "0") {
                iv.visibility = View.GONE
            } else {
                iv.visibility = View.VISIBLE
                iv.loadImage(item.markCover, R.drawable.flow_ic_placeholder, mRound)
            }
        }
        holder.getView<FrameView>(R.id.frame).isSelected = lastChecked == holder.layoutPosition
        holder.setText(R.id.tvName, item.markName)
    }

    /**
     * Finds the first item whose markId equals id, so ids ["a","b","b"] with id "b" give 1. A null
     * or unmatched id leaves -1, and the whole list is always rebound.
     */
    fun setLastChecked(id: String?) {
        lastChecked = -1
        id?.let {
            var position = 0
            for (stEffect in data) {
                if (stEffect.markId == id) {
                    lastChecked = position
                    break
                }
                position++
            }
        }
        notifyDataSetChanged()
    }

    fun getLastChecked(): Int {
        return lastChecked
    }

    /**
     * Rebinds only when the index really changes.
     */
    fun setLastChecked(lastChecked: Int) {
        if (this.lastChecked != lastChecked) {
            this.lastChecked = lastChecked
            notifyDataSetChanged()
        }
    }
}
