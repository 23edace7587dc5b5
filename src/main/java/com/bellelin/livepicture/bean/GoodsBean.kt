package com.bellelin.livepicture.bean

/**
 * The VIP goods; prices are in cents, days 0 for a lasting membership.
 */
data class GoodsBean(val goods: List<Goods>) {
    data class Goods(
        val id: Int,
        val name: String,
        val price: Int,
        val actualPrice: Int,
        val desc: String,
        val days: Int,
    )
}
