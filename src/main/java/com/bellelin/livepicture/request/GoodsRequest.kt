/*
 * Starts goods-list and payment-order requests in a caller-supplied coroutine scope, each writing
 * into its own LiveData. Callers observe the LiveData from the matching getter and then trigger
 * the request. The repository receives that same LiveData, so results reach observers only through
 * it.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.bean.AliPayBean
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.bean.GoodsBean
import com.bellelin.livepicture.bean.WXPayBean
import com.bellelin.livepicture.repository.DataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoodsRequest(private val viewModelScope: CoroutineScope) {
    /**
     * Lazy delegation creates the LiveData on first access and then returns that one instance to
     * every getter call and every repository call.
     */
    private val liveData: MutableLiveData<BaseBean<GoodsBean>> by lazy {
        MutableLiveData<BaseBean<GoodsBean>>()
    }
    private val aliPayData: MutableLiveData<AliPayBean> by lazy {
        MutableLiveData<AliPayBean>()
    }
    private val wxPayData: MutableLiveData<WXPayBean> by lazy {
        MutableLiveData<WXPayBean>()
    }

    fun getGoodsLiveData(): MutableLiveData<BaseBean<GoodsBean>> {
        return liveData
    }

    fun getAliPayDataInfo(): MutableLiveData<AliPayBean> {
        return aliPayData
    }

    fun getWxPayDataInfo(): MutableLiveData<WXPayBean> {
        return wxPayData
    }

    fun aliPay(goodId: String) {
        // Payment calls run on the IO dispatcher, while requestGoods uses the scope's default
        // context.
        viewModelScope.launch (Dispatchers.IO){
            DataRepository.instance.aliPay(aliPayData,goodId)
        }
    }

    fun requestGoods() {
        viewModelScope.launch {
            DataRepository.instance.getGoods(liveData)
        }
    }

    fun wxPay(goodId: String, contactsName: String="", contactsPhone: String="", contactsAddress:String="") {
        viewModelScope.launch (Dispatchers.IO){
            DataRepository.instance.wxPay(wxPayData, goodId)
        }
    }

}
