/*
 * Shows a tabbed sample list whose rows are generated locally. A title adapter holds four fixed
 * titles. Selecting one runs clickBackTitle's callback, which records the tab index in
 * SampleViewModel and posts a new list of 2 to 10 copies of that title's text. Both adapters and
 * the view model go into the fragment_sample binding. getDataBindingConfig reads the lateinit view
 * model and calls requireContext, so it needs initViewModel done and the fragment attached.
 */
package com.bellelin.livepicture.ui.fragment

import android.os.Bundle

import com.bellelin.livepicture.R
import com.bellelin.livepicture.adapter.SampleRecyclerAdapter
import com.bellelin.livepicture.adapter.SampleTitleAdapter
import com.bellelin.livepicture.base.BaseFragmentCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.SampleViewModel

class SampleFragment : BaseFragmentCompant() {

    lateinit var sampleViewModel: SampleViewModel
    inner class ClickProxy {

    }

    /**
     * Returns a fresh callback taking the selected tab index.
     */
    fun clickBackTitle(): (Int) -> Unit {
        return {
            sampleViewModel.changeTitle.set(it)
            // ObservableField.set skips notification when the value is unchanged, so this forces
            // bound views to update even on a repeated tap.
            sampleViewModel.changeTitle.notifyChange()
            // Both ends are inclusive; for example, size 3 with index 1 posts three "推荐" entries.
            val size = (2..10).random()
            //随机生成
            sampleViewModel.sampleDataList.postValue(
                when (it) {
                    0 -> {
                        arrayListOf<String>().apply {
                            for (i in 0 until size) {
                                add("关注")
                            }
                        }
                    }
                    1 -> {
                        arrayListOf<String>().apply {
                            for (i in 0 until size) {
                                add("推荐")
                            }
                        }
                    }
                    2 -> {
                        arrayListOf<String>().apply {
                            for (i in 0 until size) {
                                add("春节")
                            }
                        }
                    }
                    3 -> {
                        arrayListOf<String>().apply {
                            for (i in 0 until size) {
                                add("旅行")
                            }
                        }
                    }
                    else -> {
                        // Any index outside 0..3 posts an empty list, clearing the rows.
                        arrayListOf()
                    }
                }
            )

        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_sample, 69, sampleViewModel)
            .addBindinParam(
                68,ClickProxy()
            )
            .addBindinParam(67,
                SampleTitleAdapter (arrayListOf("关注", "推荐", "春节", "旅行")).apply {
                    // The title list order matches the when branches 0 to 3, so each tab's index
                    // selects its own text.
                    clickCallBack = clickBackTitle()
                }
            )
            .addBindinParam(49, SampleRecyclerAdapter(requireContext()))
    }

    override fun initViewModel() {
        sampleViewModel = getFragmentViewModel(SampleViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sampleViewModel.sampleDataList.observe(this){
        }
    }
}
