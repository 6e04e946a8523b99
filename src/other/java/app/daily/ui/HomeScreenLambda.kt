package app.daily.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

import navigation.HomeDestination
import navigation.HomeNavHost

/** Passes a daily item click on to [onClick]. */
fun forwardDailyClick(onClick: (DailyData, ColorSourceData) -> Unit): (DailyData, ColorSourceData) -> Unit =
    { dailyData, colorSource -> onClick(dailyData, colorSource) }

/** Home screen content: the navigation host for every destination. */
fun homeScreenContent(navController: NavHostController): @Composable () -> Unit =
    { HomeNavHost(navController, HomeDestination.values()) }
