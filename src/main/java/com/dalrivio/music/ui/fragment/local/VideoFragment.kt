/*
 * Lists locally found videos in a vertical list backed by a view model shared with the activity,
 * and hands the tapped item's local path to a registered listener. The adapter is built first on
 * the view model's video list, then each emission of the refreshed video flow is passed to the
 * view model before the list is redrawn. The loading view is hidden once the flow completes, and
 * an empty emission shows a placeholder.
 */
package com.dalrivio.music.ui.fragment.local

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.music.R
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.ui.adapter.MusicLocalAdapter
import com.dalrivio.music.viewmodel.MusicLocalViewModel
import kotlinx.android.synthetic.main.music_fragment_music_local_video.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class VideoFragment : BaseFragment() {

    private var mListener: OnMusicListener? = null

    lateinit var mVideoAdapter: MusicLocalAdapter
    private var mStubVideoNone: View? = null

    /**
     * Obtained from the activity's provider, so fragments of the same activity share one instance;
     * the first access needs the fragment to be attached.
     */
    internal val mViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MusicLocalViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_local_video
    }

    override fun init() {
        // Must run before collection starts, because the collector redraws through mVideoAdapter.
        initRecycler()
        loading.setBackground(0)
        // Bound to the view lifecycle, so collection is cancelled when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.refreshVideo().onCompletion {
                // Looked up through view with safe calls, so nothing happens if the view is
                // already gone when the flow ends.
                view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
            }.collectLatest {
                mViewModel.setVideoList(it)
                if (it.size <= 0) {
                    showNoneVideo()
                }
                mVideoAdapter.notifyDataSetChanged()
            }
        }

    }

    private fun initRecycler() {
        mVideoAdapter = MusicLocalAdapter(mViewModel.videoList)
        rvVideo.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mVideoAdapter
            setHasFixedSize(true)
        }
        // Taps do nothing while no listener is set.
        mVideoAdapter.setOnItemClickListener { _, _, position ->
            mListener?.let {
                // The cast assumes every adapter item is a MusicInfo.
                val info = mVideoAdapter.getItem(position) as MusicInfo
                it.onUseMusic(info.localPath)
            }
        }
    }

    internal fun showNoneVideo() {
        // Inflate the empty-state stub once, then just show it again
        if (null == mStubVideoNone) {
            mStubVideoNone = stubVideoNone.inflate()
        } else {
            mStubVideoNone!!.visibility = View.VISIBLE
        }
    }

    /**
     * Passing null clears the listener, which turns item taps into no-ops.
     */
    fun setListener(listener: OnMusicListener?) {
        this.mListener = listener
    }

    companion object {

        @JvmStatic
        fun newInstance(): VideoFragment {
            return VideoFragment()
        }
    }
}
