/*
 * Builds a dialog whose layout is inflated by data binding from the subclass's DataBindingConfig
 * straight into the window's decor view, then binds the view model and every extra variable. After
 * binding, onCreate applies canclable(), the constructor's gravity, height and width, a
 * transparent background and the style from animations(). Subclasses supply the config and the
 * cancel flag, and reading binding always throws.
 */
package com.bellelin.livepicture.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDialog(context: Context, val location: Int = Gravity.CENTER
                          , val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                          val wight: Int = ViewGroup.LayoutParams.WRAP_CONTENT) :Dialog(context) {
   private  var viewBinding: ViewDataBinding? = null


    /**
     * Every read throws, so values reach the layout only through getDataBindingConfig().
     */
    @get:Throws(IllegalStateException::class)
    val binding: ViewDataBinding
        get() {
            throw IllegalStateException("为确保参数调用一致性,禁止使用binding进行获取参数,请在'getDataBindingConfig()'配置")
        }

    /**
     * ViewModel和xml绑定配置项类
     */
    abstract fun getDataBindingConfig(): DataBindingConfig

    abstract fun canclable(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //==========DataBindingConfig配置
        val dataBindingConfig = getDataBindingConfig()
        // Passing true attaches the layout to the decor view, so the dialog gets its content
        // without setContentView; a null window makes the cast fail.
        viewBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(getContext()), dataBindingConfig.layout, window?.decorView as ViewGroup, true)

        //注册ViewModel
        viewBinding?.setVariable(dataBindingConfig.vmVariableId, dataBindingConfig.stateViewModel)
        //将bindingParams中的参数添加到viewmodel中
        val bindingParams = dataBindingConfig.bindingParams

        // Walks the SparseArray by index after the view model is set, so two params set keyAt(0)
        // and then keyAt(1).
        var i = 0
        val size = bindingParams.size()
        while (i < size) {
            viewBinding?.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            i++
        }

        setCancelable(canclable())
        // 设置弹窗位置和宽高
        val attributes = window?.attributes
        // These edits take effect only once the attributes are assigned back to the window below.
        attributes?.gravity = location
        attributes?.height = height
        attributes?.width = wight

        // A transparent background means only the layout's own drawing is visible around its
        // bounds.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes = attributes
        window?.setWindowAnimations(animations())
    }

   // 弹窗动画样式
   open fun animations():Int{
       return 2131821284
   }

}
