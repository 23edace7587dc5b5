/*
 * Shows example drafts as center-cropped covers with a loading layer and a retry icon driven by
 * each item's download state. The adapter also keeps a selected position for callers. That
 * position is read back only through getLastChecked and getCurrent, and convert does not draw it.
 */
package com.dalrivio.veflow.ui.adapter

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

class ExampleDraftAdapter(list: List<CategoryInfo>) :
    BaseQuickAdapter<CategoryInfo, BaseViewHolder>(R.layout.flow_item_example, list as MutableList<CategoryInfo>) {
    /**
     * Covers and overlays use 6 dp corners here, against 4 dp in the other adapters.
     */
    private val round = CommonUtils.dip2px(6f)
    private var lastChecked: Int = -1
    override fun convert(holder: BaseViewHolder, item: CategoryInfo) {
        val iv = holder.getView<ImageView>(R.id.ivIcon)
        // Only cover is used: there is no cover2 fallback and no special "0" entry.
        iv.loadImageCenterCrop(item.networkData.cover, R.drawable.flow_ic_placeholder, round)
        val ivAgain: ImageView = holder.getView(R.id.ivFailAgain)
        val loadingView: LoadingView = holder.getView(R.id.loading)
        val llLoading: FrameLayout = holder.getView(R.id.flLoading)
        ivAgain.loadImage(R.drawable.flow_ic_fail_again, round = round)
        // This layout has no download icon, so only two overlays react. The loading layer shows
        // during DOWN_ING and the retry icon shows on DOWN_FAIL.
        when (item.downStatue) {
            DownloadStatue.DOWN_ING -> {
                loadingView.setRound(round)
                llLoading.visibility = View.VISIBLE
                ivAgain.visibility = View.GONE
            }
            DownloadStatue.DOWN_FAIL -> {
                llLoading.visibility = View.GONE
                ivAgain.visibility = View.VISIBLE
            }
            DownloadStatue.DOWN_SUCCESS -> {
                llLoading.visibility = View.GONE
                ivAgain.visibility = View.GONE
            }
            DownloadStatue.DOWN_NONE -> {
                llLoading.visibility = View.GONE
                ivAgain.visibility = View.GONE
            }
            else -> {}
        }
    }



    fun getLastChecked(): Int {
        return lastChecked
    }

    /**
     * Refreshes the list only when the index changes.
     */
    fun setLastChecked(lastChecked: Int) {
        if (this.lastChecked != lastChecked) {
            this.lastChecked = lastChecked
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null while the index is -1 or outside the current data.
     */
    fun getCurrent(): CategoryInfo? {
        return if (lastChecked in 0..<data.size) {
            data[lastChecked]
        } else null
    }
}
