/*
 * Shows a paged list of music tracks for one category and lets the user play, download, collect
 * and use them. Paging data from MusicCategoryViewModel is collected into MusicPagedAdapter, which
 * has a FootAdapter load-state footer, and the adapter's callbacks lead to downloading, playback
 * or the host's OnMusicListener. Each started download is kept by key in mDownList until a
 * DownloadListener callback updates the track's status and redraws the list. Playback state and
 * progress LiveData from MusicPlayManager set the adapter's checked row and refresh its play
 * display. The category id comes from the arguments written by newInstance.
 */
package com.dalrivio.music.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.music.R
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.bean.Sort
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.manager.MusicPlayManager
import com.dalrivio.music.ui.adapter.FootAdapter
import com.dalrivio.music.ui.adapter.MusicPagedAdapter
import com.dalrivio.music.viewmodel.MusicCategoryViewModel
import com.dalrivio.music.viewmodel.MusicViewModel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MusicCategory2Fragment : BaseFragment(), DownLoadHelper.DownloadListener {

    /**
     * Scoped to the hosting activity, so other fragments that ask the activity's provider get this
     * same instance for collections, browsing history and download refreshes.
     */
    private val mViewModel by lazy { ViewModelProvider(requireActivity())[MusicViewModel::class.java] }

    private var mListener: OnMusicListener? = null

    private lateinit var mFootAdapter: FootAdapter
    internal lateinit var mMusicAdapter: MusicPagedAdapter
    private var mSort: Sort? = null
    /**
     * Scoped to this fragment. It holds the category id and supplies the paging flow.
     */
    private val mCategoryViewModel by lazy { ViewModelProvider(this)[MusicCategoryViewModel::class.java] }

    /**
     * Holds downloads in progress, keyed by the CommonUtils key. An entry is added when a download
     * starts and removed when that key completes or fails.
     */
    private val mDownList = LinkedHashMap<String, MusicInfo>()

    private var mNoneMusic: View? = null

    /**
     * Does nothing when the fragment is detached or DownloadManager refuses the track. The status
     * is set to DOWN_ING before the download starts, and the shared view model is told, so the row
     * can show the download at once.
     */
    private fun downloadMusic(music: MusicInfo) {
        context?.let { context ->
            val url = music.url
            val key = CommonUtils.getKey(music.networkData.id, url)
            if (!DownloadManager.isCanDownload(context, music, key)) return
            music.downStatue = DownloadStatue.DOWN_ING
            mDownList[key] = music
            DownloadManager.addDownload(key, url, music.localPath, this).start()
            mViewModel.refreshDownloadMusic(music)
        }
    }

    private fun initRecycler() {
        // Change animations are turned off so the many notifyItemChanged calls for status and
        // progress redraw rows in place.
        requireView().findViewById<RecyclerView>(R.id.rvMusic).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        mMusicAdapter = MusicPagedAdapter()
        // The footer's retry action asks the paging adapter to run the failed load again.
        mFootAdapter = FootAdapter(requireContext()) {
            mMusicAdapter.retry()
        }
        requireView().findViewById<RecyclerView>(R.id.rvMusic).apply {
            adapter = mMusicAdapter.withLoadStateFooter(mFootAdapter)
        }
        mMusicAdapter.setListener(object : MusicPagedAdapter.OnMusicListener {
            override fun onDownload(info: MusicInfo) {
                downloadMusic(info)
            }

            override fun onPlayMusic(info: MusicInfo) {
                setPlayMusic(info)
            }

            override fun onUseMusic(info: MusicInfo) {
                mListener?.onUseMusic(info.localPath)
            }

            // A click on the row that is already checked passes null, which stops playback. A
            // click on any other row plays or downloads that track.
            override fun onClickItem(position: Int) {
                val music = if (mMusicAdapter.lastChecked != position) {
                    mMusicAdapter.getItemData(position)
                } else null
                setPlayMusic(music)
            }

            // Only the changed row is redrawn after the track is added to the collection.
            override fun onCollage(position: Int, info: MusicInfo) {
                mViewModel.addCollect(info)
                mMusicAdapter.notifyItemChanged(position)
            }
        })

    }


    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvTitle).let { textView ->
            textView.text = mSort?.name
        }
        requireView().findViewById<ImageView>(R.id.btnClose).let { imageView ->
            imageView.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * The ViewStub is inflated on the first call and the result is kept, because a stub can be
     * inflated only once. Later calls only switch visibility.
     */
    internal fun noneMusic(isNone: Boolean) {
        if (null == mNoneMusic) {
            mNoneMusic = requireView().findViewById<ViewStub>(R.id.noMusic).inflate()
        }
        mNoneMusic?.visibility = if (isNone) View.VISIBLE else View.GONE
    }

    /**
     * Null clears the player. A downloaded track is played and added to the browsed list. Any
     * other track is downloaded instead, so clicking a track that is not yet on disk starts its
     * download rather than playback.
     */
    private fun setPlayMusic(music: MusicInfo?) {
        if (null == music) {
            MusicPlayManager.setMusic(null)
        } else if (music.downStatue == DownloadStatue.DOWN_SUCCESS) {
            MusicPlayManager.setMusic(music)
            mViewModel.addBrowsed(music)
        } else {
            downloadMusic(music)
        }
    }

    /**
     * The list is redrawn even when the key is unknown. A collected track also refreshes the
     * shared collection so it shows the new status.
     */
    override fun downloadCompleted(key: String, filePath: String) {
        val music = mDownList.remove(key)
        if (null == music) {
            mMusicAdapter.notifyDataSetChanged()
            return
        }
        music.downStatue = DownloadStatue.DOWN_SUCCESS
        mMusicAdapter.notifyDataSetChanged()
        if (music.collect) {
            mViewModel.refreshCollect()
        }
    }

    override fun downloadProgress(key: String, progress: Float) {
    }

    /**
     * The failure count of a tracked song goes up by one before its key is dropped. The whole list
     * is then redrawn to clear the in-progress state.
     */
    override fun downloadFail(key: String, msg: String) {
        val music = mDownList[key]
        if (null != music) {
            music.failNum++
            if (music.collect) {
                mViewModel.refreshCollect()
            }
        }
        mDownList.remove(key)
        mMusicAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_category
    }

    override fun init() {
        initView()
        initRecycler()
        // The empty-state view follows the item count once the refresh load has finished.
        mMusicAdapter.addLoadStateListener { loadStates ->
            if (loadStates.refresh is LoadState.NotLoading && view != null) {
                // Shows the empty view only when the finished refresh produced no items.
                noneMusic(mMusicAdapter.itemCount <= 0)
            }
        }
        // collectLatest drops work on the previous PagingData when a new one arrives. An error in
        // the flow shows the empty view.
        lifecycleScope.launch {
            mCategoryViewModel.getPagingData()
                .catch {
                    noneMusic(true)
                }
                .collectLatest {
                    mMusicAdapter.submitData(lifecycle, it)
                    val itemCount = mMusicAdapter.itemCount
                    noneMusic(itemCount < 0)
                }
        }

        MusicPlayManager.getMusicStatueLiveData().observe(viewLifecycleOwner) {
            when (it) {
                MusicPlayManager.PlayStatue.STATUE_START -> {
                    mMusicAdapter.freshPlay()
                }

                MusicPlayManager.PlayStatue.STATUE_PAUSE -> {
                    mMusicAdapter.freshPlay()
                }

                // Searches the rows by network id for the track being prepared and checks it. If
                // no track is set, the list is empty or there is no match, the position stays -1
                // and no row is checked.
                MusicPlayManager.PlayStatue.STATUE_PREPARE -> {
                    var position = -1
                    val music = MusicPlayManager.getMusic()
                    val itemCount = mMusicAdapter.itemCount
                    if (null != music && itemCount > 0) {
                        for (i in 0 until itemCount) {
                            val indexMusic = mMusicAdapter.getItemData(i)
                            if (indexMusic?.networkData?.id == music.networkData.id) {
                                position = i
                                break
                            }
                        }
                    }
                    mMusicAdapter.lastChecked = position
                }

                // Clears the checked row.
                MusicPlayManager.PlayStatue.STATUE_DEFAULT -> {
                    mMusicAdapter.lastChecked = -1
                }

                else -> {}
            }
        }
        // Each progress value is passed to the adapter to update the playing row.
        MusicPlayManager.getMusicProgressLiveData().observe(viewLifecycleOwner) {
            mMusicAdapter.freshPlay(it)
        }

        // Finds the updated track by network id and redraws only that row. If no row matches,
        // nothing is redrawn.
        mViewModel.musicDownloadLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val itemCount = mMusicAdapter.itemCount
            val position = if (itemCount <= 0) {
                -1
            } else {
                var findIndex = -1
                for (i in 0 until itemCount) {
                    val indexMusic = mMusicAdapter.getItemData(i)
                    if (indexMusic?.networkData?.id == it.networkData.id) {
                        findIndex = i
                        break
                    }
                }
                findIndex
            }
            if (position > -1) {
                mMusicAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun initArguments() {
        super.initArguments()

        // Reads the Sort under the "category" key, the same key that newInstance writes. The id
        // goes to the category view model, and the Sort supplies the title.
        arguments?.run {
            //数据传递
            getParcelable<Sort>("category")?.let { mCategory ->
                mCategoryViewModel.setCategory(mCategory.id)
                mSort = mCategory
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Callbacks reach the host only if the context implements OnMusicListener. Otherwise
        // mListener stays null and those calls are skipped.
        if (context is OnMusicListener) {
            mListener = context
        }
    }

    /**
     * Used by the close button as well. It tells the host to cancel and returns -1.
     */
    override fun onBackPressed(): Int {
        mListener?.onCancel()
        return -1
    }

    companion object {
        @JvmStatic
        fun newInstance(sort: Sort) =
            MusicCategory2Fragment().apply {
                arguments = Bundle().apply {
                    putParcelable("category", sort)

                }
            }
    }
}
