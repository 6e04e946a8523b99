package app.colordetail

import com.melnelia.colorwinter.model.MyGalleryData

import mvi.UiState

/**
 * InProgressViewModel never edits dataList; each change sets a new instance with a new list.
 */
data class InProgressUiState(
    val dataList: List<MyGalleryData>,
) : UiState
