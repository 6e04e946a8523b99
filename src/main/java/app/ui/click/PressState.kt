/*
 * Two states a press can be in: Pressed or Idle.
 */
package app.ui.click

enum class PressState { Pressed, Idle }
