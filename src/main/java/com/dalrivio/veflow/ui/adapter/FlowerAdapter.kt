/*
 * Binds CategoryInfo entries as center-cropped cover tiles with a selection frame and
 * download-state overlays. lastChecked starts at 0, so the first tile is framed before any
 * selection is made. Both setters refresh the list so that convert can move the frame, and
 * getCurrent reads the same index back as an item.
 */
package com.dalrivio.veflow.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.lannovo.helper.loadImageCenterCrop
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.common.widget.loading.LoadingView
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.widget.FrameView

class FlowerAdapter(list: List<CategoryInfo>) :
    BaseQuickAdapter<CategoryInfo, BaseViewHolder>(R.layout.flow_item_flower, list as MutableList<CategoryInfo>) {
    private val round = CommonUtils.dip2px(4f)
    override fun convert(holder: BaseViewHolder, item: CategoryInfo) {
        val iv = holder.getView<ImageView>(R.id.ivIcon)
        // An id of "0" is the "none" tile, shown with a fixed drawable.
        if (item.networkData.id == "0") {
            iv.loadImage(R.drawable.flow_ic_none, R.drawable.flow_ic_placeholder, round)
        } else {
            // cover2 takes priority when it is non-empty.
            val cover = if (TextUtils.isEmpty(item.networkData.cover2)) {
                item.networkData.cover
            } else {
                item.networkData.cover2
            }
            iv.loadImageCenterCrop(cover, R.drawable.flow_ic_placeholder, round)
        }
        holder.getView<FrameView>(R.id.frame).isSelected = lastChecked == holder.layoutPosition
        val ivAgain: ImageView = holder.getView(R.id.ivFailAgain)
        val loadingView: LoadingView = holder.getView(R.id.loading)
        val llLoading: FrameLayout = holder.getView(R.id.flLoading)
        val ivDown: ImageView = holder.getView(R.id.ivDown)
        ivAgain.loadImage(R.drawable.flow_ic_fail_again, round = round)
        // The overlays follow the same rules as the category tiles. DOWN_ING shows loading,
        // DOWN_FAIL shows download and retry, DOWN_SUCCESS shows nothing, and DOWN_NONE shows
        // download.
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
    }

    /**
     * 最后一次存在激活的position
     */
    private var lastChecked: Int = 0

    /**
     * If the ids are ["0","r1","r2"], an id of "r2" selects 2, while a null id or "x" falls back
     * to 0. The first match wins and the list is always rebound.
     */
    fun setLastChecked(id: String?) {
        lastChecked = 0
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
     * The list is rebound only when the index changes.
     */
    fun setLastChecked(lastChecked: Int) {
        if (this.lastChecked != lastChecked) {
            this.lastChecked = lastChecked
            notifyDataSetChanged()
        }
    }

    /**
     * Because the index defaults to 0, this returns the first item for any non-empty list until
     * something else is chosen. It returns null for an empty list.
     */
    fun getCurrent(): CategoryInfo? {
        return if (lastChecked in 0..<data.size) {
            data[lastChecked]
        } else null
    }
}
