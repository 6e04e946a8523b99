/*
 * Intent carrying a ProductType, sent when a one-off product is bought.
 */
package app.premium

import intent.SubscribeIntent

data class BuyProduct(val type: ProductType):SubscribeIntent()
