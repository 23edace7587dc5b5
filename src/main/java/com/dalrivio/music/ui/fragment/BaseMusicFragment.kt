/*
 * Shared base for fragments that list music: it wires a MusicDataAdapter's row and button clicks
 * to playback, collecting, downloading, using and deleting from the browse history, and keeps the
 * rows in step with the player and with downloads. Subclasses create mMusicAdapter in
 * initRecycler, which init runs first so that initModel and initAdapter find it set. Play requests
 * go to MusicPlayManager, and a row that is not yet downloaded is downloaded instead of played.
 * Each started download stays in mDownList under its key until this fragment, as the
 * DownloadListener, gets the completed or failed callback, which updates the MusicInfo, redraws
 * the list and informs the view model.
 */
package com.dalrivio.music.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.music.R
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.manager.MusicPlayManager
import com.dalrivio.music.ui.adapter.MusicDataAdapter
import com.dalrivio.music.viewmodel.MusicViewModel

abstract class BaseMusicFragment : BaseFragment(), DownLoadHelper.DownloadListener {
    /**
     * Scoped to the activity, so fragments hosted by the same activity share one MusicViewModel
     * and its lists.
     */
    val mViewModel: MusicViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MusicViewModel::class.java)
    }

    /**
     * Must be assigned by the subclass in initRecycler, before initModel and initAdapter touch it.
     */
    lateinit var mMusicAdapter: MusicDataAdapter

    /**
     * Empty-state view, inflated by subclasses on the first noneMusic call and reused afterwards.
     */
    var noneMusic: View? = null

    //当前下载
    private val mDownList = mutableMapOf<String, MusicInfo>()

    /**
     * Set only when the hosting context implements OnMusicListener; otherwise the use button does
     * nothing.
     */
    var mListener: OnMusicListener? = null

    abstract fun initRecycler()

    abstract fun noneMusic(show: Boolean)

    override fun init() {
        initRecycler()
        initModel()
        initAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMusicListener) {
            mListener = context
        }
    }

    private fun downloadMusic(music: MusicInfo) {
        context?.let { context ->
            val url = music.url
            // The same key is used in mDownList and passed to addDownload, so the completed and
            // failed callbacks can find this MusicInfo again.
            val key: String = CommonUtils.getKey(music.networkData.id, url)
            if (DownloadManager.isCanDownload(context, music, key)) {
                music.downStatue = DownloadStatue.DOWN_ING
                mDownList[key] = music
                // The transfer is created and started only when a local target path is set.
                music.localPath?.let {
                    val load = DownloadManager.addDownload(key, url, it, this)
                    load.start()
                }
                mViewModel.refreshDownloadMusic(music)
            }
        }
    }

    private fun initAdapter() {
        mMusicAdapter.addChildClickViewIds(
            R.id.ivPlay,
            R.id.ivCollage,
            R.id.ivDown,
            R.id.btnUse,
            R.id.ivDelete
        )
        mMusicAdapter.setOnItemChildClickListener { _, view, position ->
            val music = mMusicAdapter.getItem(position)
            when (view.id) {
                R.id.ivPlay -> {
                    //播放音乐
                    setPlayMusic(music)
                }
                R.id.ivCollage -> {
                    //收藏音乐
                    mViewModel.addCollect(music)
                    // Redraws only this row, so its collect state updates without rebinding the
                    // whole list.
                    mMusicAdapter.notifyItemChanged(position)
                }
                R.id.ivDown -> {
                    //下载音乐
                    downloadMusic(music)
                }
                R.id.btnUse -> {
                    //使用音乐
                    mListener?.onUseMusic(music.localPath)
                }
                R.id.ivDelete -> {
                    //删除浏览记录
                    mViewModel.deleteBrowsed(music)
                }
            }
        }

        // Tapping the row already marked in lastChecked passes null and clears the player's music;
        // with lastChecked 3, tapping row 3 clears it and tapping row 5 plays item 5.
        mMusicAdapter.setOnItemClickListener { _, _, position ->
            setPlayMusic(if (mMusicAdapter.lastChecked == position) null else mMusicAdapter.getItem(position))
        }
    }

    private fun setPlayMusic(music: MusicInfo?) {
        if (music == null) {
            MusicPlayManager.setMusic(null)
            return
        }
        // Only downloaded music goes to the player and into the browse history.
        if (music.downStatue == DownloadStatue.DOWN_SUCCESS) {
            MusicPlayManager.setMusic(music)
            mViewModel.addBrowsed(music)
        } else {//音乐未下载，点击播放则下载音乐
            downloadMusic(music)
        }
    }

    private fun initModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        MusicPlayManager.getMusicStatueLiveData().observe(viewLifecycleOwner, {
            it?.let {
                when (it) {
                    MusicPlayManager.PlayStatue.STATUE_START -> {
                        mMusicAdapter.freshPlay()
                    }
                    MusicPlayManager.PlayStatue.STATUE_PAUSE -> {
                        mMusicAdapter.freshPlay()
                    }
                    MusicPlayManager.PlayStatue.STATUE_PREPARE -> {//准备完成
                        // Finds the row with the same networkData.id as the prepared music;
                        // position stays -1 when the list is empty, no music is set, or it is not
                        // in this list, so no row is marked.
                        val data = mMusicAdapter.data
                        val music = MusicPlayManager.getMusic()
                        var position = -1
                        if (music != null && data.size > 0) {
                            for ((index, item) in data.withIndex()) {
                                if (item.networkData.id == music.networkData.id) {
                                    position = index
                                    break
                                }
                            }
                        }
                        mMusicAdapter.lastChecked = position
                    }
                    // The default state clears the marked row.
                    MusicPlayManager.PlayStatue.STATUE_DEFAULT -> {
                        mMusicAdapter.lastChecked = -1
                    }
                    else -> {
                    }
                }
            }
        })

        MusicPlayManager.getMusicProgressLiveData().observe(viewLifecycleOwner, {
            mMusicAdapter.freshPlay(it)
        })

        mViewModel.musicDownloadLiveData.observe(viewLifecycleOwner, {
            it?.let {
                val data = mMusicAdapter.data
                var position = -1
                if (data.size > 0) {
                    for ((index, item) in data.withIndex()) {
                        if (item.networkData.id == it.networkData.id) {
                            // Rows are matched by networkData.id rather than by instance, so the
                            // new status is copied into the adapter's own item.
                            data[index].downStatue = it.downStatue//更新下载状态
                            position = index
                            break
                        }
                    }
                }
                // Only a matching row is redrawn; music absent from this list is ignored.
                if (position > -1) {
                    mMusicAdapter.notifyItemChanged(position)
                }
            }
        })
    }

    /**
     * Progress is not shown.
     */
    override fun downloadProgress(key: String, progress: Float) {

    }

    override fun downloadCompleted(key: String, filePath: String) {
        val music = mDownList.remove(key)
        //刷新状态
        if (music == null) {
            mMusicAdapter.notifyDataSetChanged()
            return
        }
        music.downStatue = DownloadStatue.DOWN_SUCCESS
        mMusicAdapter.notifyDataSetChanged()
        // Collected music also triggers refreshCollect.
        if (music.collect) {//已收藏的音乐下载完成
            mViewModel.refreshCollect()
        }
        mViewModel.refreshDownloadMusic(music)
    }

    override fun downloadFail(key: String, msg: String) {
        mDownList[key]?.let {
            // failNum counts failed attempts on this MusicInfo.
            it.failNum++
            if (it.collect) {//已收藏的音乐下载失败
                mViewModel.refreshCollect()
            }
            mViewModel.refreshDownloadMusic(it)
        }
        // The entry is removed whether or not it was found, so a retry needs a new downloadMusic
        // call.
        mDownList.remove(key)
        mMusicAdapter.notifyDataSetChanged()
    }

}
