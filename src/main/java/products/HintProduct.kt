package products

/**
 * A hint pack: displayPrice is the store's price text, micros the list price before the discount
 * and priceText that list price formatted.
 */
data class HintProduct(
    val productId: String,
    val displayPrice: String,
    val rawMicros: Long,
    val micros: Long,
    val priceText: String,
    val discount: Float
)
