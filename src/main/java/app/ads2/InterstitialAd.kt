/*
 * Manages one interstitial ad slot through SdkInitializer. `activate` uses stored counters and
 * timestamps to decide whether an ad may appear now. It then either shows a cached ad or requests
 * a new one. The SDK callbacks `onAdShown`, `onAdClosed` and `onLoadFailed` act only when the id
 * matches this instance. They report analytics, keep counts and times in AdRecords preferences,
 * and schedule limited retries. `sceneName` is set by `activate` and read by later callbacks.
 * `displayStartTime` links a show to its close. `retryCount` carries across failed loads until a
 * show or `reset` clears it.
 */
package app.ads2

import android.os.Bundle
import app.analytics.AnalyticsFacade
import app.coloring.ColorDataKey
import app.model.AppState
import tasks.DelayedTask
import app.time.DurationUtils
import adsdk.ResettableAd
import adsdk.SdkInitializer
import render.RenderQueue
import stats.ActiveTimeStore
import products.AppConfig
import kotlin.math.abs

class InterstitialAd : ResettableAd {

    var sceneName: String? = null
    /**
     * Takes the current value of the shared ActiveTimeStore.instanceCount and then increments it,
     * so each instance gets its own id; callbacks compare against this id to ignore events for
     * other ads.
     */
    val adInstanceId = ActiveTimeStore.instanceCount++
    val retryEnabled = true
    val autoRetry = true
    var retryCount = 0
    /**
     * Epoch milliseconds set in onAdShown and read in onAdClosed to measure time on screen; 0
     * means no show has been recorded yet.
     */
    var displayStartTime = 0L

    // ✅ 用于避免重复调度
    @Volatile var isLoading: Boolean = false

    /**
     * Posted on RenderQueue 2 seconds after a failed load; reusing one instance lets
     * removeCallbacks cancel a pending retry.
     */
    val retryTask = DelayedTask(this, 6)

    /**
     * 注销广告实例
     */
    fun requestAd() {
        // The load is skipped when the id equals 10000; activate applies the same check before
        // showing.
        if (adInstanceId != 10000) {
            SdkInitializer.instance.loadInterstitial(adInstanceId)
        }
    }

    fun isCurrentAd(id: Int): Boolean{
        return adInstanceId == id
    }

    fun onAdShown(adId: Int) {
        if (isCurrentAd(adId)) {
            displayStartTime = System.currentTimeMillis()
            // activate's 30-second gap rule also reads this key, so each show starts that
            // cooldown.
            AdRecords.preferences().putLong("interstitial_display_time", displayStartTime)

            // 获取并更新插屏广告展示次数
            val adCount = AdRecords.preferences().getInt("interstitial_ad_count", 0) + 1
            AdRecords.preferences().putInt("interstitial_ad_count", adCount)

            // 如果开启了首日行为跟踪
            if (ActiveTimeStore.day1Tracking) {
                // The count persists in preferences; events fire only at 1, 2, 3 and 5, so a 4th
                // show sends nothing.
                when (adCount) {
                    1 -> AnalyticsFacade.trackSimpleEvent("day1_watch_1interstitial")
                    2 -> AnalyticsFacade.trackSimpleEvent("day1_watch_2interstitials")
                    3 -> AnalyticsFacade.trackSimpleEvent("day1_watch_3interstitials")
                    5 -> AnalyticsFacade.trackSimpleEvent("day1_watch_5interstitials")
                }
            }
            if (sceneName != null) {
                val params = Bundle().apply {
                    putString("cause_analysis", sceneName)
                }
                AnalyticsFacade.trackEvent(params, "interstitial_ad_display")
            }
        }
        // This runs for any id, so a show of any ad clears this instance's retry budget.
        retryCount = 0
    }

    fun onAdClosed(adId: Int,bundle: Bundle) {
        if (isCurrentAd(adId)) {
            // If a close arrives with no recorded show, the start becomes now, so the duration is
            // near 0 instead of being measured from the epoch.
            if (displayStartTime <= 0L) {
                displayStartTime = System.currentTimeMillis()
            }
            // abs keeps the duration non-negative if the system clock moved backwards.
            val displayDuration = abs((System.currentTimeMillis() - displayStartTime))
            val netName = bundle.getString("net_name")
            // 确认广告展示完成
            if (sceneName != null) {
                val paramsRound = Bundle().apply {
                    putString("cause_analysis", sceneName)
                    putLong("time", DurationUtils.durationOf(displayDuration))
                    putString("ad_platform", netName?:"")

                }
                AnalyticsFacade.trackEvent(paramsRound, "interstitial_ad_finish")
            }

            if (retryEnabled) {
                // Requests the next ad right after a close, so one can be cached before the next
                // activate.
                requestAd()
            }
        }

        // 记录当前时间戳
        AdRecords.preferences().putLong("interstitial_display_time", System.currentTimeMillis())

    }

    /**
     * Starts afresh: clears the retries and asks for a new ad.
     */
    override fun reset() {
        retryCount = 0
        requestAd()
    }

    /**
     *  激活广告实例
     */
    fun activate(sceneName: String) {
        // ✅ 插屏广告激活条件判断
        val shouldNotShow: Boolean = if (!AppConfig.adsDisabled) {
            // 条件1: 彩色游戏打开次数<=3次，且与上次活跃时间间隔小于180秒，不展示广告
            val colorGameOpenCount = ColorDataKey.instance.getInt("color_game_opened", 0)
            // abs turns a backwards clock jump into a positive gap. Example: 2 opens with the last
            // activity 100 s ago gives 100000 < 180000, so no ad is shown.
            val timeSinceLastForeground = kotlin.math.abs(System.currentTimeMillis() - AppState.lastActiveTime)

            // 条件1检查
            if (colorGameOpenCount <= 3 && timeSinceLastForeground < 60 * 3 * 1000) {
                true // 不展示广告
            } else {
                // 条件2: 插屏广告展示时间间隔要>=30秒，否则不展示
                val lastInterstitialTime: Long = AdRecords.preferences().getLong("interstitial_display_time", 0L)
                val interstitialInterval = kotlin.math.abs(System.currentTimeMillis() - lastInterstitialTime)
                val gapTooShort: Boolean = if (interstitialInterval < 30 * 1000) {
                    true // 不展示广告
                } else {
                    // 条件3: 与上次视频广告时间间隔<90秒，则不展示插屏广告
                    val lastRewardVideoTime: Long = AdRecords.preferences().getLong("reward_ad_display_time", 0L)
                    // This is reached only when the 30 s rule passes. Example: a reward shown 60 s
                    // ago gives 60000 < 90000, so the interstitial is blocked.
                    if (lastRewardVideoTime > 0) {
                        val rewardVideoInterval = kotlin.math.abs(System.currentTimeMillis() - lastRewardVideoTime)
                        rewardVideoInterval < 90 * 1000 // 间隔小于条件则不展示
                    } else {
                        false // 没有上次视频广告记录，允许展示
                    }
                }
                gapTooShort // 返回条件2、3的结果
            }
        } else {
            true
        }
        // Returning here leaves sceneName at its previous value.
        if (shouldNotShow) {
            return
        }
        // sceneName is set only once the ad will be shown or requested, so later callbacks label
        // their events with this scene.
        this.sceneName = sceneName

        val sdk = SdkInitializer.instance
        // 如有条件，就直接展示弹窗
        if (sdk.isInterstitialReady()) {
            if (adInstanceId != 10000) {
                sdk.activate(adInstanceId)
            }
            // 确认广告准备好了
            val params = Bundle().apply {
                putString("status", "yes")
                putString("cause_analysis", sceneName)
            }
            AnalyticsFacade.trackEvent(params, "interstitial_ad_activate")
        } else {
            // With nothing cached, this only requests a load and shows nothing; a later activate
            // call must show it.
            requestAd()
            // 没有缓存时上报
            val params = Bundle().apply {
                putString("status", "none")
                putString("cause_analysis", sceneName)
            }
            AnalyticsFacade.trackEvent(params, "interstitial_ad_activate")
        }
    }

    /**
     * 广告加载失败
     */
    fun onLoadFailed(adId: Int) {
        // 判断是否是当前的广告ID
        if (isCurrentAd(adId)) {
            // 上报加载失败
            val params = Bundle().apply {
                putString("status", "false")
            }
            AnalyticsFacade.trackEvent(params, "interstitial_ad_load")
            if (autoRetry) {
                // Example: three failures in a row raise retryCount to 3, and a fourth failure
                // schedules nothing until onAdShown or reset sets the count back to 0.
                if(retryCount < 3){
                    // If an ad is already ready, a retry would add nothing, so the count is not
                    // used up.
                    if (!SdkInitializer.instance.isInterstitialReady()) {
                        retryCount++
                        // 清除可能存在的重试任务
                        if(!isLoading) {
                            // Cancelling before posting keeps at most one pending retry for this
                            // task.
                            RenderQueue.removeCallbacks(retryTask)
                            RenderQueue.postDelayed(2_000, retryTask)
                        }
                    }
                }
            }
        }
    }
}
