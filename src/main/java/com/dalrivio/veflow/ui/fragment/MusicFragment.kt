/*
 * Audio editing menu: it lists the project's music clips in a horizontal list and lets the user
 * pick one, then opens sub-menus for that clip or for adding music. The selected clip lives in the
 * activity-scoped MusicViewModel, and its currentMusic value drives both the disabling mask and
 * the adapter's checked item. Sub-menus are child fragments placed in topFragment, and the play
 * button is hidden while one is shown. Back presses go to the open sub-menu first; otherwise the
 * draft is saved and the host is told to close the menu.
 */
package com.dalrivio.veflow.ui.fragment

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.listener.menu.OnSpeedListener
import com.dalrivio.veflow.ui.adapter.BaseInfoAdapter
import com.dalrivio.veflow.ui.fragment.common.SpeedFragment
import com.dalrivio.veflow.ui.fragment.music.FadeFragment
import com.dalrivio.veflow.ui.fragment.music.MusicListFragment
import com.dalrivio.veflow.ui.fragment.music.NoiseFragment
import com.dalrivio.veflow.ui.fragment.music.VoiceChangerFragment
import com.dalrivio.veflow.ui.fragment.music.VolumeFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MusicViewModel
import kotlinx.android.synthetic.main.flow_fragment_music.*

/**
 * 音频Fragment
 */
class MusicFragment : BaseFlowFragment() {

    // Both ViewModels come from the activity's ViewModelProvider, so this fragment shares its
    // instances with the activity's other fragments; the lazy delegates defer requireActivity
    // until first use.
    private val mFlowViewModel: FlowViewModel by lazy { requireActivity().let { return@lazy ViewModelProvider(it).get(FlowViewModel::class.java) } }
    private val mMusicViewModel: MusicViewModel by lazy {
        requireActivity().let { return@lazy ViewModelProvider(it).get(MusicViewModel::class.java) }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_music
    }

    // Stays null until setListener is called; play, pause and every sub-menu reach the editor
    // through it, so with no listener those actions do nothing.
    private var mListener: OnMenuListener? = null
    private lateinit var mMusicAdapter: BaseInfoAdapter<MusicInfo>
    // initAdded must run before the currentMusic observer is registered, because the observer uses
    // the lateinit mMusicAdapter.
    override fun init() {
        initView()
        initAdded()
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner){
            btnPlay.setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        mMusicViewModel.currentMusic.observe(viewLifecycleOwner){
            // No selection shows menuMask over the clip tools, and -1 clears the checked item; a
            // selection hides the mask and checks the item whose markId matches.
            if (it == null) {
                menuMask.visibility = View.VISIBLE
                mMusicAdapter.setLastChecked(-1)
            } else {
                menuMask.visibility = View.GONE
                mMusicAdapter.setLastChecked(it.markId)
            }
        }
        // Clears any selection left in the shared ViewModel so the menu opens with the mask shown.
        onClickSelected(null)
    }

    private var mGestureDetector: GestureDetector? = null
    @SuppressLint("ClickableViewAccessibility")
    private fun initAdded() = rvAdded.let {
        // The adapter is given the same musicList that onClickDelete edits.
        mMusicAdapter = BaseInfoAdapter(mFlowViewModel.shortVideo.musicList)
        mMusicAdapter.setOnItemClickListener { _, _, position ->
            onClickSelected(mMusicAdapter.getItem(position))
        }
        it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
        it.adapter = mMusicAdapter
        it.setHasFixedSize(true)
        mGestureDetector = GestureDetector(requireContext(), object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent?) {
            }

            // A single tap that reaches this detector clears the current selection, but only when
            // one exists.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                mMusicViewModel.currentMusic.value?.apply {
                    onClickSelected(null)
                }
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

        })
        // Returning false leaves the RecyclerView's own touch handling, such as scrolling, in
        // place; the detector only observes.
        rvAdded.setOnTouchListener { v, event ->
            if (v is RecyclerView) mGestureDetector?.onTouchEvent(event)
            return@setOnTouchListener false
        }
    }

    private var mCurrentFragment: BaseFragment? = null
    private fun initView() = tvTitle.let {
        it.text = getString(R.string.flow_menu_audio)
        btnSure.setOnClickListener { onBackPressed() }
        // Toggles the tool row; the arrow points up while the row is hidden and down while it is
        // shown.
        btnShrink.setOnClickListener {
            if (flMenu.visibility == View.VISIBLE) {
                flMenu.visibility = View.GONE
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_down)
                flMenu.visibility = View.VISIBLE
            }
        }
        // Chooses pause or start from the editor's live state; the icon itself changes only
        // through the mPlayStatue observer.
        btnPlay.setOnClickListener {
            mListener?.apply {
                if (editorView.isPlaying) {
                    onVideoPause()
                } else {
                    onVideoStart()
                }
            }
        }
        btnAdd.setOnClickListener { newMusic() }
        btnDelete.setOnClickListener { onClickDelete() }
        btnVoiceChanger.setOnClickListener { onClickVoiceChange() }
        btnNoise.setOnClickListener { onClickNoise() }
        btnFade.setOnClickListener { onClickFade() }
        btnSpeed.setOnClickListener { onClickSpeed() }
        btnVolume.setOnClickListener { onClickVolume() }
    }

    private fun newMusic() {
        // Clears the selection before opening the music list.
        onClickSelected(null)
        changeMenuLevel(MusicListFragment.newInstance().apply { setListener(mListener) })
    }

    /**
     * 删除当前选中的音频
     */
    private fun onClickDelete() {
        // Does nothing without a selection. The first clip with a matching markId is removed, and
        // the loop breaks at once because continuing to iterate the list after removing from it
        // would fail; then the selection is cleared and the music part of the draft is refreshed.
        mMusicViewModel.currentMusic.value?.apply {
            val musicList = mFlowViewModel.shortVideo.musicList
            for (item in musicList) {
                if (item.markId == markId) {
                    musicList.remove(item)
                    break
                }
            }
            onClickSelected(null)
            mFlowViewModel.onRefresh(ProjectDraftMusic)
            return
        }
    }

    /**
     * 隐藏子菜单
     */
    private fun hideFragment(currentFragment: BaseFragment) {
        // The child is removed only while the container is visible, so a second call does not
        // remove it again; the play button is restored either way.
        if (topFragment.visibility == View.VISIBLE) {
            topFragment.visibility = View.GONE
            childFragmentManager.beginTransaction().remove(currentFragment).commitAllowingStateLoss()
        }
        btnPlay.visibility = View.VISIBLE
    }


    /**
     * 切换为子菜单
     */
    private fun changeMenuLevel(fragment: BaseFragment) {
        // The fragment is kept so onBackPressed can consult it. replace keeps at most one sub-menu
        // in the container, and INVISIBLE keeps the play button's layout space.
        mCurrentFragment = fragment
        topFragment.visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(R.id.topFragment, fragment).commitAllowingStateLoss()
        btnPlay.visibility = View.INVISIBLE
    }

    /**
     * 降噪
     */
    private fun onClickNoise() {
        val fragment = NoiseFragment.newInstance()
        fragment.setListener(mListener)
        changeMenuLevel(fragment)
    }

    /**
     * 选中音频
     */
    private fun onClickSelected(info: MusicInfo?) {
        mMusicViewModel.setCurrent(info)
    }

    /**
     * 变速
     */
    private fun onClickSpeed() {
        // Speed can only be changed for a selected clip; its starting value is the clip's speed,
        // or 1 when mMusicInfo is null.
        val info = mMusicViewModel.currentMusic.value
        info?.apply {
            val fragment = SpeedFragment.newInstance()
            fragment.setListener(object : OnSpeedListener {
                override fun getInitValue(): Float {
                    return info.mMusicInfo?.speed ?: 1f
                }

                var play: Boolean = false
                // Each change pauses playback, writes the speed, refreshes the draft and restarts
                // only if it was playing; for example, moving to 1.5 while playing pauses, sets
                // 1.5, refreshes and resumes.
                override fun onChange(value: Float) {
                    play = mListener?.editorView?.isPlaying == true
                    mListener?.onVideoPause()
                    info.apply {
                        mMusicInfo?.speed = value
                        mFlowViewModel.onRefresh(ProjectDraftMusic)
                        if (play) {
                            mListener?.onVideoStart()
                        }
                    }
                }
            })
            changeMenuLevel(fragment)
        }
    }

    /**
     * 设置菜单监听
     */
    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }

    companion object {

        @JvmStatic
        fun newInstance() = MusicFragment()

    }

    /**
     * 淡入淡出
     */
    private fun onClickFade() {
        val fragment = FadeFragment.newInstance()
        fragment.setListener(mListener)
        changeMenuLevel(fragment)
    }

    /**
     * 变声
     */
    private fun onClickVoiceChange() {
        val fragment = VoiceChangerFragment.newInstance()
        fragment.setListener(mListener)
        changeMenuLevel(fragment)
    }

    /**
     * 音量
     */
    private fun onClickVolume() {
        val fragment = VolumeFragment.newInstance()
        fragment.setListener(mListener)
        changeMenuLevel(fragment)
    }

    // Always returns 0. With a sub-menu open, the child decides; a -1 from it means it did not
    // handle the press, so the sub-menu is closed, otherwise it stays.
    override fun onBackPressed(): Int {
        if (topFragment.visibility == View.VISIBLE) {
            mCurrentFragment?.apply {
                if (onBackPressed() == -1) {
                    hideFragment(this)
                }
            }
            return 0
        }
        // Leaving the audio menu saves the draft before the host is told to cancel.
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The selection is cleared here because the shared MusicViewModel outlives this view and
        // would otherwise keep it for the next time the menu opens.
        DragHelper.release()
        mMusicViewModel.setCurrent(null)
    }
}
