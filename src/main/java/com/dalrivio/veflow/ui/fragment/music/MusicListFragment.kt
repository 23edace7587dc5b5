/*
 * Lets the user pick, replace or remove the single background music track of the short video being
 * edited. Tracks come from downloadable categories, a local audio file or a music SDK picker.
 * Category sorts come from the activity-scoped MusicViewModel: its sortLiveData result fills a
 * horizontal title strip and a ViewPager2 of per-sort pages, kept in step by the page callback and
 * the title click listener. Pages report picks through onCategory, which copies a file that is not
 * yet in place before calling setMusic. setMusic rewrites FlowViewModel.shortVideo.musicList to
 * zero or one entry and hands the view model an undo snapshot when one is taken.
 */
package com.dalrivio.veflow.ui.fragment.music

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.dalrivio.music.entry.MusicSdkInit
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.info.MusicUndo
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.UriUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MusicViewModel

import com.vecore.base.lib.utils.FileUtils

import com.bumptech.glide.Glide

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description:音乐列表
 */
class MusicListFragment : BaseFlowFragment(), OnCategoryListener {

    /**
     * Scoped to the activity, so this is the same instance anything else gets from that activity;
     * it holds shortVideo.musicList, the play state and the draft.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }

    /**
     * Also activity-scoped, so a sort list loaded earlier outlives this fragment's view and init
     * can reuse dataList instead of refreshing.
     */
    private val mMusicViewModel: MusicViewModel by lazy {
        ViewModelProvider(requireActivity())[MusicViewModel::class.java]
    }
    /**
     * Supplies the editor view and the play, pause and cancel actions; while it is null, the play
     * button and back skip those calls.
     */
    private var mListener: OnMenuListener? = null
    /**
     * Built only by initPager once a non-empty sort list arrives; every use goes through ?. so
     * earlier calls do nothing.
     */
    private var mPagerAdapter: FragmentPagerAdapter? = null
    private lateinit var mTitleAdapter: TitleAdapter
    /**
     * Fallback for the library button, used whenever mMusicContracts2 is null.
     */
    private lateinit var mMusicContracts: ActivityResultLauncher<Array<String>>
    /**
     * Registered only when the music SDK exposes a contract; its result is a list of paths, of
     * which only the first is used.
     */
    private var mMusicContracts2: ActivityResultLauncher<Void?>? = null

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_music_list
    }

    /**
     * Id of the current track's network data, or "0" when the project has no music, which is the
     * id onCategory treats as the none entry.
     */
    override fun getRestoreId(sort: Sort?): String {
        return if (mFlowViewModel.shortVideo.musicList.size > 0) {
            mFlowViewModel.shortVideo.musicList[0].networkData.id
        } else {
            "0"
        }
    }

    /**
     * Views and the title adapter are set up before the observers, because the sortLiveData
     * observer calls mTitleAdapter.notifyDataSetChanged.
     */
    override fun init() {
        val config = FlowSdkInit.flowConfig
        initView()

        initSort()

        // Shows the pause icon while playing and the play icon otherwise.
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            requireView().findViewById<ImageView>(R.id.btnPlay)
                .setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        // On success, stores the sorts, rebuilds the pager and reselects the saved track; on
        // failure, toasts a missing base URL when baseUrl is empty, else the exception text.
        mMusicViewModel.sortLiveData.observe(viewLifecycleOwner) {
            val list = it.getOrNull()
            if (list != null) {
                mMusicViewModel.setDataList(list)
                mTitleAdapter.notifyDataSetChanged()
                initPager(list)
                restoreSelected()
            } else {
                if (TextUtils.isEmpty(config.baseUrl)) {
                    onToast("Url is null")
                } else {
                    onToast(it.exceptionOrNull().toString())
                }
            }
        }

        val list = mMusicViewModel.dataList
        if (list.size > 0) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mMusicViewModel.sortLiveData.value?.getOrNull() == null) {
                initPager(list)
                restoreSelected()
            }
        } else {
            // Nothing cached, so a load is requested; its result arrives through the sortLiveData
            // observer above.
            mMusicViewModel.refresh(config.minVerSticker.toString())
        }
    }

    /**
     * registerForActivityResult must be called before the fragment is started; the click handler
     * only launches what is registered here.
     */
    override fun initRegisterContract() {

        mMusicContracts =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
                if (uri != null) {
                    // Id "-30" marks a local pick; isDownload returns true for it without checking
                    // any path.
                    val musicInfo = MusicInfo(Sort("-30"), NetworkData("本地", "-30"))
                    // The content URI is turned into a file path, which setMusic then stores with
                    // the track.
                    musicInfo.localPath = UriUtils.getAbsolutePath(requireContext(), uri)
                    setMusic(musicInfo)
                    // Gives the pager adapter an empty Sort, since this pick does not come from
                    // any page.
                    mPagerAdapter?.setChecked(Sort(), 0)
                }
            }
        MusicSdkInit.musicContracts?.let {
            mMusicContracts2 =
                registerForActivityResult(it) { value: ArrayList<String?>? ->
                    if (value != null && value.size > 0) {
                        // Same local marker as the document picker; value[0] is used as the path
                        // directly, with no URI conversion.
                        val musicInfo = MusicInfo(Sort("-30"), NetworkData("本地", "-30"))
                        musicInfo.localPath = value[0]
                        setMusic(musicInfo)
                        mPagerAdapter?.setChecked(Sort(), 0)
                    }
                }
        }
    }

    /**
     * An empty list returns at once and leaves mPagerAdapter as it was. With exactly one sort, the
     * adapter gets the extra true flag and the title strip and none button are hidden; with two or
     * more, both are shown.
     */
    private fun initPager(sortList: List<Sort>) {
        if (sortList.isEmpty()) {
            return
        }
        val visibility: Int = if (sortList.size == 1) {
            mPagerAdapter = FragmentPagerAdapter(
                childFragmentManager,
                sortList,
                this,
                lifecycle,
                true
            )
            View.GONE
        } else {
            mPagerAdapter = FragmentPagerAdapter(
                childFragmentManager,
                sortList,
                this,
                lifecycle
            )
            View.VISIBLE
        }

        requireView().findViewById<RecyclerView>(R.id.rvSort).visibility = visibility
        requireView().findViewById<ImageView>(R.id.ivNone).visibility = visibility
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = mPagerAdapter
        // Keeps up to two pages on each side of the current one alive, so nearby sorts are not
        // rebuilt on every swipe.
        requireView().findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager2>(R.id.viewpager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the strip highlight, its scroll position and the adapter's checked page in
                // step with swipes.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTitleAdapter.setCheck(position)
                    requireView().findViewById<RecyclerView>(R.id.rvSort).scrollToPosition(position)
                    mPagerAdapter?.setCheckFragment(position)
                }
            })
    }

    private fun initSort() {
        // Built on mMusicViewModel.dataList; the sortLiveData observer calls setDataList and then
        // notifyDataSetChanged to refresh it.
        mTitleAdapter = TitleAdapter(mMusicViewModel.dataList)
        // A tap animates the pager to that page; the page callback then calls setCheck again for
        // the same position.
        mTitleAdapter.setOnItemClickListener { _, _, position: Int ->
            requireView().findViewById<ViewPager2>(R.id.viewpager)
                .setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        requireView().findViewById<RecyclerView>(R.id.rvSort).run {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mTitleAdapter
            setHasFixedSize(true)
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.flow_menu_audio)
        requireView().findViewById<ImageView>(R.id.btnSure).setOnClickListener { onBackPressed() }
        // Collapses or expands llMenu; the arrow points up while collapsed and down while
        // expanded.
        requireView().findViewById<ImageView>(R.id.btnShrink).setOnClickListener {
            val llMenu = requireView().findViewById<LinearLayout>(R.id.llMenu)
            if (llMenu.visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btnShrink).setImageResource(
                    R.drawable.flow_ic_arrow_up
                )
            } else {
                requireView().findViewById<ImageView>(R.id.btnShrink).setImageResource(
                    R.drawable.flow_ic_arrow_down
                )
                requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.VISIBLE
            }
        }
        // Chooses pause or start from the editor view's current playing state.
        requireView().findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            mListener?.run {
                if (editorView.isPlaying) {
                    onVideoPause()
                } else {
                    onVideoStart()
                }
            }
        }
        // Starts disabled with the flow_ic_none_p image; restoreSelected and setMusic enable it
        // once a track exists, and clearing the track disables it again.
        requireView().findViewById<ImageView>(R.id.ivNone)
            .setImageResource(R.drawable.flow_ic_none_p)
        requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ivNone).setOnClickListener {
            setMusic(null)
        }
        requireView().findViewById<TextView>(R.id.btnMusicLibrary).setOnClickListener {
            // The music SDK's library when it gives its contract, else a local audio file.
            mMusicContracts2?.launch(null) ?: mMusicContracts.launch(arrayOf("audio/*"))
        }
    }

    /**
     * Posted to the pager so it runs on a later main-thread pass, after the adapter set in
     * initPager. setCheck takes the saved sort id, and lastCheck then yields the matching
     * position, used for both the strip scroll and a non-animated page jump.
     */
    private fun restoreSelected() {
        if (mFlowViewModel.shortVideo.musicList.size > 0) {
            val musicInfo = mFlowViewModel.shortVideo.musicList[0]
            requireView().findViewById<ViewPager2>(R.id.viewpager).post {
                mTitleAdapter.setCheck(musicInfo.sort.id)
                val checkPager = mTitleAdapter.lastCheck
                requireView().findViewById<RecyclerView>(R.id.rvSort)
                    .scrollToPosition(checkPager)
                requireView().findViewById<ViewPager2>(R.id.viewpager)
                    .setCurrentItem(checkPager, false)
                requireView().findViewById<ImageView>(R.id.ivNone)
                    .setImageResource(R.drawable.flow_ic_none_n)
                requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = true

            }
        }
    }

    /**
     * 保存当前操作。
     *
     * @param modify 操作名称。
     */
    private fun saveUndo(modify: String): MusicUndo? {
        // Takes a snapshot only while mIsModify is false, then sets it, so later calls return null
        // until something else clears the flag. The snapshot is each entry's onCopy(), taken
        // before setMusic clears the list, so it holds the previous music.
        if (!mIsModify) {
            val musicList: MutableList<MusicInfo> = ArrayList()
            for (musicInfo in mFlowViewModel.shortVideo.musicList) {
                musicList.add(musicInfo.onCopy())
            }
            mIsModify = true
            return MusicUndo(modify, musicList)
        }
        return null
    }

    /**
     * 设置音乐并更新草稿。
     */
    fun setMusic(musicInfo: MusicInfo?) {
        // Label example: with a track present and musicInfo null, modify becomes the delete
        // string, a space, then the audio menu string. Non-null gives replace, and an empty list
        // gives increase. Each branch saves undo before clearing and then adds the new track, if
        // any, so musicList never holds more than one entry.
        var modify: String
        val undo: MusicUndo?
        if (mFlowViewModel.shortVideo.musicList.size > 0) {
            modify = if (musicInfo == null) {
                getString(R.string.flow_undo_delete)
            } else {
                getString(R.string.flow_undo_replace)
            }
            modify += " " + getString(R.string.flow_menu_audio)
            undo = saveUndo(modify)
            mFlowViewModel.shortVideo.musicList.clear()
            musicInfo?.apply {
                requireView().findViewById<ImageView>(R.id.ivNone)
                    .setImageResource(R.drawable.flow_ic_none_n)
                requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = true
                mFlowViewModel.shortVideo.musicList.add(this)
            }
        } else {
            modify = getString(R.string.flow_undo_increase)
            modify += " " + getString(R.string.flow_menu_audio)
            undo = saveUndo(modify)
            mFlowViewModel.shortVideo.musicList.clear()
            musicInfo?.apply {
                requireView().findViewById<ImageView>(R.id.ivNone)
                    .setImageResource(R.drawable.flow_ic_none_n)
                requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = true
                mFlowViewModel.shortVideo.musicList.add(this)
            }
        }
        // Removal also disables the none button and passes -1 to the pager adapter's setChecked.
        if (musicInfo == null) {
            requireView().findViewById<ImageView>(R.id.ivNone)
                .setImageResource(R.drawable.flow_ic_none_p)
            requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = false
            mPagerAdapter?.setChecked(Sort(), -1)
        }
        // Runs even when no snapshot was taken, in which case onModifyDraft receives null.
        mFlowViewModel.onRefresh(ProjectDraftMusic)
        mFlowViewModel.onModifyDraft(undo)
    }

    /**
     * Saves the draft before notifying the listener with onCancel.
     */
    override fun onBackPressed(): Int {
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }

    /**
     * Local picks ("-30") count as present; others check the music path derived from
     * networkData.file.
     */
    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        return if (category.networkData.id != "-30") {
            FlowPathUtils.isDownload(
                FlowPathUtils.getMusicPath(
                    category.networkData.file
                )
            )
        } else {
            true
        }
    }

    /**
     * Id "0" is the none entry and clears the track. Otherwise MusicInfo's localPath decides: an
     * existing file is used at once, else the file at category.downPath is copied there first. If
     * either path is null, an unknown-error toast is shown and the music stays as it was.
     */
    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        mPagerAdapter?.setChecked(sort, position)
        if (category.networkData.id == "0") {
            setMusic(null)
        } else {
            val musicInfo = MusicInfo(
                sort, category.networkData
            )
            val localPath = musicInfo.localPath
            if (FlowPathUtils.isDownload(localPath)) {
                setMusic(musicInfo)
            } else {
                val downPath = category.downPath
                if (localPath == null || downPath == null) {
                    val message = getString(R.string.flow_unknown_error)
                    onToast(message)
                } else {
                    // The copy runs on the IO dispatcher because it blocks. setMusic goes back to
                    // Main because it touches views. The job is tied to the view's
                    // lifecycleScope, so it stops with the fragment view.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        FileUtils.syncCopyFile(
                            File(downPath),
                            File(localPath), null
                        )
                        withContext(Dispatchers.Main) {
                            setMusic(musicInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * The released adapter stays in mPagerAdapter until initPager builds a new one; Glide's memory
     * cache is cleared along with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPagerAdapter?.release()
        Glide.get(requireActivity()).clearMemory()
    }

    /**
     * Plain factory that takes no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): MusicListFragment {
            return MusicListFragment()
        }
    }
}
