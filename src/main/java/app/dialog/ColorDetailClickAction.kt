/*
 * Tapping a color-detail dialog action sends one intent to the view model, built from the state's
 * current value when tapped rather than when the action was created.
 */
package app.dialog

import androidx.compose.runtime.MutableState
import app.colordetail.DeleteColor
import app.colordetail.InProgressViewModel
import app.colordetail.ReplayColorUpdate
import com.melnelia.colorwinter.model.ColorDetailImpl

// kind 0 sends a delete intent, any other kind a replay intent
class ColorDetailClickAction(
  private val kind: Int,
  private val viewModel: InProgressViewModel,
  private val colorDetailState: MutableState<ColorDetailImpl?>
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      // The state value must be non-null at tap time, or the !! throws a NullPointerException
      // before any intent is sent.
      0 -> viewModel.handleIntent(DeleteColor(colorDetailState.value!!))
      else -> viewModel.handleIntent(ReplayColorUpdate(colorDetailState.value!!))
    }
  }
}
