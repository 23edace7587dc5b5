/*
 * Draws rows of music items with their download status, collect icon and, in delete mode, a delete
 * icon and a count. At most one row, lastChecked, is expanded with a play/pause icon and a seek
 * bar. Every row shares a single progress fraction. Callers update the playback display through
 * freshPlay. A drag on the seek bar pauses MusicPlayManager and then seeks it to the released
 * fraction.
 */
package com.dalrivio.music.ui.adapter

import android.widget.ImageView
import android.widget.SeekBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadGif
import com.lannovo.helper.loadImageCenterCrop
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.music.R
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.manager.MusicPlayManager
import com.dalrivio.music.utils.MusicUtils
import com.dalrivio.music.widget.ExtSeekBar

class MusicDataAdapter(list: MutableList<MusicInfo>, val delete: Boolean = false) :
    BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.music_item_music, list) {

    /**
     * A negative p, which is the default -1, keeps the stored progress and just redraws the
     * checked row so its play/pause icon catches up. For example, freshPlay(0.4f) stores 0.4 and
     * the rebind shows 40 on the bar. Nothing is redrawn while lastChecked is -1.
     */
    fun freshPlay(p: Float = -1f) {
        if (p >= 0) {
            progress = p
        }
        val last = lastChecked
        if (last >= 0) {
            notifyItemChanged(last)
        }
    }

    /**
     * -1 means no row is expanded. A real change redraws the whole list, so the old row collapses
     * and the new one expands. Setting the same index again does nothing.
     */
    var lastChecked = -1
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
    /**
     * Playback position as a fraction. It is written by freshPlay and by a finished drag, and read
     * when the checked row is bound.
     */
    private var progress = 0f

    override fun convert(
        helper: BaseViewHolder,
        info: MusicInfo
    ) {
        // This position is compared with lastChecked to decide whether the row gets the play
        // controls.
        val position = helper.layoutPosition
        val data = info.networkData
        helper.getView<ImageView>(R.id.ivIcon).loadImageCenterCrop(
            data.cover,
            R.drawable.music_ic_placeholder,
            20
        )
        helper.setText(R.id.tvName, data.name)

        helper.setText(R.id.tvAuthor, data.id)

        helper.setText(
            R.id.tvTime, MusicUtils.stringForTime(data.duration.toLong())
        )
        val downView = helper.getView<ImageView>(R.id.ivDown)
        // A download that has succeeded swaps the status icon for the use button. Each of the
        // other three states shows ivDown with its own icon and hides the use button.
        when (info.downStatue) {
            DownloadStatue.DOWN_SUCCESS -> {
                helper.setVisible(R.id.ivDown, false)
                helper.setVisible(R.id.btnUse, true)
            }
            DownloadStatue.DOWN_FAIL -> {
                downView.setImageResource(R.drawable.music_ic_fail)
                helper.setVisible(R.id.ivDown, true)
                helper.setVisible(R.id.btnUse, false)
            }
            DownloadStatue.DOWN_ING -> {
                downView.loadGif(
                    R.drawable.music_ic_loading
                )
                helper.setVisible(R.id.ivDown, true)
                helper.setVisible(R.id.btnUse, false)
            }
            DownloadStatue.DOWN_NONE -> {
                downView.setImageResource(R.drawable.music_ic_download)
                helper.setVisible(R.id.ivDown, true)
                helper.setVisible(R.id.btnUse, false)
            }
        }

        val collageView = helper.getView<ImageView>(R.id.ivCollage)
        if (info.collect) {
            collageView.setImageResource(R.drawable.music_ic_collect)
        } else {
            collageView.setImageResource(R.drawable.music_ic_collect_un)
        }

        val progressView = helper.getView<ExtSeekBar>(R.id.progress)
        // The play/pause icon comes from the manager's live state at bind time, so it stays stale
        // until this row is rebound.
        if (lastChecked == position) {
            helper.getView<ImageView>(R.id.ivPlay).setImageResource(if (MusicPlayManager.isPlaying()) R.drawable.music_ic_pause else R.drawable.music_ic_play)
            // Play button and progress only for downloaded items
            val isGone = info.downStatue != DownloadStatue.DOWN_SUCCESS
            helper.setGone(R.id.ivPlay, isGone)
            helper.setGone(R.id.llProgress, isGone)

            if (!isGone) {
                // The fraction is scaled to 0..100 and truncated, so 0.375 becomes 37.
                progressView.progress = (progress * 100).toInt()
                // The listener is set again on each bind, so it always writes into this adapter's
                // shared progress.
                progressView.setOnSeekBarChangeListener(
                    object : SeekBar.OnSeekBarChangeListener {

                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                            MusicPlayManager.pause()
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            if (seekBar != null) {
                                // The fraction comes from the bar's own max, so 40 of 100 gives
                                // 0.4. It is saved so later rebinds draw the bar where the user
                                // released it.
                                this@MusicDataAdapter.progress = seekBar.progress * 1.0f / seekBar.max
                                MusicPlayManager.seekTo(this@MusicDataAdapter.progress)
                            }
                        }
                    })
            }
        } else {
            // The listener is removed so that a recycled, unchecked row cannot seek playback.
            progressView.setOnSeekBarChangeListener(null)
            helper.setGone(R.id.ivPlay, true)
            helper.setGone(R.id.llProgress, true)
        }

        // In delete mode the collect icon is removed and the delete icon and count are shown.
        // Outside delete mode the reverse holds.
        helper.setGone(R.id.ivCollage, delete)
        helper.setVisible(R.id.ivDelete, delete)
        helper.setVisible(R.id.tvNum, delete)
        // The count text is filled in even when tvNum is hidden.
        helper.setText(R.id.tvNum, info.browsed.toString())
    }
}
