/*
 * Declares the account, payment, goods and order calls as suspend POSTs. Every method takes its
 * path at call time through @Url, resolved against the base URL this interface's Retrofit instance
 * was built with. Form-encoded methods send their HashMap as fields, while getGoods, queryVipInfo
 * and login send no body.
 */
package com.bellelin.livepicture.net

import com.bellelin.livepicture.bean.AliPayBean
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.bean.GoodsBean
import com.bellelin.livepicture.bean.PurchaseInfo
import com.bellelin.livepicture.bean.WXPayBean
import com.bellelin.publicmodel.UserInfoBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * login returns a String, which needs the scalars converter that RetrofitUtils registers ahead of
 * Gson. queryUserInfo sends Int field values, which Retrofit turns into text.
 */
interface ApiService {

    // 微信登陆
    @FormUrlEncoded
    @POST
    suspend fun wxLogin(@Url url: String, @FieldMap body: HashMap<String, String>): BaseBean<UserInfoBean>

    // 查询用户信息
    @FormUrlEncoded
    @POST
    suspend fun queryUserInfo(@Url url: String, @FieldMap body: HashMap<String, Int>): BaseBean<UserInfoBean>

    // 微信支付
    @FormUrlEncoded
    @POST
    suspend fun wxPay(@Url url: String, @FieldMap body: HashMap<String, String>): BaseBean<WXPayBean>

    // 支付宝支付
    @FormUrlEncoded
    @POST
    suspend fun aliPay(@Url url: String, @FieldMap body: HashMap<String, String>): BaseBean<AliPayBean>

    // 获取所有商品
    @POST
    suspend fun getGoods(@Url url: String): BaseBean<GoodsBean>

    // 获取所有订单
    @POST
    suspend fun queryVipInfo(@Url url: String): BaseBean<List<PurchaseInfo>>


    // 登录，返回原始响应文本
    @POST
    suspend fun login(
            @Url url: String
    ): String

}
