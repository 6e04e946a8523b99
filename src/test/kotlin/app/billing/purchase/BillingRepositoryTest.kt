/*
 * Checks BillingRepository's price text and how a purchase query sets the global ads flag.
 * formatPrice takes an amount in micros and a sample price string, keeps the sample's leading
 * currency symbol and rounds to cents half up. The purchase test adds purchases to the
 * repository's billing client, reruns the query on Dispatchers.IO and reads AppConfig.adsDisabled
 * after each run.
 */
package app.billing.purchase

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.melnelia.colorwinter.idleMainLooperUntil
import products.AppConfig

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    @Test
    fun formatPriceKeepsTheCurrencyPrefixAndRoundsHalfUp() {
        // 2,495,000 micros is 2.495, rounded half up to 2.50; the "$" comes from the sample
        // "$4.99", not from the amount.
        assertEquals("$2.50", BillingRepository.formatPrice(2_495_000L, "$4.99"))
        assertEquals("$11.98", BillingRepository.formatPrice(11_980_000L, "$5.99"))
        // A sample of letters, or none at all, leaves the number with no prefix.
        assertEquals("0.99", BillingRepository.formatPrice(990_000L, "USD"))
        assertEquals("0.99", BillingRepository.formatPrice(990_000L, null))
    }

    @Test
    fun aBoughtSubscriptionTurnsAdsOffAndAHintPackDoesNot() {
        val repository = AppConfig.billingRepository.value
        repository.billingClient!!.addPurchaseForTest(Purchase("inapp", "christmas_10_hint", "hint"))
        queryPurchases(repository)
        // An in-app hint pack leaves ads on; only the subscription below turns them off.
        assertFalse(AppConfig.adsDisabled)
        repository.billingClient!!.addPurchaseForTest(Purchase("subs", "premium", "vip"))
        queryPurchases(repository)
        assertTrue(AppConfig.adsDisabled)
        // adsDisabled is global, so it is set back here and later tests start with ads on.
        AppConfig.adsDisabled = false
    }

    private fun queryPurchases(repository: BillingRepository) {
        val job = GlobalScope.launch(Dispatchers.IO) { repository.queryPurchasesJob() }
        // Idles the main looper until the job completes, so main-thread work posted during the
        // query also runs before the assertion.
        idleMainLooperUntil { job.isCompleted }
    }
}
