/*
 * Shows a library fragment in one container, with a second-level category fragment that slides in
 * over it in fragmentLevelTwo. Setup runs from permissionsSuccess into init, which installs the
 * library fragment, attaches the shared player to this activity's lifecycle and answers each
 * category value from the view model by sliding in a new category fragment. Back presses and
 * onCancel slide that layer out before the screen itself can close, and onUseMusic returns a
 * non-null path as the result.
 */
package com.dalrivio.music.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import com.dalrivio.common.base.BaseActivity
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.bean.Permission
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.music.R
import com.dalrivio.music.entry.MusicContracts
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.manager.MusicPlayManager
import com.dalrivio.music.ui.fragment.MusicCategory2Fragment
import com.dalrivio.music.ui.fragment.MusicLibraryFragment
import com.dalrivio.music.viewmodel.MusicViewModel
import kotlinx.android.synthetic.main.music_activity_music.*

class MusicActivity : BaseActivity(), OnMusicListener {

    companion object {
        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, MusicActivity::class.java)
        }
    }

    private lateinit var mMusicLibraryFragment: MusicLibraryFragment
    // The fragment now shown in the main container; switchMenu compares against it.
    private var mCurrentFragment: BaseFragment? = null

    // True while the slide-out runs, so repeated back presses don't restart it.
    private var mIsAnim = false

    private val mViewModel: MusicViewModel by lazy {
        ViewModelProvider(this).get(MusicViewModel::class.java)
    }

    private fun changeFragment(layoutId: Int, fragment: BaseFragment) {
        // A fragment that is already added is only shown again, otherwise it replaces the one
        // in the container (a category opened before stays under the new one otherwise).
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(layoutId, fragment)
                .show(fragment).commitAllowingStateLoss()
        }
    }

    private fun hideFragment() {
        if (mIsAnim) {
            return
        }
        // Set before the animation starts; onAnimationEnd clears it, so calls in between return
        // early.
        mIsAnim = true
        val animation = AnimationUtils.loadAnimation(this, R.anim.music_slide_right_out)
        fragmentLevelTwo.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The view is hidden only after the animation ends, so the slide-out stays
                // visible.
                fragmentLevelTwo.visibility = View.GONE
                mIsAnim = false
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        // Called straight away, not when the animation ends.
        mViewModel.closeCategory()
    }

    private fun initFragment() {
        mMusicLibraryFragment = MusicLibraryFragment.newInstance()
    }

    private fun initView() {
        btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    private fun switchMenu(fragment: BaseFragment) {
        // Selecting the fragment already shown is a no-op.
        if (mCurrentFragment == fragment) {
            return
        }
        mCurrentFragment?.let {
            // The previous fragment is hidden, not removed, so it can be shown again later.
            supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        changeFragment(R.id.fragment, fragment)
        mCurrentFragment = fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.music_activity_music
    }

    override fun init() {
        initView()
        initFragment()
        switchMenu(mMusicLibraryFragment)
        // From here on the player pauses on this activity's ON_PAUSE and is released on its
        // ON_DESTROY.
        lifecycle.addObserver(MusicPlayManager)

        mViewModel.musicCategoryLiveData.observe(this) {
            // A null category is ignored, so it never opens the layer.
            it ?: return@observe
            fragmentLevelTwo.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(this, R.anim.music_slide_right_in)
            fragmentLevelTwo.startAnimation(animation)
            // Each category value creates a new fragment instance that replaces whatever the
            // second-level container held.
            changeFragment(R.id.fragmentLevelTwo, MusicCategory2Fragment.newInstance(it))
        }
    }

    override suspend fun initPermissions(): MutableList<Permission> {
        val permissions = ArrayList<Permission>()
        // Only a non-null permission is added, so the returned list may be empty.
        CommonUtils.getPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)?.apply {
            icon = R.drawable.common_ic_permission_storage
            permissions.add(this)
        }
        return permissions
    }

    override fun permissionsSuccess() {
        init()
    }

    override fun onBackPressed() {
        // While the category layer is visible, even mid-animation, back closes it instead of the
        // screen.
        if (fragmentLevelTwo.visibility == View.VISIBLE) {
            hideFragment()
            return
        }
        super.onBackPressed()
    }

    override fun onUseMusic(path: String?) {
        if (path == null) {
            // A null path closes the screen without setting a result here.
            finish()
        } else {
            setResult(Activity.RESULT_OK, MusicContracts.getIntent(path))
            finish()
        }
    }

    override fun onCancel() {
        hideFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, after the base class has handled it.
        DownloadManager.closeAll()
    }
}
