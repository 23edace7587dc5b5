/*
 * Fragment base that inflates its view by data binding from getDataBindingConfig(), setting the
 * lifecycle owner, view model and extra variables, and keeps cached ViewModelProviders for the
 * fragment, host activity and application scopes. Call order matters: onAttach stores
 * attachedActivity, which most helpers need, and onCreate runs initViewModel before onCreateView
 * reads the config. onViewCreated sends network state to onNetworkStateChanged for the view's
 * lifetime, and onCreateAnimation runs loadInitData once after a delay. It also reads login and
 * vip state from the default MMKV store, manages a lazily created loading dialog, and starts
 * activities with typed extras.
 */
package com.bellelin.livepicture.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bellelin.livepicture.AppImp
import com.bellelin.livepicture.net.NetState
import com.bellelin.livepicture.net.NetworkStateManager
import com.bellelin.publicmodel.UserInfoBean
import com.lannovo.ui.dialog.LoadingDialog
import com.tencent.mmkv.MMKV
import com.dalrivio.common.utils.LoadingUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragmentCompant : Fragment() {
    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var attachedActivity: AppCompatActivity

    /**
     * Both providers are created on first request and reused afterwards.
     */
    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null
    val mmkv: MMKV
    private var viewBinding: ViewDataBinding? = null

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 设置内存缓存的ViewModelFactory
     */
    private var factory: ViewModelProvider.Factory? = null

    init {
        // The !! makes construction fail if defaultMMKV() returns null.
        mmkv = MMKV.defaultMMKV()!!
    }

    /**
     * True only when the application's flags include FLAG_DEBUGGABLE; needs the fragment to be
     * attached.
     */
    fun isDebug(): Boolean {
        return attachedActivity.applicationContext.applicationInfo != null &&
                (attachedActivity.applicationContext!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * 获取全局ViewModel
     */
    fun getAppViewModelProvider(): ViewModelProvider {
        // The application is cast to AppImp to act as the store owner, so any other application
        // class makes this throw.
        return ViewModelProvider(attachedActivity.applicationContext as AppImp, getAppFactory(attachedActivity))
    }

    /**
     * 获取全局的ViewModelFactory
     */
    private fun getAppFactory(activity: Activity): ViewModelProvider.Factory {
        fun checkActivity(fragment: BaseFragmentCompant) {
            if (fragment.attachedActivity == null) {
                throw IllegalStateException("Can't create ViewModelProvider for detached" +
                    " fragment")
            }
        }

        fun checkApplication(activity: Activity): Application {
            return activity.application
                ?: throw IllegalStateException(
                    "Your activity/fragment is not yet attached to "
                            + "Application. You can't request ViewModel before onCreate call."
                )
        }

        checkActivity(this)
        val application = checkApplication(activity)
        // The factory is fetched once and reused by later calls on this fragment.
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(
                application
            )
        }
        return factory!!
    }

    /**
     * Returns the binding made in onCreateView; reading it before then, or when none exists,
     * throws through !!.
     */
    val binding: ViewDataBinding
        get() {
            isDebug()
            return viewBinding!!
        }

    /**
     * 获取对应添加的Fragment的ViewModel
     */
    fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentProvider == null)
            // Scoped to this fragment, so repeated calls with one class return the same instance
            // while the fragment lives.
            fragmentProvider = ViewModelProvider(this)
        return fragmentProvider!!.get(modelClass)
    }

    /**
     * 获取对应添加的Activity的ViewModel
     */
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityProvider == null)
            // Scoped to the host activity, so fragments in the same activity share the instance.
            activityProvider = ViewModelProvider(attachedActivity)
        return activityProvider!!.get(modelClass)
    }

    fun needsLogin():Boolean{
        // -1 is the default for a missing "userId" key, so no stored id means login is needed.
        if (mmkv.decodeInt("userId",-1) == -1){
            return true
        }
        return false
    }
    fun isVip():Boolean{
        // No stored bean gives false; otherwise vipGrade above 0 counts, so grade 2 gives true and
        // grade 0 gives false.
        val userInfo = mmkv.decodeParcelable("userInfoBean", UserInfoBean::class.java)
        var isVip = false
        if (userInfo != null) {
            isVip = userInfo.vipGrade > 0
        }
        return isVip
    }

    /**
     * Reified so A::class.java is known at the call site. Each value is put by its runtime type in
     * the order listed, and a List is cast to ArrayList of Parcelable. Any other type throws
     * IllegalArgumentException.
     */
    inline fun <reified A : Activity> gotoActivity(vararg pair: Pair<String, Any>, callBackValue: Int = -1) {
        val intent = Intent(context, A::class.java)
        if (pair.isNotEmpty()) {
            for (item in pair) {
                when (item.second) {
                    is Int -> intent.putExtra(item.first, item.second as Int)
                    is String -> intent.putExtra(item.first, item.second as String)
                    is Float -> intent.putExtra(item.first, item.second as Float)
                    is Double -> intent.putExtra(item.first, item.second as Double)
                    is Long -> intent.putExtra(item.first, item.second as Long)
                    is Byte -> intent.putExtra(item.first, item.second as Byte)
                    is Short -> intent.putExtra(item.first, item.second as Short)
                    is Char -> intent.putExtra(item.first, item.second as Char)
                    is Parcelable -> intent.putExtra(item.first, item.second as Parcelable)
                    is List<*> -> intent.putParcelableArrayListExtra(item.first, item.second as ArrayList<Parcelable>)
                    else -> throw IllegalArgumentException("传递参数超出限制，请检测或添加")
                }
            }
        }
        // The default -1 starts the activity without a result; any other value becomes the request
        // code for startActivityForResult.
        if (callBackValue == -1) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, callBackValue)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AppCompatActivity makes this cast throw.
        this.attachedActivity = context as AppCompatActivity
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so view models prepared here can be referenced by
        // getDataBindingConfig().
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //==========DataBindingConfig配置
        val dataBindingConfig = getDataBindingConfig()

        //原声DataBindingUtil
        viewBinding =
            DataBindingUtil.inflate(inflater, dataBindingConfig.layout, container, false)

        //绑定生命周期
        viewBinding!!.lifecycleOwner = this

        //注册ViewModel
        viewBinding!!.setVariable(dataBindingConfig.vmVariableId, dataBindingConfig.stateViewModel)

        //将bindingParams中的参数添加到viewmodel中
        val bindingParams = dataBindingConfig.bindingParams
        // Extra variables are set after the view model, in index order.
        var i = 0
        val size = bindingParams.size()
        while (i < size) {
            viewBinding!!.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            i++
        }

        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container.
        return viewBinding!!.root
    }
    fun hideLoading() {
        // Does nothing until showLoading has created the dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog!!.close()
        }
    }

    fun showLoading(msg: String = getString(com.lannovo.R.string.common_loading),
                              cancelable: Boolean = false, outside: Boolean = false) {
        val context = requireContext()
        // The dialog is built once with the first call's cancelable and outside values; later
        // calls reuse it and only change the message.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingUtils.showLoading(context, msg, cancelable, outside)
        }
        if (mLoadingDialog != null) {
            mLoadingDialog!!.showDialog()
            mLoadingDialog!!.setMessage(msg)
        }
    }

    /**
     * ViewModel和xml绑定配置项类
     */
    abstract fun getDataBindingConfig(): DataBindingConfig

    abstract fun initViewModel()

    override
    fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The coroutine follows the fragment's lifecycle; after 280 ms it calls loadInitData only
        // if no earlier launch has already done so.
        lifecycleScope.launch {
           delay(280)
           if (!animationLoaded){//防止加载两次
               animationLoaded = true
               loadInitData()
           }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
    open fun loadInitData(){

    }
    /**
     * Never reset, so loadInitData runs at most once per fragment instance through
     * onCreateAnimation.
     */
    private var animationLoaded = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so a
        // recreated view does not add a second live observer.
        NetworkStateManager.instance.networkStateCallback.observe(viewLifecycleOwner,
            this::onNetworkStateChanged
        )
    }
    /**
     * Ignores changes by default; subclasses override to react.
     */
    open fun onNetworkStateChanged(netState: NetState) {}
}
