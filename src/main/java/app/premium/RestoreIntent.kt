package app.premium

import intent.SubscribeIntent

/**
 * Sent by Continue: subscribe to the selected plan.
 */
object RestoreIntent : SubscribeIntent()
