/*
 * Describes one pricing phase of a subscription offer, and SubscriptionOfferDetails holds a list
 * of these phases.
 */
package com.bytedance.ttgame.rocketapi.pay

import java.io.Serializable

/**
 * Only priceAmountMicros has a default, so leaving it out requires naming the arguments that
 * follow.
 */
data class PricingPhases(val priceAmountMicros:Long = 0L,
                         val priceCurrencyCode:String?,
                         val formattedPrice:String?,
                         val billingPeriod:String?,
                         val recurrenceMode:Int,
                         val billingCycleCount:Int

) : Serializable
