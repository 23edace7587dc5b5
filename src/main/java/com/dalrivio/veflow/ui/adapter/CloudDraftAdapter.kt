/*
 * Binds DraftCloudInfo entries as cloud draft rows. Each row shows a cover, title, ubid, duration
 * and update time, plus overlays that follow the item's download state. All state comes from the
 * item on each bind, so a caller updates downStatue and refreshes the row to move between loading,
 * failed and done.
 */
package com.dalrivio.veflow.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.common.widget.loading.LoadingView
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.DraftCloudInfo

class CloudDraftAdapter(list: List<DraftCloudInfo>) :
    BaseQuickAdapter<DraftCloudInfo, BaseViewHolder>(R.layout.flow_item_cloud_draft, list as MutableList<DraftCloudInfo>) {
    private val round = CommonUtils.dip2px(4f)
    /**
     * The cover is a 64 by 64 dp thumbnail with 4 dp corners, and these pixel sizes are computed
     * once.
     */
    private val width = CommonUtils.dip2px(64f)
    private val height = CommonUtils.dip2px(64f)
    override fun convert(holder: BaseViewHolder, item: DraftCloudInfo) {
        val iv = holder.getView<ImageView>(R.id.ivIcon)
        iv.loadImage(item.cloudDraft.cover, width, height, R.drawable.flow_ic_placeholder, round)
        holder.setText(R.id.tvName, item.cloudDraft.title)
        // The ubid and duration labels are fixed strings, while the update-time label comes from
        // resources.
        holder.setText(R.id.tvNum, "ubid：" + item.cloudDraft.ubid)
        holder.setText(R.id.tvDuration, "duration：" + item.cloudDraft.duration)
        holder.setText(R.id.tvUpdateTime, context.getString(R.string.flow_update) + "：" + item.cloudDraft.updatetime)
        val ivAgain: ImageView = holder.getView(R.id.ivFailAgain)
        val loadingView: LoadingView = holder.getView(R.id.loading)
        val llLoading: FrameLayout = holder.getView(R.id.flLoading)
        val ivDownload: ImageView = holder.getView(R.id.ivDownload)
        val ivSuccess: ImageView = holder.getView(R.id.ivSuccess)
        // The success icon is reset before the state switch because only DOWN_SUCCESS turns it on.
        // Without this reset, a recycled holder could keep the icon from an earlier item.
        ivSuccess.visibility = View.GONE
        ivAgain.loadImage(R.drawable.flow_ic_fail_again, round = round)
        // DOWN_ING shows only the loading layer and DOWN_FAIL shows download and retry.
        // DOWN_SUCCESS shows only the success icon, and DOWN_NONE shows only the download button.
        when (item.downStatue) {
            DownloadStatue.DOWN_ING -> {
                loadingView.setRound(round)
                llLoading.visibility = View.VISIBLE
                ivDownload.visibility = View.GONE
                ivAgain.visibility = View.GONE
            }
            DownloadStatue.DOWN_FAIL -> {
                llLoading.visibility = View.GONE
                ivDownload.visibility = View.VISIBLE
                ivAgain.visibility = View.VISIBLE
            }
            DownloadStatue.DOWN_SUCCESS -> {
                llLoading.visibility = View.GONE
                ivSuccess.visibility = View.VISIBLE
                ivDownload.visibility = View.GONE
                ivAgain.visibility = View.GONE
            }
            DownloadStatue.DOWN_NONE -> {
                llLoading.visibility = View.GONE
                ivDownload.visibility = View.VISIBLE
                ivAgain.visibility = View.GONE
            }
            else -> {}
        }
    }
}
