package app.dialog

import androidx.compose.runtime.MutableState
import app.colordetail.ColorDetailViewModel
import app.colordetail.DeleteColor
import app.colordetail.UpdateColor
import com.melnelia.colorwinter.model.ColorDetailImpl

// kind 0 sends a delete intent, any other kind an update intent
private class ColorDetailClickAction(
  private val kind: Int,
  private val viewModel: ColorDetailViewModel,
  private val colorDetailState: MutableState<ColorDetailImpl?>
) : () -> Unit {
  /**
   * Both branches read the state with !!, so invoking while it holds null throws
   * NullPointerException.
   */
  override fun invoke() {
    when (kind) {
      0 -> viewModel.handleIntent(DeleteColor(colorDetailState.value!!))
      else -> viewModel.handleIntent(UpdateColor(colorDetailState.value!!))
    }
  }
}
