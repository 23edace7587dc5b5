/*
 * Manages the editor's secondary menus by putting one feature fragment at a time into the
 * fragmentMenu container when a main-menu item is clicked. While a fragment is shown, the main
 * menu, play button and undo bar are hidden; hideFragment removes the fragment, clears every
 * shared container and shows them again. The class also acts as the OnMenuListener handed to each
 * fragment, passing editor video, view and playback calls on to the hosting context. Back presses
 * go to the current fragment first, which decides whether the menu closes.
 */
package com.dalrivio.veflow.helper

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.listener.OnFlowListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.fragment.AnimFragment
import com.dalrivio.veflow.ui.fragment.CollageFragment
import com.dalrivio.veflow.ui.fragment.EffectFragment
import com.dalrivio.veflow.ui.fragment.FilterFragment
import com.dalrivio.veflow.ui.fragment.FlowFragment
import com.dalrivio.veflow.ui.fragment.MosaicFragment
import com.dalrivio.veflow.ui.fragment.MusicFragment
import com.dalrivio.veflow.ui.fragment.SegmentationFragment
import com.dalrivio.veflow.ui.fragment.StickerFragment
import com.dalrivio.veflow.ui.fragment.SubtitleFragment
import com.dalrivio.veflow.ui.fragment.SubtitleTemplateFragment
import com.dalrivio.veflow.ui.fragment.ToningFragment
import com.dalrivio.veflow.ui.fragment.music.MusicListFragment
import com.dalrivio.veflow.widget.ReboundHorScrollView

/**
 * 菜单页操作管理
 */
class MenuHelper(
    val context: Context,
    private val manager: FragmentManager,
    rootView: View,
    val isVip: Boolean
) : OnMenuListener {
    /**
     * The context passed in must implement OnFlowListener, otherwise construction fails with a
     * ClassCastException.
     */
    private val mListener: OnFlowListener = context as OnFlowListener
    private val mainMenu: ReboundHorScrollView = rootView.findViewById(R.id.mainMenu)
    private val flMenu: FrameLayout = rootView.findViewById(R.id.fragmentMenu)
    /**
     * Extra containers that fragments may fill through OnMenuListener; hideFragment empties all
     * three when a menu closes.
     */
    override val container: FrameLayout = rootView.findViewById(R.id.container)!!
    override val topContainer: FrameLayout = rootView.findViewById(R.id.topContainer)!!
    override val bottomContainer: FrameLayout = rootView.findViewById(R.id.bottomContainer)!!
    private val btnPlay: ImageView = rootView.findViewById(R.id.btnPlay)!!
    private val llUndo: LinearLayout = rootView.findViewById(R.id.llUndo)!!
    /**
     * The same view as flMenu, looked up again by the same id; hideFragment uses it to remove any
     * leftover views.
     */
    private val fragmentMenu: FrameLayout = rootView.findViewById(R.id.fragmentMenu)!!
    private var mCurrentFragment: BaseFragment? = null

    init {
        // VIP users do not see the VIP badge on the animation menu item.
        if (isVip)
            mainMenu.findViewById<ImageView>(R.id.animotion_vip).visibility = View.GONE
    }

    /**
     * 切换Fragment
     */
    private fun changeMenuFragment(fragment: BaseFragment) {
        // Choosing the same fragment instance again does nothing; clickLevelMenu makes a new
        // instance on every click.
        if (mCurrentFragment == fragment) {
            return
        }
        mCurrentFragment = fragment
        // The menu slot holds only one fragment because replace swaps out the previous one;
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        manager.beginTransaction()
            .replace(R.id.fragmentMenu, fragment)
            .commitAllowingStateLoss()
        flMenu.visibility = View.VISIBLE
        btnPlay.visibility = View.GONE
        llUndo.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the main menu's layout space while a sub-menu covers
        // it.
        mainMenu.visibility = View.INVISIBLE
    }

    /**
     * 菜单项点击事件
     */
    fun clickLevelMenu(vip: Boolean, id: Int, checkState: (id: Int) -> Unit) {
        // The animation menu needs VIP: without it, checkState gets 1001 and no fragment opens.
        // The other ids open their fragments without a check, and an unknown id does nothing.
        if (id == R.id.menuAnim) {
            if (vip.not()) {
                checkState(1001)
                return
            }
            val flowFragment = FlowFragment.newInstance()
            flowFragment.mListener = this@MenuHelper
            changeMenuFragment(flowFragment)
        } else if (id == R.id.menuEffect) {
            val flowFragment = EffectFragment.newInstance()
            flowFragment.setListener(this@MenuHelper)
            changeMenuFragment(flowFragment)
        } else if (id == R.id.menuAnimIn) {
            val flowFragment = AnimFragment.newInstance()
            flowFragment.setListener(this@MenuHelper)
            changeMenuFragment(flowFragment)
        } else if (id == R.id.menuSubtitle) {
            val flowFragment = SubtitleFragment.newInstance()
            flowFragment.setListener(this@MenuHelper)
            changeMenuFragment(flowFragment)
        } else if (id == R.id.menuSubtitleTemplate) {
            val subtitleTemplateFragment = SubtitleTemplateFragment.newInstance()
            subtitleTemplateFragment.setListener(this@MenuHelper)
            changeMenuFragment(subtitleTemplateFragment)
        } else if (id == R.id.menuSticker) {
            val stickerFragment = StickerFragment.newInstance()
            stickerFragment.setListener(this@MenuHelper)
            changeMenuFragment(stickerFragment)
        } else if (id == R.id.menuToning) {
            val toningFragment = ToningFragment.newInstance()
            toningFragment.setListener(this@MenuHelper)
            changeMenuFragment(toningFragment)
        } else if (id == R.id.menuMosaic) {
            val mosaicFragment = MosaicFragment.newInstance()
            mosaicFragment.setListener(this@MenuHelper)
            changeMenuFragment(mosaicFragment)
        } else if (id == R.id.menuAudio) {
            val musicLibraryFragment = MusicListFragment.newInstance()
            musicLibraryFragment.setListener(this@MenuHelper)
            changeMenuFragment(musicLibraryFragment)
        } else if (id == R.id.menuPip) {
            val pipFragment = CollageFragment.newInstance()
            pipFragment.setListener(this@MenuHelper)
            changeMenuFragment(pipFragment)
        } else if (id == R.id.menuFilter) {
            val filter = FilterFragment.newInstance()
            filter.setListener(this@MenuHelper)
            changeMenuFragment(filter)
        } else if (id == R.id.menuReplace) {
            val replaceFragment = SegmentationFragment.newInstance()
            replaceFragment.setListener(this@MenuHelper)
            changeMenuFragment(replaceFragment)
        } else if (id == R.id.menuMusic) {
            val musicFragment = MusicFragment.newInstance()
            musicFragment.setListener(this@MenuHelper)
            changeMenuFragment(musicFragment)
        }
    }

    /**
     * 隐藏Fragment
     */
    private fun hideFragment(fragment: BaseFragment) {
        // The fragment is removed only while the slot is visible, but the views are always cleared
        // and the controls always restored, so the method can be called more than once.
        if (flMenu.visibility == View.VISIBLE) {
            flMenu.visibility = View.GONE
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        fragmentMenu.removeAllViews()
        container.removeAllViews()
        topContainer.removeAllViews()
        bottomContainer.removeAllViews()
        btnPlay.visibility = View.VISIBLE
        llUndo.visibility = View.VISIBLE
        mainMenu.visibility = View.VISIBLE
    }

    /**
     * 实现返回控制
     * (子fragment 返回）true 表示已处理
     * false 表示没有处理，取消一级界面即可
     */
    fun onBackPressed(): Boolean {
        // While a sub-menu is visible, back is always consumed. The fragment closes only if its
        // own onBackPressed returns -1; any other value means it handled the press itself.
        if (flMenu.visibility == View.VISIBLE) {
            if (mCurrentFragment?.onBackPressed() == -1) {
                if (null != mCurrentFragment) {
                    hideFragment(mCurrentFragment!!)
                }
            }
            return true
        }
        return false
    }

    /**
     * Both editor getters read from the host on every access instead of caching, so fragments
     * always get the host's current objects.
     */
    override val editorVideo: VirtualVideo
        get() = mListener.getEditorVideo()

    override val editorView: VirtualVideoView
        get() = mListener.getEditorView()

    /**
     * Clearing mCurrentFragment here means the next changeMenuFragment call is never skipped by
     * the same-instance check.
     */
    override fun onCancel() {
        if (null != mCurrentFragment) {
            hideFragment(mCurrentFragment!!)
        }
        mCurrentFragment = null
    }

    /**
     * Playback requests from the fragments go straight to the host activity.
     */
    override fun onVideoPause() {
        mListener.onVideoPause()
    }

    override fun onVideoStart() {
        mListener.onVideoStart()
    }

}
