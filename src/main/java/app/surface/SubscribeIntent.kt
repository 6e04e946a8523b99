/*
 * Runs one of several zero-argument actions, chosen by an integer code, on two untyped values that
 * are cast to whatever that code expects. Depending on the code, it builds a NavigationHelper,
 * logs an analytics event, passes a value to a callback, sets a Boolean state, or supplies
 * view-model creation extras. Only codes 1 and 5 return their own value; all other codes,
 * including unknown ones, return Unit.
 */
package app.surface

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavHostController
import app.analytics.AnalyticsFacade
import app.compose.NavigationHelper
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * Each code assumes first and second have the types it casts to, and a mismatch throws
 * ClassCastException when invoked.
 */
internal class SubscribeIntent(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (type) {
            1 -> {
                val navController = first as NavHostController
                val context = second as Context
                return NavigationHelper(navController, context)
            }

            2 -> {
                val colorDetail = first as ColorDetailImpl
                val colorSource = second as ColorSourceData
                val bundle = Bundle().apply {
                    putString("id", colorDetail.paintId)
                    putString("reason", colorSource.category)
                    putInt("location", colorSource.location)
                    putString("all_category_type", colorDetail.colorBean.categoryNames)
                    putString("sorting_type", colorSource.source)
                    // An unlockType of 0 is logged as "normal", and any other value, such as 2, is
                    // logged as "ad_reward".
                    putString(
                        "specific_type",
                        if (colorDetail.colorBean.unlockType == 0) "normal" else "ad_reward"
                    )
                }
                AnalyticsFacade.trackEvent(bundle, "color_show")
            }

            3 -> {
                (first as (Any?) -> Unit).invoke(second)
            }

            4 -> {
                val helper = first as NavigationHelper
                val colorDetail = helper.colorDetail
                val colorSource = helper.colorSource
                // If either the detail or the source is null, no event is logged, but the state
                // below is still set to true.
                if (colorDetail != null && colorSource != null) {
                    val bundle = Bundle().apply {
                        putString("id", colorDetail.paintId)
                        putString("cause_analysis", colorSource.category)
                    }
                    AnalyticsFacade.trackEvent(bundle, "click_watermark_icon")
                }
                (second as MutableState<Boolean>).value = true
            }

            5 -> {
                // If the lambda is null or returns null, the activity's default extras are
                // returned instead.
                val lambda = first as (() -> CreationExtras?)?
                return lambda?.invoke() ?: (second as ComponentActivity).defaultViewModelCreationExtras
            }

            6 -> {
                (first as (Any?) -> Unit).invoke(second)
            }

            7 -> {
                (first as (Any?) -> Unit).invoke(second)
            }
        }
        // Codes 2, 3, 4, 6 and 7, and any unmatched code, end here.
        return Unit
    }
}
