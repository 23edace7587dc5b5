/*
 * Holds the home screen's state as data-binding fields and LiveData, plus a HomeRequest bound to
 * viewModelScope so its work ends with this ViewModel. The tool list starts as
 * ToolDataHelper.allImg. init counts the indicator dots from that list's size, one dot per started
 * group of eight items. It then creates the sample adapter with two tabs and the grid pager. The
 * draft, cloud draft and recommendation lists and the three notify flags are not set here, so
 * observers get nothing until other code posts to them.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.adapter.GridViewPager
import com.bellelin.livepicture.adapter.HomeSampleAdapter
import com.bellelin.livepicture.helper.ToolDataHelper
import com.bellelin.livepicture.request.HomeRequest
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo

class HomeViewModel: ViewModel() {

    val homeRequest = HomeRequest(viewModelScope)

    val listData = ObservableField<List<ToolDataHelper.ToolBean>>(ToolDataHelper.allImg)

    val index = ObservableField<Int>()

    //分页下标
    val viewPagerIndex = ObservableField<Int>()

    //点击事件
    val clickListener = ObservableField<((String)->Unit)>()

    //圆点指示器数量
    val circleLength = ObservableField<Int>()

    //适配器
    val homeAdapter = ObservableField<HomeSampleAdapter>()

    //ViewPager
    val gridViewPager = ObservableField<GridViewPager>()

    //草稿箱
    val draftFLowList = MutableLiveData<List<BackupInfo>>()

    //云端草稿箱
    val flowCloudList = MutableLiveData<List<DraftCloudInfo>>()

    //推荐列表
    val homeRecyclerList = MutableLiveData<List<CategoryInfo>>()

    //云端草稿通知
    val cloudFlowNotify = MutableLiveData<Boolean>()

    //实例列表通知
    val examplNotify = MutableLiveData<Boolean>()

    //草稿箱通知
    val draftFlowNotify = MutableLiveData<Boolean>()


    init {
        //初始化几个圆点
        val isInt = ToolDataHelper.allImg.size % 8 == 0
        val num = ToolDataHelper.allImg.size.div(8)
        // Ceiling division: 17 items give num 2 with a remainder, so 3 dots; 16 give exactly 2; an
        // empty list gives 0.
        circleLength.set(if (isInt) num else num.plus(1))

        //初始化适配器
        homeAdapter.set(HomeSampleAdapter(arrayListOf("实例", "草稿箱")))

        //初始化GridViewPager
        gridViewPager.set(GridViewPager())
    }

}
