/*
 * Serializes billing-client connection setup with one shared mutex and starts billing work in
 * detached coroutines whose failures are logged rather than thrown.
 */
package app.billing.purchase

import com.android.billingclient.api.BillingClient

import connection.SetupContinuationListener

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private val connectionMutex = Mutex()

suspend fun BillingClient.connectClient() = suspendCancellableCoroutine<Unit> { cont ->
    startConnection(SetupContinuationListener(cont))
}

suspend fun ensureConnected(client: BillingClient) {
    // Readiness is checked inside the lock, so a caller that waited finds the client ready and
    // does not start a second connection.
    connectionMutex.withLock {
        if (!client.isReady) {
            client.connectClient()
        }
    }
}

fun launchOnContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    val handler = LaunchExceptionHandler(0)
    // The new SupervisorJob replaces any job in the given context, so the coroutine is not
    // cancelled with its caller and an exception goes to the handler.
    GlobalScope.launch(context.plus(SupervisorJob()).plus(handler), block = block)
}

/**
 * Logs a failure of a billing coroutine, so it never reaches the caller.
 */
class LaunchExceptionHandler(private val kind: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.w("BillingClient", "billing task $kind failed", exception)
    }
}
