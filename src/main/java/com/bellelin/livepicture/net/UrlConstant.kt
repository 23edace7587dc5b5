/*
 * Holds the server base URLs and the relative endpoint paths used with the Retrofit services. Both
 * base URLs read the livepicture.server system property first. When it is set, both services point
 * at the same host; otherwise each falls back to its own default.
 */
package com.bellelin.livepicture.net

interface UrlConstant {

    companion object {
        val BASE_URL = System.getProperty("livepicture.server") ?: "https://api.example"

        // 公共链接
        const val WX_LOGIN = "v1/user/login/"                   // 微信登录
        const val WX_PAY = "v1/wechat/pay/prepay/"              // 微信支付
        const val ALI_PAY = "v1/ali/pay/prepay/"              // 支付宝支付
        const val QUERY_USERINFO = "v1/user/info"               // 用户信息
        const val GET_GOODS = "v2/good/virtual/"                          // 获取所有商品
        const val QUERY_VIPINFO = "v1/balance/order/all"               // 获取所有订单
        const val QUERY_EXMAINE = "v1/product/info"            // 获取所有审核开关

        val PE_BASE_URL = System.getProperty("livepicture.server") ?: "https://pesystem.56show.com/"

        // 云空间接口
        const val GET_SAMPLE = "api/v1/file/list"   // 获取样例列表
        const val CLOUD_GET_WORKS = "api/v1/backup/list"   // 获取云草稿列表
        const val CLOUD_CREATE_WORKS = "api/v1/backup/create"   // 创建备份
        const val CLOUD_UPDTAE_WORKS = "api/v1/backup/update"   // 更新草稿
        const val CLOUD_DELETE_WORKS = "api/v1/backup/delete"   // 删除云草稿

    }

}
