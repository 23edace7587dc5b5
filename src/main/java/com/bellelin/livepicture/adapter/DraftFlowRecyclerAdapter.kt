/*
 * Lists BackupInfo drafts in a data-binding RecyclerView, building for each one at bind time a
 * DraftFlowAdapterBean from its nested draft: cover file path, formatted creation and update
 * dates, name, and fixed 150×150 image settings. Items are matched by equality and contents by
 * draft id. Row and child clicks go, with the clicked view, to the optional click and clickChild
 * lambdas.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellelin.livepicture.databinding.ItemDraftRecyclerFlowDataBinding
import com.bellelin.livepicture.utils.DateUtils
import com.lannovo.uisdk.R
import com.dalrivio.veflow.bean.info.BackupInfo
import com.bumptech.glide.Glide
import java.io.File

class DraftFlowRecyclerAdapter(context: Context) :
    SimpleDataBindingAdapter<BackupInfo, ItemDraftRecyclerFlowDataBinding>(
        context,
        com.bellelin.livepicture.R.layout.item_draft_recycler_flow_data,
        diffCallback = object : DiffUtil.ItemCallback<BackupInfo>() {
            override fun areItemsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean {
                // Only draft ids are compared, so a draft whose name or dates change but whose id
                // stays the same counts as unchanged.
                return oldItem.draft.id == newItem.draft.id
            }
        } ) {

    // Unlike the edit-list adapter, the row callback also receives the clicked view.
    var click: ((view:View, networkInfo: BackupInfo, position: Int) -> Unit)? = null
    var clickChild: ((view:View, networkInfo: BackupInfo, position: Int) -> Unit)? = null

    init {
        setOnItemClickListener { view, networkInfo, position ->
            click?.invoke(view,networkInfo, position)
        }
        setOnItemClidListener { view, networkInfo, position ->
            clickChild?.invoke(view, networkInfo, position)
        }
    }

    override fun onBindItem(
        binding: ItemDraftRecyclerFlowDataBinding,
        item: BackupInfo,
        holder: RecyclerView.ViewHolder
    ) {
        val requestManager = Glide.with(mContext)
        // The cover is taken as cover.jpg inside the draft's local folder; canonicalPath resolves
        // dot segments, so localpath "/d/x/../a" gives "/d/a/cover.jpg".
        val draftLoacUrl = File(item.draft.localpath, "cover.jpg").canonicalPath
        // Null date strings fall back to empty text.
        val draftTvCreate = DateUtils.getDateString(item.draft.createTime) ?: ""
        val draftTvUpdate = DateUtils.getUpdateTime(mContext,item.draft.updateTime) ?: ""
        val name =item.draft.name
        with(binding) {
            setDraft(
                DraftFlowAdapterBean(
                    requestManager,
                    draftLoacUrl,
                    draftPlaceHolder = true,
                    draftWidth = 150,
                    draftHeight = 150,
                    draftRoundedCorner = 1,
                    draftDefaultImage = R.drawable.pecom_ic_default,
                    draftArgb = false,
                    draftTvCreate,
                    draftTvUpdate,
                    name
                )
            )
        }
    }
}
