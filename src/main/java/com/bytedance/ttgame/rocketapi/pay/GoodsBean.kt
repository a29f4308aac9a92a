/*
 * Holds one product as read from JSON: its id, name, type, price as both text and number, coins,
 * currency and an extra string, with a hand-written text form.
 */
package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its SerializedName annotation, so the Kotlin names can
 * differ from the names in the data.
 */
data class GoodsBean(
        @SerializedName("product_id")
        var productId: String?,
        @SerializedName("price_desc")
        var priceDesc:String?,
        @SerializedName("product_name")
        var productName:String?,
        @SerializedName("product_type")
        var productType:Int?,
        @SerializedName("price")
        var price:Int?,
        @SerializedName("coins")
        var coins:Int?,
        @SerializedName("currency")
        var currency:String?,
        @SerializedName("extra")
        var extra: String?
) {
    // Field order here differs from the constructor order on purpose.
    override fun toString(): String {
        // Replaces the generated data-class toString, so any property added later must be added
        // here by hand.
        return "GoodsBean(productId=$productId, productName=$productName, productType=$productType, price=$price, priceDesc=$priceDesc, coins=$coins, currency=$currency, extra=$extra)"
    }
}
