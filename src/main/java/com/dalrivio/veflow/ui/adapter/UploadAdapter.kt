/*
 * Binds each upload-queue entry to a row showing its cover, draft details and a status icon chosen
 * by its upload state. Progress updates come in through refreshItem, which finds the row by draft
 * id and then either redraws the whole list or posts a payload notification. The payload path
 * reaches the three-argument convert, which rewrites only the percentage text instead of rebinding
 * the row.
 */
package com.dalrivio.veflow.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.utils.FlowUtils

/**
 * mob function: 上传列表
 */
class UploadAdapter(list: MutableList<BackupInfo>) : BaseQuickAdapter<BackupInfo, BaseViewHolder>(
    R.layout.flow_item_upload, list
) {
    /**
     * These pixel sizes are converted from dp once per adapter and reused for every cover load;
     * round is also the corner radius for the animated status icon.
     */
    private val round = CommonUtils.dip2px(4f)
    private val width = CommonUtils.dip2px(64f)
    private val height = CommonUtils.dip2px(64f)

    /**
     * Rows are matched by draft.id, and the progress checked is the list's own entry, not info's;
     * the first match ends the search, and no match changes nothing.
     */
    fun refreshItem(info: BackupInfo) {
        for (i in data.indices) {
            val item = data[i]
            if (item.draft.id == info.draft.id) {
                val progress = item.progress
                // While progress is below 1, the whole list is redrawn; otherwise payload 1 sends
                // the row to the progress-only convert.
                if (progress < 1)
                    notifyDataSetChanged()
                else
                    notifyItemChanged(i, 1)
                break
            }
        }

    }

    public override fun convert(holder: BaseViewHolder, item: BackupInfo) {
        //封面
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        ivIcon.loadImage(
            item.draft.localpath + "/cover.jpg",
            width,
            height,
            R.drawable.flow_ic_placeholder,
            round
        )

        holder.setText(R.id.tvName, item.draft.name)
        holder.setText(R.id.tvAuthor, context.getString(R.string.flow_author) + "：" + item.draft.author)
        holder.setText(R.id.tvSize, context.getString(R.string.flow_size) + "：" + item.size)

        val updateTime = FlowUtils.longToDate(item.draft.updateTime)
        holder.setText(R.id.tvUpdateTime, context.getString(R.string.flow_update) + "：" + updateTime)
        val ivStatue = holder.getView<ImageView>(R.id.ivStatue)
        val tvProgress = holder.getView<TextView>(R.id.tvProgress)
        val tvFailed = holder.getView<TextView>(R.id.tvFailed)
        // Holders are recycled, so every optional view is reset here before the status branch
        // turns on the views it needs.
        tvProgress.visibility = View.GONE
        tvFailed.visibility = View.GONE
        ivStatue.visibility = View.VISIBLE
        when (item.uploadStatue) {
            UploadStatue.WAIT -> {
                ivStatue.loadImage(R.drawable.flow_ic_draft_upload_cancel)
            }
            UploadStatue.FAIL -> {
                ivStatue.loadImage(R.drawable.flow_ic_draft_upload_fail)
                tvFailed.visibility = View.VISIBLE
                tvFailed.text = item.errorMsg
            }

            UploadStatue.FAIL_AGAIN -> {
                //再次上传
                ivStatue.loadImage(R.drawable.flow_ic_draft_upload_again)
            }
            UploadStatue.UPLOAD -> {
                tvProgress.visibility = View.VISIBLE
                // This is the percentage of bytes sent: for example, progress 512 of totalSize
                // 2048 gives "25.0%".
                tvProgress.text = String.format("%.1f%%", 100f * item.progress / item.totalSize)
                ivStatue.loadImage(R.drawable.common_animated, R.drawable.flow_ic_placeholder, round)
            }
            else -> {
                ivStatue.visibility = View.GONE
            }
        }
    }

    public override fun convert(holder: BaseViewHolder, item: BackupInfo, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val tvProgress = holder.getView<TextView>(R.id.tvProgress)
        tvProgress.visibility = View.VISIBLE
        tvProgress.text = String.format("%.1f%%", 100f * item.progress / item.totalSize)
    }
}
