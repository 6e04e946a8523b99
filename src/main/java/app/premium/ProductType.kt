/*
 * Hint packs as enum constants, each pairing a store product id with its hint count, from 10 up to
 * 250.
 */
package app.premium

/**
 * The hint packs the Store sells, in the order of the configured hint products: each with its
 * product id and the number of hints it gives (the count the pack shows).
 */
enum class ProductType(val productId: String, val hints: Int) {
    Product1("christmas_10_hint", 10),
    Product2("christmas_25_hint", 25),
    Product3("christmas_100_hint", 100),
    Product4("christmas_250_hint", 250)
}
