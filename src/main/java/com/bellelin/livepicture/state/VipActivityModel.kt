/*
 * Holds membership-center state: a GoodsRequest scoped to this ViewModel, observable membership,
 * payment-choice and goods beans, and a title. init sets only the payment choice, to a default
 * VipUiSelectPay, and the title, so membership and goods start null.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.bean.VipUiPriceBean
import com.bellelin.livepicture.bean.VipUiSelectPay
import com.bellelin.livepicture.bean.VipUiTimeBean
import com.bellelin.livepicture.request.GoodsRequest

class VipActivityModel: ViewModel() {

	val goodsRequest = GoodsRequest(viewModelScope)
	//会员信息
	val vipTimeBean = ObservableField<VipUiTimeBean>()
	//选择支付方式
	val vipSelectPay= ObservableField<VipUiSelectPay>()
	//商品列表
	val goodsBean = ObservableField<VipUiPriceBean>()

	val title = ObservableField<String>()

	init {
		vipSelectPay.set(VipUiSelectPay())
		title.set("会员中心")
	}

}
