/*
 * Lays out four purchasable packs in a 2x2 grid. Each pack is a rounded card that shows its price
 * and reports its product type through one shared click callback. BuyTipsView puts one BuyTipsItem
 * in each corner of a full-width, fixed-height box and pairs the product1 to product4 prices with
 * ProductType.Product1 to Product4 in reading order. BuyTipsItem sizes and styles the card and
 * passes its constraint scope, type, callback and price to BuyTipsItemLambda, which draws the
 * contents.
 */
package premium.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnelia.colorwinter.R
import app.daily.ui.BuyTipsItemLambda
import app.premium.ProductType
import app.theme.AppColors

@Composable
fun BuyTipsItem(
    money: String,
    type: ProductType,
    modifier: Modifier = Modifier,
    onItemClick: (ProductType) -> Unit
) {
    // The caller's modifier comes first, so any padding it carries sits outside the fixed card
    // size instead of shrinking it. Clip runs before background, so the fill takes the rounded
    // shape.
    ConstraintLayout(
        modifier = modifier
            .size(
                width = dimensionResource(R.dimen.premium_buy_item_width),
                height = dimensionResource(R.dimen.premium_buy_item_height),
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.premium_buy_item_round)))
            .background(AppColors.cardBackground)
    ) {
        // The pack's row: its hint count and its price button, which reports the product type.
        BuyTipsItemLambda(this, type, onItemClick, 0, money)()
    }
}

/**
 * The prices are shown exactly as given. Every card calls the same onItemClick, and the only thing
 * that tells them apart is the ProductType each one passes.
 */
@Composable
fun BuyTipsView(
    product1Money: String,
    product2Money: String,
    product3Money: String,
    product4Money: String,
    modifier: Modifier = Modifier,
    onItemClick: (ProductType) -> Unit
) {
    // The two rows come only from Top and Bottom alignment, so the vertical gap between them is
    // the box height minus two card heights.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.premium_buy_height))
    ) {
        // Start-aligned cards get a start margin and end-aligned cards get an end margin, so both
        // columns sit the same distance from the side edges.
        BuyTipsItem(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = dimensionResource(R.dimen.premium_buy_item_margin)
                ),
            money = product1Money,
            type = ProductType.Product1,
            onItemClick = onItemClick
        )

        BuyTipsItem(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    end = dimensionResource(R.dimen.premium_buy_item_margin)
                ),
            money = product2Money,
            type = ProductType.Product2,
            onItemClick = onItemClick
        )

        BuyTipsItem(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = dimensionResource(R.dimen.premium_buy_item_margin)
                ),
            money = product3Money,
            type = ProductType.Product3,
            onItemClick = onItemClick
        )

        BuyTipsItem(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = dimensionResource(R.dimen.premium_buy_item_margin)
                ),
            money = product4Money,
            type = ProductType.Product4,
            onItemClick = onItemClick
        )
    }
}
