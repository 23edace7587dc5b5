/*
 * Lists local music and sends the local path of a tapped row to the listener set with setListener.
 * init first builds the adapter over the view model's musicList, then collects refreshMusic. Each
 * emission is stored with setMusicList before the adapter redraws. When the flow ends, the loading
 * view is hidden.
 */
package com.dalrivio.music.ui.fragment.local

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.widget.loading.CustomLoadingView
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.music.R
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.ui.adapter.MusicLocalAdapter
import com.dalrivio.music.viewmodel.MusicLocalViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion

class MusicFragment : BaseFragment() {
    private var mStubMusicNone: View? = null
    /**
     * Scoped to the activity, so this view model instance is shared with anything else in the same
     * activity that asks for it.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MusicLocalViewModel::class.java)
    }

    private lateinit var mMusicAdapter: MusicLocalAdapter

    private var mListener: OnMusicListener? = null

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_local_music
    }

    override fun init() {
        initRecycler()

        requireView().findViewById<CustomLoadingView>(R.id.loading).setBackground(0)

        // Tied to the view lifecycle, so collection stops when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.refreshMusic()
                .onCompletion {
                    // hide the loading indicator once scanning has finished
                    view?.findViewById<CustomLoadingView>(R.id.loading)?.visibility = View.GONE
                }
                .collectLatest {
                    mViewModel.setMusicList(it)
                    // An empty emission reveals the no-music placeholder.
                    if (it.size <= 0) {
                        showNoneMusic()
                    }
                    // Redraws every row, because the adapter gives no finer change details.
                    mMusicAdapter.notifyDataSetChanged()
                }
        }
    }

    private fun initRecycler() {
        mMusicAdapter = MusicLocalAdapter(mViewModel.musicList)

        requireView().findViewById<RecyclerView>(R.id.rvMusic).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mMusicAdapter
            // Tells the RecyclerView that adapter content changes do not alter its own size, which
            // saves layout passes.
            setHasFixedSize(true)
        }

        // The position comes from the adapter, so getItem reads the same list the row was drawn
        // from.
        mMusicAdapter.setOnItemClickListener { _, _, position ->
            mListener?.onUseMusic(mMusicAdapter.getItem(position).localPath)
        }

    }

    /**
     * A ViewStub can be inflated only once. The inflated view is therefore kept, and later calls
     * just make it visible again.
     */
    private fun showNoneMusic() {
        mStubMusicNone?.let {
            it.visibility = View.VISIBLE
        } ?: run {
            mStubMusicNone =
                requireView().findViewById<ViewStub>(R.id.stubMusicNone).inflate()
        }
    }

    fun setListener(listener: OnMusicListener?) {
        mListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(): MusicFragment = MusicFragment()
    }
}
