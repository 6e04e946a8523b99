/*
 * Intent carrying the PurchaseItemType the user picked from the plans.
 */
package app.premium

import intent.SubscribeIntent

data class SelectedSubscribe(val type: PurchaseItemType):SubscribeIntent()
