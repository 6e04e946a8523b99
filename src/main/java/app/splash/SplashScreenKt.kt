/*
 * Composes the splash screen from the activity-scoped MainViewModel's UI state. Two Boolean flags
 * are derived from that state: one shows a loading indicator near the bottom, and the other is
 * handed as a State to SplashContent along with the view model. The layers stack inside a Box that
 * has the splash background colour and a no-op click handler: a full-width image anchored to the
 * bottom, then a full-size ConstraintLayout, then the indicator.
 */
package app.splash

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.colordialog.SplashContent
import app.compose.lambdas.LoadingIndicator
import app.coloring.DerivedStateSelector
import app.main.MainViewModel
import app.theme.SettingsItemDefaults
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

@Composable
fun SplashScreen(paddingValues: PaddingValues) {
    // Uses the hosting activity as the ViewModelStoreOwner, so every composable scoped this way
    // shares one instance; the cast throws if the context is not a ComponentActivity.
    val mainViewModel: MainViewModel = viewModel(LocalContext.current as ComponentActivity)
    // Collection pauses while the lifecycle is below STARTED.
    val uiState = mainViewModel.uiStateFlow.collectAsStateWithLifecycle()
    // The selector's result is cast to Boolean, so a non-Boolean value throws ClassCastException
    // when read.
    val isLoading by remember {
        // remember keeps a single derived state, recomputed only when uiState changes.
        derivedStateOf { DerivedStateSelector(uiState, 6)() as Boolean }
    }
    // Kept as a State rather than delegated, so SplashContent receives the State itself and reads
    // the value there.
    val showRetry = remember {
        derivedStateOf { DerivedStateSelector(uiState, 5)() as Boolean }
    }
    val clickableModifier =
        Modifier.padding(paddingValues)
            .fillMaxSize()
            .background(colorResource(R.color.splash_background))
            .clickableNoRipple(onClick = EmptyUnitCallback)
    // Box draws its children in order, so the image sits under the ConstraintLayout and the
    // indicator is drawn on top of both.
    Box(modifier = clickableModifier) {
        // FillWidth scales the image to the full width while keeping its aspect ratio, and
        // wrapContentHeight lets the height follow.
        val imageModifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().wrapContentHeight()
        Image(
            painter = painterResource(R.drawable.splash_bg),
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.FillWidth
        )
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            SplashContent(showRetry, mainViewModel)
        }
        // A square loading indicator, lifted off the bottom edge, appears only while isLoading
        // holds.
        if (isLoading) {
            val indicatorSize = dimensionResource(id = FrameworkR.dimen.dp_35)
            val bottomPadding = dimensionResource(id = FrameworkR.dimen.dp_60)
            LoadingIndicator(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = bottomPadding),
                size = DpSize(indicatorSize, indicatorSize),
                color = SettingsItemDefaults.LoadingColor
            )
        }
    }
}
