/*
 * Shows one page of categories, passed in through arguments, as a three-column grid. Tapping a
 * category asks the shared MusicViewModel to refreshCategory for it. newInstance stores the list
 * in a Bundle, and onAttach copies it into mSortList before init builds the adapter over that
 * list.
 */
package com.dalrivio.music.ui.fragment

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.music.R
import com.dalrivio.music.bean.Sort
import com.dalrivio.music.ui.adapter.MusicSortAdapter
import com.dalrivio.music.viewmodel.MusicViewModel

/**
 * Bundle key written by newInstance and read back in onAttach.
 */
private const val PARAM_DATA = "param_data"

/**
 * 音乐分类
 */
class MusicSortFragment : BaseFragment() {

    private lateinit var mSortAdapter: MusicSortAdapter
    /**
     * Filled in onAttach, before init runs, so the adapter starts with this page's categories.
     */
    private val mSortList = mutableListOf<Sort>()
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity())[MusicViewModel::class.java]
    }

    private fun initSort() {
        requireView().findViewById<RecyclerView>(R.id.rvSort).apply {
            // Three columns, so a full page of six categories fills two rows.
            layoutManager = GridLayoutManager(this@MusicSortFragment.context, 3, LinearLayoutManager.VERTICAL, false)
        }
        mSortAdapter = MusicSortAdapter(mSortList)
        requireView().findViewById<RecyclerView>(R.id.rvSort).adapter = mSortAdapter
        // Makes scrolling settle on a single item instead of stopping anywhere.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(requireView().findViewById(R.id.rvSort))
        // The clicked position is mapped back to its Sort through the adapter, and the shared view
        // model receives that category.
        mSortAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.refreshCategory(mSortAdapter.getItem(position))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_sort
    }

    override fun init() {
        initSort()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // If the key is missing, this is null and nothing is added, so the grid stays empty.
            val list = it.getParcelableArrayList<Sort>(PARAM_DATA)
            list?.apply {
                mSortList.addAll(this.toList())
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(sortList: ArrayList<Sort>) = MusicSortFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(PARAM_DATA, sortList)
            }
        }
    }
}
