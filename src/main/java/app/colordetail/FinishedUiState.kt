/*
 * UI state for ReplayViewModel: the gallery entries it currently lists.
 */
package app.colordetail

import com.melnelia.colorwinter.model.MyGalleryData
import mvi.UiState

data class FinishedUiState(val dataList: List<MyGalleryData>) : UiState
