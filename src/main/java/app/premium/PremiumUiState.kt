/*
 * Holds the premium screen's current subscription selection and the display prices of three
 * subscriptions and four hint products.
 */
package app.premium

import mvi.UiState

data class PremiumUiState(
    val selectedType: PurchaseItemType,
    val weeklyPrice: String,
    val monthlyPrice: String,
    val yearlyPrice: String,
    val productPrice1: String,
    val productPrice2: String,
    val productPrice3: String,
    val productPrice4: String
): UiState
