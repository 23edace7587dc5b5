/*
 * Shows drafts as cards whose cover is cover.jpg in each draft's local folder, and switches
 * between a normal mode and a multiple-choice mode. In normal mode a card shows the name, a
 * relative update time, and a backup badge when the draft has a cloud id. In choice mode those
 * views are hidden, and only the choice marker appears on picked drafts. Picks live in a separate
 * list that is emptied whenever the mode is set, so callers set the mode first and then toggle
 * items with addChoice.
 */
package com.dalrivio.veflow.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.lannovo.helper.loadImageCenterCrop
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.utils.FlowUtils
import java.io.File

class ProjectDraftAdapter(list: MutableList<Draft>) : BaseQuickAdapter<Draft, BaseViewHolder>(R.layout.flow_item_draft, list) {

    private val round: Int = CommonUtils.dip2px(6f)
    /**
     * Picked drafts, in the order they were picked. Membership uses Draft equality, so two equal
     * drafts count as one pick.
     */
    private val multipleChoiceList = mutableListOf<Draft>()

    var mMultipleChoice: Boolean = false
        set(value) {
            // Setting the mode, even to the same value, clears earlier picks and redraws every
            // card.
            field = value
            multipleChoiceList.clear()
            notifyDataSetChanged()
        }

    /**
     * Toggles the draft: calling again with the same draft removes it.
     */
    fun addChoice(draft: Draft) {
        if (multipleChoiceList.contains(draft)) {
            multipleChoiceList.remove(draft)
        } else {
            multipleChoiceList.add(draft)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list itself, so later toggles or a mode change also change what the caller
     * holds.
     */
    fun getMultipleList(): List<Draft> {
        return multipleChoiceList
    }

    override fun convert(holder: BaseViewHolder, item: Draft) {
        holder.getView<ImageView>(R.id.ivIcon)
            .loadImageCenterCrop(
                File(item.localpath, "cover.jpg").canonicalPath,
                R.drawable.flow_ic_placeholder,
                round = round
            )
        // In choice mode the info views are GONE and the choice button takes up space. setVisible
        // then shows or hides the button for each pick without giving up that space.
        holder.setGone(R.id.tvTime, mMultipleChoice)
        holder.setGone(R.id.tvName, mMultipleChoice)
        holder.setGone(R.id.ivMore, mMultipleChoice)
        holder.setGone(R.id.ivBackup, mMultipleChoice)
        holder.setGone(R.id.btnChoice, !mMultipleChoice)
        if (mMultipleChoice) {
            holder.setVisible(
                R.id.btnChoice,
                multipleChoiceList.contains(item)
            )
        } else {
            holder.setText(
                R.id.tvTime, getUpdateTime(
                    context,
                    item.updateTime
                )
            )
            holder.setText(R.id.tvName, item.name)
            val ivBackup = holder.getView<ImageView>(R.id.ivBackup)
            // Drafts without a cloud id get no badge; otherwise the icon depends on isCancelCloud.
            if (item.cloudId == null) {
                ivBackup.visibility = View.GONE
            } else {
                ivBackup.visibility = View.VISIBLE
                if (item.isCancelCloud()) {
                    ivBackup.loadImage(R.drawable.flow_ic_draft_backup_upload)
                } else {
                    ivBackup.loadImage(R.drawable.flow_ic_draft_success)
                }
            }
        }
    }

    /**
     * 指定日期的字符串
     *
     * time 指定的时间
     * return 时间字符串
     */
    private fun getUpdateTime(context: Context, time: Long): String {
        // Elapsed milliseconds since the given time. A zero time, or more than 5 hours (18,000,000
        // ms), falls back to a formatted date.
        val l = System.currentTimeMillis() - time
        //大于5个小时
        return if (l > 5 * 60 * 60 * 1000 || time == 0L) {
            context.getString(R.string.flow_update_time, FlowUtils.longToDate(time))
        } else {
            // Works in whole minutes, and second holds the minutes within the hour. For example,
            // 90 minutes gives hour 1 and the hour string; 30 minutes gives second 30 and the
            // seconds string; under one minute gives the now string. A future time makes l
            // negative and also lands in the now branch.
            val min = l / 1000 / 60
            val second = (min % 60).toInt()
            val hour = (min / 60).toInt()
            when {
                hour > 0 -> {
                    context.getString(R.string.flow_update_time_hour, hour)
                }

                second in 1..59 -> {
                    context.getString(R.string.flow_update_time_seconds, second)
                }

                else -> {
                    context.getString(R.string.flow_update_time_now)
                }
            }
        }
    }
}
