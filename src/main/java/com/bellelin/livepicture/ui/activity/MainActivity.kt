/*
 * Main screen that hosts three fragments in a pager with a bottom bar and wires them to shared
 * view models through data binding. It resets a daily edit quota stored in mmkv, loads the user
 * info and reloads it after a VIP purchase, and counts down the quota for non-VIP users. It also
 * runs permission requests that the app view model sends. The lateinit view models must be set by
 * initViewModel before getDataBindingConfig or the observers in onCreate read them.
 */
package com.bellelin.livepicture.ui.activity

import android.os.Bundle
import android.widget.Toast
import com.bellelin.livepicture.Configuration
import com.bellelin.livepicture.adapter.MainButtomAdapter
import com.bellelin.livepicture.adapter.MainPagerAdapter
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.MainViewModel
import com.bellelin.livepicture.ui.fragment.HomeFragment
import com.bellelin.livepicture.ui.fragment.MyFragment
import com.bellelin.livepicture.ui.fragment.ToolFragment
import com.bellelin.livepicture.utils.DateUtils
import com.bellelin.publicmodel.ProjectViewModel
import com.lannovo.api.SdkEntry
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.veflow.entry.FlowSdkInit
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class MainActivity : BaseActivityCompant() {

    lateinit var appViewModel: AppViewModel
    private var mExitTime: Long = 0
    lateinit var mainActivityViewModel:MainViewModel
    lateinit var projectViewModel:ProjectViewModel

    /**
     * Resets the quota only when the stored date differs from today. For example, if the stored
     * date is yesterday, the date is updated and the count is set to 20; a restart on the same day
     * leaves the count as it is.
     */
    private fun initEditCount() {
        val date = DateUtils.getDate(System.currentTimeMillis())
        if (date != mmkv.decodeString("edit_date", "1990-01-01")) {
            mmkv.encode("edit_date", date)
            //当天剩余次数
            mmkv.encode("consumptionCount", 20)
        }
    }
    /**
     * Returns a lambda rather than running it. Each tap sets both the selected index and the pager
     * index, so the bar and the pager stay in step.
     */
    fun clickItem() = { index:Int ->
        mainActivityViewModel.index.set(index)
        mainActivityViewModel.pagerIndex.postValue(index)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The order of the fragments fixes the page positions 0, 1 and 2 that clickItem's index
        // refers to.
        return DataBindingConfig(2131492896, 53, mainActivityViewModel).addBindinParam(8,ClickProxy())
            .addBindinParam(54,MainPagerAdapter(supportFragmentManager, arrayListOf(HomeFragment(), ToolFragment(),MyFragment())))
            .addBindinParam(52,MainButtomAdapter().apply {
                // Assigns the lambda that clickItem() returns, not clickItem itself.
                clickitem = clickItem()
            })
    }

    inner class ClickProxy {
        fun login (){

        }
    }

    override fun initViewModel() {
        appViewModel=appViewModelProvider.get(AppViewModel::class.java)
        mainActivityViewModel=getActivityViewModel(MainViewModel::class.java)
        projectViewModel=getProjectViewModelProvider().get(ProjectViewModel::class.java)
    }

    override fun onBackPressed() {
        // Double press to exit. The first press finds mExitTime at 0, so it shows the hint and
        // records the time. A second press 1500 ms later exits; one 2500 ms later shows the hint
        // again and restarts the window.
        if (System.currentTimeMillis() - mExitTime < 2000) {
            super.onBackPressed();
        } else {

            mExitTime = System.currentTimeMillis();
            ToastUtils.show(this@MainActivity, "再按一次返回键退出应用");
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An invalid key only shows a toast; setup carries on.
        if (SdkEntry.appKeyIsInvalid(this)) {
            Toast.makeText(this,"AppKey无效", Toast.LENGTH_SHORT).show()
        }
        initEditCount()
        FlowSdkInit.flowConfig = Configuration().initFlowConfig()
        appViewModel.permission.observe(this,{
            requestPermission(it)
        })
        mainActivityViewModel.request.userInfo.observe(this,{
            mmkv.encode("userInfoBean",it)
            mmkv.encode("userName",it.nickName)
            // The config is rebuilt after the user info is stored, so it comes after those writes.
            FlowSdkInit.flowConfig = Configuration().initFlowConfig()
            appViewModel.notifyMyFragmentView.postValue(true)
        })

        mainActivityViewModel.request.loadUserInfo()
        appViewModel.vipSuccess.observe(this, {
            mainActivityViewModel.request.loadUserInfo()
        })

        appViewModel.notifyOrtherConsumption.observe(this, {
            // Only non-VIP consumption reaches the counter below.
            if (!isVip()){
                projectViewModel.consumptionCount.postValue(it)
            }
        })
        // one of the day's free edits is used up
        projectViewModel.consumptionCount.observe(this, {
            // Each emission subtracts one whatever value was posted, reading 20 if no count is
            // stored, so 20 becomes 19.
            mmkv.encode("consumptionCount", mmkv.decodeInt("consumptionCount", 20) - 1)
        })
        projectViewModel.notify.observe(this, {
        })
    }

    /**
     * The pair's first function runs on grant and its second on denial. When never is true, XXPermissions.startPermissionActivity
     * is also called with the denied permissions.
     */
    private fun requestPermission(it: Pair<()-> Unit,()->Unit>) {
        val request = XXPermissions.with(this)
        // Requests only the storage-management permission.
        request.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        request.request(object : OnPermissionCallback{
            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                it.second.invoke()
                if (never) {
                   XXPermissions.startPermissionActivity(this@MainActivity,permissions)
                }
            }

            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                it.first.invoke()
            }
        })
    }
}
