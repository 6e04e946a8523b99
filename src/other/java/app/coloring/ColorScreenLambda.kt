package app.coloring

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import app.colordetail.InProgressUiState
import app.compose.NavigationHelper
import app.dialog.InProgressItemContent
import com.melnelia.colorwinter.model.MyGalleryData
import symbols.ClassSymbol
import symbolutil.SymbolUtils
import typeresolution.DefaultTypeRefiner
import typeresolution.TypeRefiner

/**
 * Shared body of three lambdas, chosen by [mode]:
 * 1 fills the in-progress grid, 0 registers the paint lifecycle observer,
 * any other value looks up a class symbol for a type refiner.
 */
class ColorScreenLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val sourceState: Any?,
    @JvmField val galleryState: Any?,
    @JvmField val selectionState: Any?,
    @JvmField val loadingState: Any?,
) : (Any?) -> Any? {

    /**
     * Grid form: always mode 1, with the states given in the order the grid body casts them.
     */
    constructor(
        sourceState: State<*>,
        galleryState: MutableState<*>,
        selectionState: MutableState<*>,
        loadingState: MutableState<*>,
    ) : this(1, sourceState, galleryState, selectionState, loadingState)

    /**
     * Takes gallery state fourth and mode last, then reorders them into the primary constructor's
     * fields. Swapping arguments changes which field each cast reads.
     */
    constructor(
        sourceState: Any?,
        selectionState: Any?,
        loadingState: Any?,
        galleryState: Any?,
        mode: Int,
    ) : this(mode, sourceState, galleryState, selectionState, loadingState)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            1 -> {
                val listScope: LazyGridScope = p1 as LazyGridScope
                // Read once per invoke, so the grid lists only the items present at that moment.
                // An empty list adds no items.
                val currentState = (sourceState as State<*>).value as InProgressUiState
                val itemList = currentState.dataList as Iterable<*>
                val galleryHolder = galleryState as MutableState<*>
                val selectionHolder = selectionState as MutableState<*>
                val loadingHolder = loadingState as MutableState<*>
                // The index given to each item is its position in dataList, starting at 0.
                for ((idx, item) in itemList.withIndex()) {
                    val data = item as MyGalleryData
                    listScope.item {
                        InProgressItemContent(
                            data,
                            idx,
                            galleryHolder,
                            selectionHolder,
                            loadingHolder,
                        )
                    }
                }
                return Unit
            }
            0 -> {
                val viewModel = selectionState as ColorDetailViewModel
                val navigationHelper = loadingState as NavigationHelper
                val stateHolder = galleryState as MutableState<*>
                val observer = PaintLifecycleObserver(stateHolder, navigationHelper, viewModel)
                val lifecycleOwner = sourceState as LifecycleOwner
                // The same observer instance goes into the result so that dispose can remove
                // exactly this one.
                lifecycleOwner.lifecycle.addObserver(observer)
                return PaintEffectResult(lifecycleOwner, observer, stateHolder)
            }
            else -> {
                val refiner = p1 as TypeRefiner
                // A symbol that is not a ClassSymbol skips the lookup and returns null.
                val candidate = sourceState as? ClassSymbol
                if (candidate != null) {
                    val classId = SymbolUtils.classIdOf(candidate)
                    if (classId != null) {
                        // The result is always null; only the cast to the default refiner is checked.
                        refiner as DefaultTypeRefiner
                    }
                }
                return null
            }
        }
    }
}
