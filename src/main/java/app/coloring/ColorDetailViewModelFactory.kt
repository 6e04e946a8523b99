/*
 * Creates ColorDetailViewModel instances tied to one ColorDetailImpl; create ignores modelClass
 * and casts unchecked, so callers must request that type.
 */
package app.coloring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melnelia.colorwinter.model.ColorDetailImpl

class ColorDetailViewModelFactory(
    val colorDetail: ColorDetailImpl
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ColorDetailViewModel(colorDetail) as T
    }
}
