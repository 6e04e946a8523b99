package intent

import mvi.UiIntent

/**
 * An intent of the Store page.
 */
abstract class SubscribeIntent : UiIntent
