package com.bytedance.ttgame.rocketapi.pay

import java.io.Serializable

/**
 * Serializable lets it travel in a Bundle or Intent, with its PricingPhases.
 */
class SubscriptionOfferDetails :Serializable{
    var basePlaneId:String? = null
    var offerId:String? = null
    var offerIdToken:String? = null
    var pricingPhases:List<PricingPhases>? = null
}
