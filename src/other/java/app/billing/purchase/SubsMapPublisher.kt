/*
 * SuspendLambda task that publishes the loaded subscription plans into AppConfig.subsMap. When
 * plans are loaded, it replaces the map's contents and converts subsProducts through
 * MapConversions.toMap. When none are loaded, it leaves the global map unchanged and converts the
 * configured basePlanIds instead.
 */
package app.billing.purchase

import com.android.billingclient.api.rtyo4_2
import continuation.Continuation2
import coroutine.SuspendLambda
import kotlin.jvm.functions.Function2
import maps.MapConversions
import scope.AsyncScopeReceiver
import store.AppConfig

/**
 * 把订阅数据同步到全局订阅映射的任务
 */
class SubsMapPublisher(val repository: BillingRepository, continuation: Continuation2<Any?>?) : SuspendLambda(2, continuation),Function2<AsyncScopeReceiver,
    Continuation2<*>,Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return SubsMapPublisher(repository, completion as Continuation2<Any?>)
    }

    override fun invoke(scope: AsyncScopeReceiver, continuation: Continuation2<*>): Any? {
        return (create(scope, continuation) as SubsMapPublisher).invokeSuspend(Unit)
    }

    /**
     * 挂起任务处理
     * @param result 当前结果
     */
    override fun invokeSuspend(result: Any?):Any? {
        rtyo4_2.e7c0osw(result)
        // Both branches read repository.callback, so an unset callback throws
        // UninitializedPropertyAccessException either way.
        if (repository.subsProducts.isNotEmpty()) {
            // 读取配置对象中的延迟字段
            AppConfig.lazyValue
            // Clearing before putAll drops plans that are no longer returned, so the global map
            // then holds exactly the entries of subsProducts.
            AppConfig.subsMap.clear()
            AppConfig.subsMap.putAll(repository.subsProducts)
            // 回调未初始化时抛出异常
            repository.callback
            MapConversions.toMap(repository.subsProducts)
        } else {
            // 回调未初始化时抛出异常
            repository.callback
            MapConversions.toMap(repository.basePlanIds)
        }
        return Unit
    }
}
