/*
 * The main screen's intents: Subscribe, and Click carrying an isAgain flag.
 */
package app.main.contract

import mvi.UiIntent

sealed class MainIntent : UiIntent {
    object Subscribe : MainIntent()

    data class Click(val isAgain: Boolean) : MainIntent()
}
