package app.billing.purchase

import org.junit.Assert.assertEquals
import org.junit.Test

class BillingRepositoryTest {
    @Test
    fun formatPriceKeepsTheCurrencyPrefixAndRoundsHalfUp() {
        assertEquals("$2.50", BillingRepository.formatPrice(2_495_000L, "$4.99"))
        assertEquals("$11.98", BillingRepository.formatPrice(11_980_000L, "$5.99"))
        assertEquals("0.99", BillingRepository.formatPrice(990_000L, "USD"))
        assertEquals("0.99", BillingRepository.formatPrice(990_000L, null))
    }
}
