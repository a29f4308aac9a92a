/*
 * Wraps the JSON product_list array as a mutable list of GoodsBean entries.
 */
package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

data class GoodsList(
        @SerializedName("product_list")
        var productList:MutableList<GoodsBean>
)
