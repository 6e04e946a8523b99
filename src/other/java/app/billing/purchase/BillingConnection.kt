package app.billing.purchase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.android.billingclient.api.abr1jr_2
import com.android.billingclient.api.oucitd_2
import com.android.billingclient.api.wz6m8o_2
import com.google.android.gms.internal.play_billing.zzb

import compat.ReceiverRegistrar
import connection.SetupContinuationListener

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private val connectionMutex = Mutex()

suspend fun com.android.billingclient.api.k0cvziv_2.connectClient() = suspendCancellableCoroutine<Unit> { cont ->
    val safeCont = SetupContinuationListener(cont)

    val client = this as com.android.billingclient.api.hrmu_2
    when {
        client.gyywowt() -> {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.")
            safeCont.gyywowt(oucitd_2.xn0l5)
        }
        client.gyywowt == 1 -> {
            zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.")
            safeCont.gyywowt(oucitd_2.hrmu)
        }
        client.gyywowt == 3 -> {
            zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            safeCont.gyywowt(oucitd_2.tw2h)
        }
        else -> {
            client.gyywowt = 1
            val broadcastManager = client.hrmu
            val intent = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            intent.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            val receiver = broadcastManager.receiver as abr1jr_2
            val context = broadcastManager.context as Context
            if (!receiver.k7r9) {
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverRegistrar.register(context, receiver.k0cvziv.receiver as abr1jr_2, intent)
                } else {
                    context.registerReceiver(receiver.k0cvziv.receiver as abr1jr_2, intent)
                }
                receiver.k7r9 = true
            }
            zzb.zzi("BillingClient", "Starting in-app billing setup.")
            client.mhwkpoc = wz6m8o_2(client, safeCont)

            val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            serviceIntent.setPackage("com.android.vending")
            val resolveInfos = client.hfhycu.packageManager.queryIntentServices(serviceIntent, 0)
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                val serviceInfo = resolveInfos[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val className = serviceInfo.name
                    if ("com.android.vending" != packageName || className == null) {
                        zzb.zzj("BillingClient", "The device doesn't have valid Play Store.")
                        client.gyywowt = 0
                        zzb.zzi("BillingClient", "Billing service unavailable on device.")
                        safeCont.gyywowt(oucitd_2.k0cvziv)
                    } else {
                        val serviceIntent2 = Intent(serviceIntent)
                        val name = ComponentName(packageName, className)
                        serviceIntent2.setComponent(name)
                        serviceIntent2.putExtra("playBillingLibraryVersion", client.k7r9)
                        if (client.hfhycu.bindService(serviceIntent2, client.mhwkpoc, 1)) {
                            zzb.zzi("BillingClient", "Service was bonded successfully.")
                        } else {
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.")
                            client.gyywowt = 0
                            zzb.zzi("BillingClient", "Billing service unavailable on device.")
                            safeCont.gyywowt(oucitd_2.k0cvziv)
                        }
                    }
                } else {
                    client.gyywowt = 0
                    zzb.zzi("BillingClient", "Billing service unavailable on device.")
                    safeCont.gyywowt(oucitd_2.k0cvziv)
                }
            } else {
                client.gyywowt = 0
                zzb.zzi("BillingClient", "Billing service unavailable on device.")
                safeCont.gyywowt(oucitd_2.k0cvziv)
            }
        }
    }
}

suspend fun ensureConnected(client: com.android.billingclient.api.hrmu_2) {
    connectionMutex.withLock {
        if (!client.gyywowt()) {
            client.connectClient()
        }
    }
}

fun launchOnContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    val handler = LaunchExceptionHandler(0)
    GlobalScope.launch(context.plus(SupervisorJob()).plus(handler), block = block)
}
