/*
 * Lists font entries as cover thumbnails with a selection frame and a download state for each
 * item. Each row's download icon, loading overlay and retry image are set from the item's
 * downStatue. The entry whose networkData id is "0" shows its name instead of a cover. The
 * selection is an index in lastChecked, set directly or by id lookup and read back through
 * getCurrent.
 */
package com.dalrivio.veflow.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.widget.loading.LoadingView
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.widget.FrameView

class TtfAdapter(list: List<CategoryInfo>) : BaseQuickAdapter<CategoryInfo, BaseViewHolder>(R.layout.flow_item_ttf, list as MutableList<CategoryInfo>) {

    /**
     * Redraws all rows only when the index actually changes.
     */
    var lastChecked: Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val round = CommonUtils.dip2px(4f)
    /**
     * Thumbnails are 80 by 28 dp, converted to pixels once.
     */
    private val width = CommonUtils.dip2px(80f)
    private val height = CommonUtils.dip2px(28f)

    /**
     * Returns null when the list is empty or the index is stale.
     */
    fun getCurrent(): CategoryInfo? {
        return if (lastChecked >= 0 && lastChecked < data.size) data[lastChecked] else null
    }

    override fun convert(holder: BaseViewHolder, item: CategoryInfo) {
        holder.getView<ImageView>(R.id.ivIcon)
            .loadImage(
                item.networkData.cover,
                width,
                height,
                R.drawable.flow_ic_placeholder,
                round
            )
        // For id "0" the cover is still loaded above, but its view is GONE and the name shows
        // instead.
        if (item.networkData.id == "0") {
            holder.setGone(R.id.ivIcon, true)
            holder.setGone(R.id.tvName, false)
        } else {
            holder.setGone(R.id.ivIcon, false)
            holder.setGone(R.id.tvName, true)
        }

        // Selection is matched by layout position, not by item identity.
        holder.getView<FrameView>(R.id.frame).isSelected = lastChecked == holder.layoutPosition

        val ivFailAgain = holder.getView<ImageView>(R.id.ivFailAgain)
        val loadingView = holder.getView<LoadingView>(R.id.loading)
        val flLoading = holder.getView<FrameLayout>(R.id.flLoading)
        val ivDown = holder.getView<ImageView>(R.id.ivDown)
        // The retry image is loaded on every bind but is shown only in the failed state.
        ivFailAgain.loadImage(R.drawable.flow_ic_fail_again, round = round)
        // Each listed state sets all three views, so a recycled row does not keep a previous
        // item's overlay. Downloading shows only the rounded loading overlay, failed shows the
        // download icon and the retry image, none shows only the download icon, and success hides
        // all three; any other state leaves the views untouched.
        when (item.downStatue) {
            DownloadStatue.DOWN_ING -> {
                loadingView.setRound(round)
                flLoading.visibility = View.VISIBLE
                ivDown.visibility = View.GONE
                ivFailAgain.visibility = View.GONE
            }

            DownloadStatue.DOWN_FAIL -> {
                flLoading.visibility = View.GONE
                ivDown.visibility = View.VISIBLE
                ivFailAgain.visibility = View.VISIBLE
            }

            DownloadStatue.DOWN_SUCCESS -> {
                flLoading.visibility = View.GONE
                ivDown.visibility = View.GONE
                ivFailAgain.visibility = View.GONE
            }

            DownloadStatue.DOWN_NONE -> {
                flLoading.visibility = View.GONE
                ivDown.visibility = View.VISIBLE
                ivFailAgain.visibility = View.GONE
            }

            else -> {
            }
        }

    }

    /**
     * A null or unmatched id selects index 0, and the first match wins. The refresh at the end
     * runs even when the setter saw no change.
     */
    fun setLastChecked(id: String?) {
        lastChecked = 0
        id?.let {
            for ((index, item) in data.withIndex()) {
                if (item.networkData.id == it) {
                    lastChecked = index
                    break
                }
            }
        }
        notifyDataSetChanged()
    }
}
