/*
 * Shows one page of up to eight tool entries in a grid. The constructor copies that page's slice
 * of the full list into newDataList, and getView builds a cell for each entry with its image,
 * label and a vip marker. A tap sets the entry's boolean flag and passes its text to
 * clickListener. GridViewPager.getSelectClick later finds that flag and clears it.
 */
package com.bellelin.livepicture.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bellelin.livepicture.R
import com.bellelin.livepicture.helper.ToolDataHelper

class GridViewAdapter(val list: List<ToolDataHelper.ToolBean>, index: Int, val clickListener: (String) -> Unit) : BaseAdapter() {


    /**
     * Holds references to the same ToolBean objects as list, so a flag set here is seen by any
     * holder of that list.
     */
    val newDataList = mutableListOf<ToolDataHelper.ToolBean>()

    init {
        // each page shows up to 8 items, starting at index * 8
        var i = index * 8
        val stopPoint = 8 + i
        // Example: index 2 over a 19-item list starts at 16 and stops at list.size, giving 3
        // entries. An index past the end yields an empty page.
        while (i < list.size && i < stopPoint) {
            newDataList.add(list[i])
            i++
        }
    }

    override fun getCount(): Int {
        return newDataList.size
    }

    override fun getItem(position: Int): Any {
        return newDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is never reused, so every call inflates a new cell and a new holder.
        val holder = ViewHolder()
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_grid_itemm, null)
        holder.iv_img = view.findViewById(R.id.iv_img)
        holder.tv_text = view.findViewById(R.id.tv_text)
        holder.iv_vip = view.findViewById(R.id.iv_vip)
        holder.iv_img?.setImageResource(newDataList[position].img)
        holder.tv_text?.text = newDataList[position].text
        holder.iv_vip?.visibility = if (newDataList[position].needVip) View.VISIBLE else View.GONE
        view.setOnClickListener {
            // The flag is set before the callback runs, so the callback can already find the entry
            // marked as selected.
            newDataList[position].boolean = true
            clickListener.invoke(newDataList[position].text)
        }
        return view
    }

    inner class ViewHolder {
        var iv_img: ImageView? = null
        var iv_vip: ImageView? = null
        var tv_text: TextView? = null
    }


}
