/*
 * Provides a Saver that stores a NavigationHelper's colorDetail and colorSource as a two-item
 * Parcelable list. On restore it builds a fresh helper around the given navController and context,
 * which re-registers its ads and adds another destination listener. The file also holds shared
 * composable lambdas, all empty except the one showing MainScreen, and an equality function.
 */
package app.compose

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.navigation.NavHostController
import app.main.MainScreen
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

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
            // Entries are matched by type rather than by position, so a null saved entry leaves
            // this field null.
            colorDetail = list.firstOrNull { it is ColorDetailImpl } as? ColorDetailImpl
            // With the list saved above, this is index 1, and a missing source stays null.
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

/**
 * Uses ==, so equals() decides and two nulls count as equal.
 */
internal val equalityCheck: (Any?, Any?) -> Boolean = { first, second -> first == second }
