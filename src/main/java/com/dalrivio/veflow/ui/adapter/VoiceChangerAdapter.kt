/*
 * Lists voice-effect options and highlights one of them, by list position, through a selected
 * frame.
 */
package com.dalrivio.veflow.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.MusicEffectInfo
import com.dalrivio.veflow.widget.FrameView

/**
 * mob function:   音频特效adapter
 */
class VoiceChangerAdapter(list: MutableList<MusicEffectInfo>)
    : BaseQuickAdapter<MusicEffectInfo, BaseViewHolder>(
        R.layout.flow_item_voice_changer, list) {

    /**
     * Takes a typeId but stores the index of that type in the list, falling back to 0 when no
     * entry matches; every assignment redraws the whole list.
     */
    var lastChecked = 0
        set(type) {
            var index = 0
            for (i in data.indices) {
                if (data[i].typeId == type) {
                    index = i
                    break
                }
            }
            field = index
            notifyDataSetChanged()
        }

    public override fun convert(holder: BaseViewHolder, item: MusicEffectInfo) {
        // This compares against layoutPosition, so the stored value must be a list index.
        holder.getView<FrameView>(R.id.frame).isSelected = lastChecked == holder.layoutPosition
        holder.setText(R.id.tvName, item.text)
    }
}
