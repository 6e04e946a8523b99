/*
 * Three subscription plans, each keyed by a lowercase base-plan string.
 */
package app.premium

/**
 * The subscription plans; productId is the plan's base-plan key.
 */
enum class PurchaseItemType(val productId: String) {
    Weekly("weekly"),
    Monthly("monthly"),
    Yearly("yearly")
}
