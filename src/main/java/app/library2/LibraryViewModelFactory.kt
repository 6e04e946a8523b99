/*
 * Builds a LibraryViewModel for the category given to the constructor, whatever model class is
 * asked for; the unchecked cast holds only when LibraryViewModel is requested.
 */
package app.library2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.melnelia.colorwinter.bean.CategoryBean

/**
 * Makes the [LibraryViewModel] of one category.
 */
class LibraryViewModelFactory(private val categoryBean: CategoryBean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        LibraryViewModel(categoryBean) as T
}
