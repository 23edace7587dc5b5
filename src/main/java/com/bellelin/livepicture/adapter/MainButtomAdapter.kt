/*
 * Builds the bottom navigation tabs. Each entry of list holds an unselected icon, a selected icon
 * and a label. getTitleView inflates a custom layout per tab, starts it with the unselected icon,
 * and swaps icon and text colour when the navigator reports selection changes. Taps only report
 * the index through clickitem, and getIndicator returns null, so no indicator line is drawn.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.bellelin.livepicture.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainButtomAdapter : CommonNavigatorAdapter() {
    /**
     * Triple order is unselected icon, selected icon, label. getCount follows list.size, so adding
     * a Triple adds a tab.
     */
    val list = arrayListOf(
        Triple(R.mipmap.make_video_not_click, R.mipmap.make_video_click, "创作"),
        Triple(R.mipmap.shop_not_click, R.mipmap.shop_click, "工具"),
        Triple(R.mipmap.mine_not_click, R.mipmap.mine_click, "我的")
    )
    /**
     * Nullable, so taps made before it is assigned are ignored.
     */
    var clickitem: ((Int) -> Unit)? = null
        set(value) {
            field = value
        }


    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): CommonPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)

        // load custom layout
        val customLayout = LayoutInflater.from(context)
            .inflate(R.layout.my_nav_custom_layout, null)
        val titleImg = customLayout.findViewById<ImageView>(R.id.title_img)
        val title_text = customLayout.findViewById<TextView>(R.id.title_text)
        titleImg.setImageResource(list[index].first)
        // The text colour comes from the layout until the first onSelected or onDeselected call.
        title_text.text = list[index].third

        commonPagerTitleView.setContentView(customLayout)

        // The listener captures this tab's titleImg and title_text. The callback's own index
        // parameter shadows the outer index and is the one used to pick the icon.
        commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                titleImg.setImageResource(list[index].second)
                title_text.setTextColor(Color.parseColor("#ff32323a"))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                titleImg.setImageResource(list[index].first)
                title_text.setTextColor(Color.parseColor("#b3222222"))
            }

            // onLeave and onEnter are empty, so nothing changes during a swipe; the tab switches
            // state only on select and deselect.
            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
            }
        }

        commonPagerTitleView.setOnClickListener {
            clickitem?.invoke(index)
        }

        return commonPagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }
}
