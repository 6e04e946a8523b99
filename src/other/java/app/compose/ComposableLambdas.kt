package app.compose

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.listSaver
import androidx.navigation.NavHostController
import app.main.MainScreen
import app.sort.SortItem
import app.sort.compareItems
import app.ui.layout.PixelSize
import app.ui.slot.ComposableSlot
import app.ui.state.Item
import app.ui.state.PageStateHolder
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * 存储 ComposableSlot 类型的 saver
 */
internal val SlotSaver = listSaver<ComposableSlot, Any?>(
    save = { slot -> listOf(slot.state.value) },
    restore = { saved -> ComposableSlot(saved[0]) }
)

/**
 * 存储 PixelSize 类型的 saver
 */
internal val PixelSizeSaver = listSaver<PixelSize, Int>(
    save = { size -> listOf(size.width, size.height) },
    restore = { saved -> PixelSize(saved[0], saved[1]) }
)

/**
 * 存储 PageStateHolder 类型的 saver
 */
internal val PageStateHolderSaver = object : Saver<PageStateHolder, Item> {
    // Only the current Item is saved. A null state makes the saver return null, so nothing is
    // stored for this holder.
    override fun SaverScope.save(value: PageStateHolder): Item? {
        return value.state.value
    }

    // The holder is rebuilt empty and then filled through updateState, not through its
    // constructor.
    override fun restore(value: Item): PageStateHolder {
        val holder = PageStateHolder()
        holder.updateState(value)
        return holder
    }
}

/**
 * NavigationHelper 的保存与恢复
 */
internal fun detailSaver(
    navController: NavHostController,
    context: Context
): Saver<NavigationHelper, Any> = listSaver<NavigationHelper, Parcelable?>(
    save = { nav ->
        listOf(nav.colorDetail, nav.colorSource)
    },
    restore = { list ->
        NavigationHelper(
            navController = navController,
            context = context,
        ).apply {
            // Entries are chosen by type rather than position. A null or wrong-typed entry gives a
            // null field instead of a cast failure.
            colorDetail = list.firstOrNull { it is ColorDetailImpl } as? ColorDetailImpl
            colorSource = list.lastOrNull { it is ColorSourceData } as? ColorSourceData
        }
    }
)

// ThreeBounce 中的空内容
internal val threeBounceContent1: @Composable () -> Unit = {}
internal val threeBounceContent2: @Composable () -> Unit = {}
internal val threeBounceContent3: @Composable () -> Unit = {}

// VerticalNestedScrollView 中的空内容
internal val nestedScrollContent1: @Composable () -> Unit = {}
internal val nestedScrollContent2: @Composable () -> Unit = {}

// CategoryTab 中的空内容
internal val categoryTabContent: @Composable () -> Unit = {}

// MainActivity 的页面内容
internal val mainActivityContent: @Composable () -> Unit = { MainScreen() }

// MyGalleryTab 中的空内容
internal val myGalleryTabContent: @Composable () -> Unit = {}

// 比较结果为空时视为相等
internal val sortItemComparison: (SortItem, SortItem) -> Int = { first, second ->
    compareItems(first, second) ?: 0
}

/**
 * Plain equals-based equality, where two nulls count as equal.
 */
internal val equalityCheck: (Any?, Any?) -> Boolean = { first, second -> first == second }
