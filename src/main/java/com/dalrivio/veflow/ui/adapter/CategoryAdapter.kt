/*
 * Binds CategoryInfo entries as cover tiles with a name, a selection frame, download-state
 * overlays and an optional adjust icon. lastChecked is the selected position, and -1 means none is
 * selected. The setters change it and refresh the list, and convert reads it again for the frame
 * and the adjust icon. The flags isGif, hideName and hideAdjust are read on every bind, so a
 * change made after the rows are shown needs a refresh.
 */
package com.dalrivio.veflow.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadGif
import com.lannovo.helper.loadImage
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.common.widget.loading.LoadingView
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.widget.FrameView
import java.util.Locale

class CategoryAdapter(list: List<CategoryInfo>) :
    BaseQuickAdapter<CategoryInfo, BaseViewHolder>(R.layout.flow_item_category, list as MutableList<CategoryInfo>) {
    private val round = CommonUtils.dip2px(4f)
    /**
     * The covers are decoded at 48 by 54 dp with 4 dp corners, and these pixel values are computed
     * once per adapter.
     */
    private val width = CommonUtils.dip2px(48f)
    private val height = CommonUtils.dip2px(54f)
    private var lastChecked: Int = -1
    var isGif = false
    var hideName = false
    var hideAdjust = true
    override fun convert(holder: BaseViewHolder, item: CategoryInfo) {
        val iv = holder.getView<ImageView>(R.id.ivIcon)
        // An id of "0" marks the "none" entry, which gets a fixed drawable instead of a network
        // cover.
        if (item.networkData.id == "0") {
            iv.loadImage(R.drawable.flow_ic_none, R.drawable.flow_ic_placeholder, round)
        } else {
            // cover2 is used whenever it is non-empty, otherwise cover.
            val cover = if (TextUtils.isEmpty(item.networkData.cover2)) {
                item.networkData.cover
            } else {
                item.networkData.cover2
            }
            if (!isGif) {
                if (!TextUtils.isEmpty(cover)) {
                    // The GIF test is a case-insensitive substring match, so both "a.GIF" and
                    // "a.gif?v=1" go to loadGif. An empty cover skips the test and goes to
                    // loadImage.
                    if (cover.lowercase(Locale.ROOT).contains(".gif")) {
                        iv.loadGif(cover, width, height, R.drawable.flow_ic_placeholder, round)
                    } else {
                        iv.loadImage(cover, width, height, R.drawable.flow_ic_placeholder, round)
                    }
                } else {
                    iv.loadImage(cover, width, height, R.drawable.flow_ic_placeholder, round)
                }
            } else {
                iv.loadGif(cover, width, height, R.drawable.flow_ic_placeholder, round)
            }
        }
        holder.setText(R.id.tvName, item.networkData.name)
        holder.getView<FrameView>(R.id.frame).isSelected = lastChecked == holder.layoutPosition
        val ivAgain: ImageView = holder.getView(R.id.ivFailAgain)
        val loadingView: LoadingView = holder.getView(R.id.loading)
        val llLoading: FrameLayout = holder.getView(R.id.flLoading)
        val ivDown: ImageView = holder.getView(R.id.ivDown)
        // The retry drawable is loaded on every bind, whatever the state.
        ivAgain.loadImage(R.drawable.flow_ic_fail_again, round = round)
        // The download state chooses the overlays. DOWN_ING shows only the loading layer,
        // DOWN_FAIL shows the download and retry icons, DOWN_SUCCESS hides all three, and
        // DOWN_NONE shows only the download icon.
        when (item.downStatue) {
            DownloadStatue.DOWN_ING -> {
                loadingView.setRound(round)
                llLoading.visibility = View.VISIBLE
                ivDown.visibility = View.GONE
                ivAgain.visibility = View.GONE
            }
            DownloadStatue.DOWN_FAIL -> {
                llLoading.visibility = View.GONE
                ivDown.visibility = View.VISIBLE
                ivAgain.visibility = View.VISIBLE
            }
            DownloadStatue.DOWN_SUCCESS -> {
                llLoading.visibility = View.GONE
                ivDown.visibility = View.GONE
                ivAgain.visibility = View.GONE
            }
            DownloadStatue.DOWN_NONE -> {
                llLoading.visibility = View.GONE
                ivDown.visibility = View.VISIBLE
                ivAgain.visibility = View.GONE
            }
            else -> {}
        }
        holder.setVisible(R.id.tvName, !hideName)
        // When hideAdjust is false, the adjust icon appears only on the selected row.
        if (hideAdjust) {
            holder.setGone(R.id.ivAdjust, true)
        } else {
            holder.setGone(R.id.ivAdjust, holder.layoutPosition != lastChecked)
        }
    }

    /**
     * Matches on networkData.id and takes the first hit. A null or missing id clears the selection
     * to -1, and the whole list is always rebound.
     */
    fun setLastChecked(id: String?) {
        lastChecked = -1
        id?.let {
            var position = 0
            for (stEffect in data) {
                if (stEffect.networkData.id == id) {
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
     * Skips the refresh when the position is unchanged.
     */
    fun setLastChecked(lastChecked: Int) {
        if (this.lastChecked != lastChecked) {
            this.lastChecked = lastChecked
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null when nothing is selected (-1) or when the stored index is past the end after
     * the data shrinks.
     */
    fun getCurrent(): CategoryInfo? {
        return if (lastChecked in 0..<data.size) {
            data[lastChecked]
        } else null
    }
}
