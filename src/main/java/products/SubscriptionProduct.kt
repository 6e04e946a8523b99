package products

/**
 * A subscription base plan, priced as a [HintProduct] is.
 */
data class SubscriptionProduct(
    val basePlanId: String,
    val billingPeriod: String,
    val formattedPrice: String,
    val rawMicros: Long,
    val micros: Long,
    val priceText: String,
    val discount: Float,
    val offerToken: String = ""
)
