package com.bytedance.ttgame.rocketapi.pay

import java.io.Serializable

/**
 * Serializable lets it travel in a Bundle or Intent; PricingPhases is not Serializable, so a
 * non-null pricingPhases list will fail serialization.
 */
class SubscriptionOfferDetails :Serializable{
    var basePlaneId:String? = null
    var offerId:String? = null
    var offerIdToken:String? = null
    var pricingPhases:List<PricingPhases>? = null
}
