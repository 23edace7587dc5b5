/*
 * Binds each BackupInfo into one row of a backup list: the draft's cover read from its local
 * folder, its name, author, size and formatted update time, a selection checkbox and a cloud
 * marker. Every view is set from the item on each bind, so a caller changes selection by updating
 * isSelected and refreshing that row.
 */
package com.dalrivio.veflow.ui.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.utils.FlowUtils

class BackupDraftAdapter(list: List<BackupInfo>) :
    BaseQuickAdapter<BackupInfo, BaseViewHolder>(R.layout.flow_item_backup, list as MutableList<BackupInfo>) {
    /**
     * Sizes are converted from dp to pixels once per adapter and reused for every row, giving a 64
     * by 64 dp cover with 4 dp corners.
     */
    private val round = CommonUtils.dip2px(4f)
    private val width = CommonUtils.dip2px(64f)
    private val height = CommonUtils.dip2px(64f)
    override fun convert(helper: BaseViewHolder, item: BackupInfo) {
        val iv = helper.getView<ImageView>(R.id.ivIcon)
        iv.loadImage(item.draft.localpath + "/cover.jpg", width, height, R.drawable.flow_ic_placeholder, round)
        helper.setText(R.id.tvName, item.draft.name)
        helper.setText(R.id.tvAuthor, context.getString(R.string.flow_author) + "：" + item.draft.author)
        helper.setText(R.id.tvSize, context.getString(R.string.flow_size) + "：" + item.size)
        helper.setText(R.id.tvUpdateTime, context.getString(R.string.flow_update) + "：" + FlowUtils.longToDate(item.draft.updateTime))
        val cbSelect = helper.getView<CheckBox>(R.id.cbSelected)
        // The box can only be ticked when isCancelCloud() returns true; otherwise it still shows
        // isSelected but is disabled.
        cbSelect.isEnabled = item.draft.isCancelCloud()
        cbSelect.isChecked = item.isSelected
        // The marker appears for any draft whose cloudId is non-null.
        helper.setVisible(R.id.ivBackup, item.draft.cloudId != null)
    }
}
