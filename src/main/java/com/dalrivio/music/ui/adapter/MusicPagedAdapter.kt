/*
 * Shows a paged list of music entries in RecyclerView rows, each with cover, name, duration,
 * download state and collect icon, plus play controls and a seek bar on the one checked row.
 * Paging supplies the items and matches them by network id. onBindViewHolder turns each item's
 * download and collect state into icons and sends taps to the OnMusicListener set through
 * setListener. The adapter holds two pieces of shared state, the checked position and a playback
 * fraction, and the caller drives both. Setting lastChecked redraws every row, freshPlay redraws
 * only the checked row, and seek bar drags write the fraction back and pass it to
 * MusicPlayManager.
 */
package com.dalrivio.music.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.helper.loadGif
import com.lannovo.helper.loadImageCenterCrop
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.music.R
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.manager.MusicPlayManager
import com.dalrivio.music.utils.MusicUtils
import com.dalrivio.music.widget.ExtSeekBar

class MusicPagedAdapter :
    PagingDataAdapter<MusicInfo, MusicPagedAdapter.MusicHolder>(object : DiffUtil.ItemCallback<MusicInfo>() {
        override fun areItemsTheSame(oldItem: MusicInfo, newItem: MusicInfo): Boolean {
            // Two rows count as the same entry when their network ids match, so a reload that
            // changes other fields updates the row in place instead of replacing it.
            return oldItem.networkData.id == newItem.networkData.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: MusicInfo, newItem: MusicInfo): Boolean {
            // Relies on MusicInfo equality, so a changed download or collect state has to make the
            // items unequal for the row to rebind.
            return oldItem == newItem
        }
    }) {

    private var mListener: OnMusicListener? = null

    // Playback position as a fraction of the track, shared by all binds; the checked row's seek
    // bar shows it times 100, so 0.35 shows as 35.
    private var progress = 0f


    /**
     * 最后的选择项
     */
    var lastChecked: Int = -1
        set(value) {
            // Setting the same position again skips the redraw; a new position redraws all rows
            // because both the old and the new checked rows must switch their controls.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * 刷新播放
     */
    fun freshPlay(p: Float = -1f) {
        // A negative argument, the default, keeps the stored fraction, so freshPlay() only
        // refreshes the play/pause icon of the checked row.
        if (p >= 0) {
            progress = p
        }
        // With no checked row (-1) nothing is redrawn.
        if (lastChecked >= 0) {
            notifyItemChanged(lastChecked)
        }
    }

    fun getItemData(position: Int): MusicInfo? {
        return getItem(position)
    }

    fun setListener(listener: OnMusicListener) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: MusicHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            val music = item.networkData
            holder.ivIcon.loadImageCenterCrop(music.cover, R.drawable.music_ic_placeholder,20)
            holder.tvName.text = music.name
            holder.tvAuthor.text = music.id
            holder.tvTime.text = MusicUtils.stringForTime(music.duration.toLong())

            // Only DOWN_SUCCESS shows the use button; the other three states show ivDown with a
            // fail, animated loading or download image.
            when (item.downStatue) {
                DownloadStatue.DOWN_FAIL -> {
                    holder.ivDown.setImageResource(R.drawable.music_ic_fail)
                    holder.ivDown.visibility = View.VISIBLE
                    holder.btnUse.visibility = View.GONE
                }

                DownloadStatue.DOWN_SUCCESS -> {
                    holder.ivDown.visibility = View.GONE
                    holder.btnUse.visibility = View.VISIBLE
                }

                DownloadStatue.DOWN_ING -> {
                    holder.ivDown.loadGif(R.drawable.music_ic_loading)
                    holder.ivDown.visibility = View.VISIBLE
                    holder.btnUse.visibility = View.GONE
                }

                DownloadStatue.DOWN_NONE -> {
                    holder.ivDown.setImageResource(R.drawable.music_ic_download)
                    holder.ivDown.visibility = View.VISIBLE
                    holder.btnUse.visibility = View.GONE
                }
            }

            when (item.collect) {
                true -> holder.ivCollage.setImageResource(R.drawable.music_ic_collect)
                false -> holder.ivCollage.setImageResource(R.drawable.music_ic_collect_un)
            }
            val seekProgress = holder.seekProgress

            if (lastChecked == position) {
                //播放标志
                holder.ivPlay.setImageResource(if (MusicPlayManager.isPlaying()) R.drawable.music_ic_pause else R.drawable.music_ic_play)
                // The checked row shows the play button and seek bar only once its track is
                // downloaded; until then both stay hidden.
                val flag = item.downStatue != DownloadStatue.DOWN_SUCCESS
                holder.ivPlay.visibility = if (flag) View.GONE else View.VISIBLE
                holder.llProgress.visibility = if (!flag) View.VISIBLE else View.GONE
                if (!flag) {
                    seekProgress.progress = (progress * 100).toInt()
                    seekProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                            // Playback is paused for as long as the user drags the bar.
                            MusicPlayManager.pause()
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            seekBar?.run {
                                // Converts the bar position to a fraction of its max, e.g. 70 of
                                // 100 gives 0.7. It stores that so later binds draw the bar at the
                                // same spot, then seeks playback there.
                                this@MusicPagedAdapter.progress = seekBar.progress * 1.0f / seekBar.max
                                MusicPlayManager.seekTo(this@MusicPagedAdapter.progress)
                            }
                        }
                    })
                }
            } else {
                // Drops the listener that a recycled holder may still carry from the checked row.
                seekProgress.setOnSeekBarChangeListener(null)

                holder.ivPlay.visibility = View.GONE
                holder.llProgress.visibility = View.GONE
            }
            // Holders are reused, so a row hidden for a null item must be made visible again.
            holder.itemView.visibility = View.VISIBLE

            holder.ivPlay.setOnClickListener {
                mListener?.onPlayMusic(item)
            }
            holder.ivCollage.setOnClickListener {
                // Passes the position captured when this row was bound.
                mListener?.onCollage(position, item)
            }
            holder.ivDown.setOnClickListener {
                mListener?.onDownload(item)
            }
            holder.btnUse.setOnClickListener {
                mListener?.onUseMusic(item)
            }

            holder.itemView.setOnClickListener {
                mListener?.onClickItem(position)
            }
        } else {
            // getItem returns null for a paging placeholder that is not loaded yet; the row keeps
            // its space but shows nothing.
            holder.itemView.visibility = View.INVISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicHolder {
        return MusicHolder(LayoutInflater.from(parent.context).inflate(R.layout.music_item_music, parent, false))
    }


    inner class MusicHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val ivDown: ImageView = view.findViewById(R.id.ivDown)
        val ivCollage: ImageView = view.findViewById(R.id.ivCollage)
        val ivPlay: ImageView = view.findViewById(R.id.ivPlay)

        val llProgress: LinearLayout = view.findViewById(R.id.llProgress)
        val seekProgress: ExtSeekBar = view.findViewById(R.id.progress)

        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvAuthor: TextView = view.findViewById(R.id.tvAuthor)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val btnUse: TextView = view.findViewById(R.id.btnUse)
    }


    interface OnMusicListener {

        fun onPlayMusic(info: MusicInfo)

        fun onDownload(info: MusicInfo)

        fun onUseMusic(info: MusicInfo)

        fun onClickItem(position: Int)

        fun onCollage(position: Int, info: MusicInfo)

    }

}
