/*
 * Sets its minimum and maximum pick counts from the template slots when present, otherwise from
 * the shared AlbumConfig, then observes DirectorySource for folders of the configured kind and
 * shows the first one delivered. The folder label opens a dialog to switch folders. Tapping a cell
 * toggles it in the ordered selected list, which drives each cell's order badge, the count text
 * and whether Next is enabled. Next returns the selected paths in the order they were tapped.
 */
package com.lannovo.album.uisdk.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lannovo.album.R
import com.lannovo.album.api.AlbumSdkInit
import com.lannovo.album.api.bean.MediaInfo
import com.lannovo.album.api.bean.MediaType
import com.lannovo.album.uisdk.bean.DirectoryInfo
import com.lannovo.album.uisdk.bean.template.RReplaceMedia
import com.lannovo.album.uisdk.viewmodel.source.DirectorySource

/**
 * The picker: the device's folders of the configured media kind, a grid of the chosen folder,
 * and Next, which returns the chosen paths once at least the minimum is chosen. For a template,
 * one picture a slot.
 */
class AlbumActivity : AppCompatActivity() {

    companion object {
        const val RESULT_PATHS = "album_paths"
        private const val PARAM_SLOTS = "param_slots"

        @JvmStatic
        fun newInstance(context: Context, slots: ArrayList<RReplaceMedia>? = null): Intent =
            Intent(context, AlbumActivity::class.java).putParcelableArrayListExtra(PARAM_SLOTS, slots)
    }

    /**
     * Read when the activity is constructed, so a later setAlbumConfig does not affect a picker
     * already open.
     */
    private val config = AlbumSdkInit.getAlbumConfig()
    private var minNum = 1
    private var maxNum = 1
    private var directories: List<DirectoryInfo> = emptyList()
    private var media: List<MediaInfo> = emptyList()
    private val selected = ArrayList<MediaInfo>()
    private val adapter = MediaAdapter()
    private lateinit var folderView: TextView
    private lateinit var countView: TextView
    private lateinit var confirmButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_activity)
        val slots = intent.getParcelableArrayListExtra<RReplaceMedia>(PARAM_SLOTS)
        // With slots, both limits equal the slot count, so three slots require exactly three picks
        // and the config limits are ignored.
        if (slots != null) {
            minNum = slots.size
            maxNum = slots.size
        } else {
            minNum = config.limitMinNum
            maxNum = config.limitMaxNum
        }
        folderView = findViewById<TextView>(R.id.album_tv_folder)!!
        countView = findViewById<TextView>(R.id.album_tv_count)!!
        confirmButton = findViewById<Button>(R.id.album_btn_confirm)!!
        findViewById<View>(R.id.album_btn_back)!!.setOnClickListener { finish() }
        folderView.setOnClickListener { chooseFolder() }
        confirmButton.setOnClickListener {
            // selected keeps tap order, and deselecting an item shifts the later ones up, so the
            // paths match the badges shown.
            setResult(RESULT_OK, Intent().putStringArrayListExtra(RESULT_PATHS, selected.mapTo(ArrayList()) { it.path }))
            finish()
        }
        findViewById<RecyclerView>(R.id.album_rv_media)!!.also {
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = adapter
        }
        updateCount()
        // Runs again on each list the source delivers, showing its first folder each time and
        // replacing the current grid.
        DirectorySource.getAllDirectory(config.albumSupport).observe(this) {
            directories = it
            showFolder(it[0])
        }
    }

    private fun chooseFolder() {
        // The counts shown use the same minimum-duration filter as the grid, so they match what
        // each folder will display.
        AlertDialog.Builder(this)
            .setItems(directories.map { "${it.name} (${offered(it).size})" }.toTypedArray()) { _, which ->
                showFolder(directories[which])
            }
            .show()
    }

    private fun showFolder(directory: DirectoryInfo) {
        folderView.text = directory.name
        media = offered(directory)
        adapter.notifyDataSetChanged()
    }

    /** Videos shorter than the configured minimum are not offered. */
    private fun offered(directory: DirectoryInfo) =
        directory.mediaList.filter { it.type != MediaType.TYPE_VIDEO || it.duration >= config.limitMinTime * 1000 }

    private fun onMediaClick(info: MediaInfo) {
        // remove succeeding means the item was already chosen, so a second tap deselects it and
        // skips the limit checks.
        if (!selected.remove(info)) {
            // With a maximum of one, a new tap replaces the current choice instead of being
            // refused.
            if (maxNum == 1) {
                selected.clear()
            } else if (selected.size >= maxNum) {
                Toast.makeText(this, getString(R.string.album_limit_max, maxNum), Toast.LENGTH_SHORT).show()
                return
            }
            selected.add(info)
        }
        adapter.notifyDataSetChanged()
        updateCount()
    }

    private fun updateCount() {
        countView.text = getString(R.string.album_count, selected.size, maxNum)
        // Next stays disabled until the minimum is reached; a minimum of zero enables it with
        // nothing chosen.
        confirmButton.isEnabled = selected.size >= minNum
    }

    private inner class MediaAdapter : RecyclerView.Adapter<MediaAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val thumb = view.findViewById<ImageView>(R.id.album_iv_thumb)!!
            val index = view.findViewById<TextView>(R.id.album_tv_index)!!
            val duration = view.findViewById<TextView>(R.id.album_tv_duration)!!
        }

        /**
         * media is the current folder after filtering; showFolder replaces it before notifying, so
         * count and rows stay in step.
         */
        override fun getItemCount() = media.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.album_item_media, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val info = media[position]
            Glide.with(this@AlbumActivity).load(info.path).into(holder.thumb)
            // indexOf gives the tap order, and order + 1 is the one-based badge: the second item
            // tapped shows 2.
            val order = selected.indexOf(info)
            holder.index.visibility = if (order >= 0) View.VISIBLE else View.GONE
            holder.index.text = (order + 1).toString()
            if (info.type == MediaType.TYPE_VIDEO) {
                holder.duration.visibility = View.VISIBLE
                // Duration is in milliseconds: 125000 gives 125000 / 60000 = 2 and 125000 / 1000 %
                // 60 = 5, shown as 2:05.
                holder.duration.text = String.format("%d:%02d", info.duration / 60000, info.duration / 1000 % 60)
            } else {
                holder.duration.visibility = View.GONE
            }
            // The listener captures the item bound now, so a recycled holder gets a new listener
            // for its new item.
            holder.itemView.setOnClickListener { onMediaClick(info) }
        }
    }
}
