/*
 * Both callbacks end the wait the same way and never read the BillingResult, so the resumed
 * coroutine cannot tell a finished setup from a failed or dropped one.
 */
package connection

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a connecting coroutine once, when the billing setup finishes or the service drops.
 */
class SetupContinuationListener(private val cont: CancellableContinuation<Unit>) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // isActive is false after the first resume or after cancellation. A later callback is then
        // skipped rather than resuming twice, which throws.
        if (cont.isActive) cont.resume(Unit)
    }

    override fun onBillingServiceDisconnected() {
        if (cont.isActive) cont.resume(Unit)
    }
}
