/*
 * Builds the premium purchase screen as one composable that reads prices and the current selection
 * from PremiumViewModel and sends user actions back to it as SubscribeIntent objects. State comes
 * in through uiStateFlow, and each tap becomes an onIntent call: SelectedSubscribe for a plan row,
 * RestoreIntent for continue, and BuyProduct for a product tip. The policy links do not reach the
 * view model. They call NavigationHelper with a "browser/<title>/<encoded url>" route instead.
 */
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.compose.NavigationHelper
import app.theme.AppTypography
import app.ui.click.clickableNoRipple

import app.background.ScreenBackground

import com.melnelia.colorwinter.R

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import premium.components.BuyTipsView
import premium.components.PremiumTopBar
import premium.components.ScrollView
import premium.components.SubscribeView

@Composable
fun PremiumScreen(appState: NavigationHelper, viewModel: PremiumViewModel = viewModel()) {
    // Collection follows the lifecycle, so updates arrive only while the screen is at least
    // started. Reading state.value below makes each child recompose when the state changes.
    val state = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Box stacks its children in order, so the background draws first and the scrolling column
    // sits on top.
    Box(modifier = Modifier.fillMaxSize()) {
        ScreenBackground()
        // The whole column scrolls, so the top bar, plan list, tips, links and rules text all move
        // together on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Back is handed to the navigation helper's popIfNotRoot. The view model is not
            // involved.
            PremiumTopBar(
                onBackClick = {
                    appState.popIfNotRoot()
                }
            )
            ScrollView(modifier = Modifier.padding(top = dimensionResource(R.dimen.premium_scroll_margin_top), bottom = dimensionResource(R.dimen.premium_scroll_margin_bottom)))
            // The selected type and the three prices come from the current UI state. Tapping a row
            // sends SelectedSubscribe, and the view model decides the new selection that flows
            // back here.
            SubscribeView(
                state.value.selectedType,
                state.value.weeklyPrice,
                state.value.monthlyPrice,
                state.value.yearlyPrice,
                onItemClick = { type -> viewModel.onIntent(SelectedSubscribe(type)) },
                onContinueClick = { viewModel.onIntent(RestoreIntent) }
            )
            // The four product prices are passed in order, and the trailing lambda gets the chosen
            // ProductType. It wraps that type in BuyProduct before sending it to the view model.
            BuyTipsView(
                state.value.productPrice1,
                state.value.productPrice2,
                state.value.productPrice3,
                state.value.productPrice4,
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.premium_policy_top),
                    bottom = dimensionResource(R.dimen.premium_policy_top)
                )
            ) { product ->
                viewModel.onIntent(BuyProduct(product))
            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The titles are resolved here in composable scope because stringResource cannot
                // be called inside the click lambdas below.
                val titleTermsOfService = stringResource(R.string.settings_terms_of_service)
                val titlePrivacyPolicy = stringResource(R.string.settings_privacy_policy)

                Text(
                    stringResource(R.string.settings_privacy_policy),
                    modifier = Modifier.clickableNoRipple {
                        appState.navigateToRoute(
                            "browser/$titlePrivacyPolicy/${
                                URLEncoder.encode(
                                    "https://www.vendor.example/privacy_policy.html",
                                    StandardCharsets.UTF_8.toString()
                                )
                            }"
                        )
                    },
                    fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_12).value.sp,
                    style = AppTypography.bodySmall,
                    textDecoration = TextDecoration.Underline
                )
                // A fixed gap keeps the two underlined links from running together in the row.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.premium_policy_padding)))
                // The font size reuses the dimension's dp number as sp, so the text scales with
                // the user's font setting.
                Text(
                    stringResource(R.string.settings_terms_of_service),
                    modifier = Modifier.clickableNoRipple {
                        appState.navigateToRoute(
                            "browser/$titleTermsOfService/${
                                URLEncoder.encode(
                                    "https://www.vendor.example/terms_of_services.html",
                                    StandardCharsets.UTF_8.toString()
                                )
                            }"
                        )
                    },
                    fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_12).value.sp,
                    style = AppTypography.bodySmall,
                    textDecoration = TextDecoration.Underline
                )
            }
            // The rules text fills the width and wraps to any height, so long translations push
            // the content down rather than being clipped.
            Text(
                stringResource(R.string.settings_preminum_rules_text),
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
                    horizontal = dimensionResource(com.melnelia.framework.R.dimen.dp_22),
                    vertical = dimensionResource(com.melnelia.framework.R.dimen.dp_26)
                ),
                fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_11).value.sp,
                style = AppTypography.bodySmall,
            )
        }
    }
}
