/*
 * Binds ListAdapters to RecyclerViews from layout attributes. Both list adapters first replace the
 * current layout manager with a new one of the same kind, carrying over span count or orientation,
 * and then attach the adapter. baseData also saves and restores scroll state around the swap and
 * submits the list. bindList instead registers an observer that scrolls when items are inserted.
 * notifyChange forces a full refresh of whatever adapter is attached.
 */
package com.bellelin.livepicture.bindingdapter

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellelin.livepicture.helper.ToolDataHelper

import kotlin.jvm.JvmStatic

class RecyclerViewBindingAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter("baseAdapter", "submitList")
        fun <T : Any, VH : RecyclerView.ViewHolder> baseData(
            recyclerView: RecyclerView,
            adapter: ListAdapter<T, VH>, list: List<T>?
        ) {
            // State is captured from the old manager before it is replaced, so it can be restored
            // into the new one after the adapter is attached.
            val savedState = recyclerView.layoutManager?.onSaveInstanceState()
            //用同类型的新布局管理器替换原有的
            when (recyclerView.layoutManager) {
                is GridLayoutManager -> {
                    // GridLayoutManager is a subclass of LinearLayoutManager, so this branch must
                    // come before the linear one. Only the span count is copied, and the
                    // orientation returns to vertical.
                    val kip = (recyclerView.layoutManager as GridLayoutManager).spanCount

                    recyclerView.apply {
                        layoutManager = GridLayoutManager(context, kip)
                    }
                }
                is LinearLayoutManager -> {
                    // Reverse layout is always reset to false.
                    recyclerView.apply {
                        // The orientation is read from the old manager so it is carried over.
                        layoutManager = LinearLayoutManager(
                            context, (layoutManager as LinearLayoutManager).orientation, false
                        )
                    }
                }
                is StaggeredGridLayoutManager -> {
                    recyclerView.apply {
                        layoutManager = StaggeredGridLayoutManager(
                            (layoutManager as StaggeredGridLayoutManager).spanCount
                            , (layoutManager as StaggeredGridLayoutManager).orientation
                        )
                    }
                }
            }
            recyclerView.adapter = adapter
            // The restore comes after the adapter is set, so the new manager resumes at the saved
            // scroll position.
            savedState?.let { recyclerView.layoutManager?.onRestoreInstanceState(it) }
            // A null list leaves the adapter's current contents unchanged; only a non-null list is
            // submitted.
            list ?: return
            adapter.submitList(list)
        }

        @JvmStatic
        @BindingAdapter(
            value = ["adapter", "autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"],
            requireAll = false
        )
        fun bindList(
            recyclerView: RecyclerView,
            adaper: ListAdapter<ToolDataHelper.ToolBean, RecyclerView.ViewHolder>,
            autoScrollToTopWhenInsert: Boolean,
            autoScrollToBottomWhenInsert: Boolean
        ) {

            //用同类型的新布局管理器替换原有的
            when (recyclerView.layoutManager) {
                is GridLayoutManager -> {
                    val kip = (recyclerView.layoutManager as GridLayoutManager).spanCount

                    recyclerView.apply {
                        layoutManager = GridLayoutManager(context, kip)
                    }
                }
                is LinearLayoutManager -> {
                    recyclerView.apply {
                        layoutManager = LinearLayoutManager(
                            context, (layoutManager as LinearLayoutManager).orientation, false
                        )
                    }
                }
                is StaggeredGridLayoutManager -> {
                    recyclerView.apply {
                        layoutManager = StaggeredGridLayoutManager(
                            (layoutManager as StaggeredGridLayoutManager).spanCount
                            , (layoutManager as StaggeredGridLayoutManager).orientation
                        )
                    }
                }
            }

            // Unlike baseData, no saved state is restored into the new manager here.
            recyclerView.adapter = adaper

            adaper.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Only insertions trigger a scroll.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // If both flags are true, scrolling to the top wins. Both default to false
                    // when omitted, and then insertions cause no scroll.
                    if (autoScrollToTopWhenInsert) {
                        recyclerView.scrollToPosition(0)
                    } else if (autoScrollToBottomWhenInsert) {
                        // Scrolls to the last item, for example position 9 when the adapter holds
                        // 10 items.
                        recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
                    }

                }
            })
        }

        @JvmStatic
        @BindingAdapter("notifyListChange")
        fun notifyChange(recyclerView: RecyclerView, notify: Boolean) {
            // false does nothing. true rebinds every item of the attached adapter, and it does
            // nothing when no adapter is set.
            if (notify) {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
