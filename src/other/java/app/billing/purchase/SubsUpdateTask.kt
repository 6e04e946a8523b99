/*
 * SuspendLambda task that passes a purchase list to the repository's callback, cast to
 * PurchaseCallback, with false as the second argument. Apart from that argument it follows the
 * same steps as InAppUpdateTask.
 */
package app.billing.purchase

import callbacks.PurchaseCallback
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.rtyo4_2
import continuation.Continuation2
import coroutine.SuspendLambda
import kotlin.jvm.functions.Function2
import scope.AsyncScopeReceiver
import store.AppConfig

/**
 * 把购买列表交给回调的任务（第二个参数为 false）
 * @param enabled 随任务一起复制的标记
 * @param purchases 需要处理的数据列表
 */
class SubsUpdateTask(
    val repository: BillingRepository,
    val enabled: Boolean,
    val purchases: List<Purchase>,
    continuation: Continuation2<Any?>?,
) : SuspendLambda(2, continuation), Function2<AsyncScopeReceiver, Continuation2<*>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        // create copies the repository, flag and list onto the new completion, and invoke runs
        // that copy at once with Unit.
        return SubsUpdateTask(repository, enabled, purchases, completion as Continuation2<Any?>)
    }

    override fun invoke(scope: AsyncScopeReceiver, continuation: Continuation2<*>): Any? {
        return (create(scope, continuation) as SubsUpdateTask).invokeSuspend(Unit)
    }

    /**
     * 挂起任务处理
     * @param result 当前结果
     */
    public override fun invokeSuspend(result: Any?): Any? {
        // The first argument is read from AppConfig.isEnabled, not from the enabled field. An
        // unset callback, or one that is not a PurchaseCallback, throws.
        rtyo4_2.e7c0osw(result)
        (repository.callback as PurchaseCallback).onPurchasesUpdated(AppConfig.isEnabled, false, purchases)
        return Unit
    }
}
