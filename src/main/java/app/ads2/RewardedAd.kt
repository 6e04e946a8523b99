/*
 * Manages one rewarded ad slot through SdkInitializer. `load` preloads an ad. `activate` shows a
 * cached ad, or requests one when nothing is ready. The SDK callbacks filter events by this
 * instance's id. They count views toward day-1 and day-2 milestones, schedule up to three delayed
 * retries after load failures, and notify `listener` on close. On every close it records
 * timestamps that InterstitialAd.activate reads to hold back interstitials afterwards.
 */
package app.ads2

import android.os.Bundle
import app.analytics.AnalyticsFacade
import tasks.DelayedTask
import adsdk.AdCallback
import adsdk.SdkInitializer
import render.RenderQueue
import stats.ActiveTimeStore

class RewardedAd : AdCallback {

    // 广告关闭时回调
    var listener: app.callback.AdCallback? = null
    var sceneName: String? = null
    /**
     * Drawn from the same shared counter as InterstitialAd, so rewarded and interstitial instances
     * never get the same id.
     */
    val adInstanceId = ActiveTimeStore.instanceCount++
    val autoRetry = true
    var retryCount = 0
    // ✅ 与重试任务配套的标记位
    @Volatile var isLoading: Boolean = false
    // ✅ 重试任务
    val retryTask = DelayedTask(this, 7)
    var isPreloading = false
    /**
     * 注销广告实例
     */
    fun requestAd() {
        if (adInstanceId != 10000) {
            SdkInitializer.instance.loadRewarded(adInstanceId)
        }
    }

    fun isCurrentAd(rewardId: Int): Boolean{
        return adInstanceId == rewardId
    }

    override fun onAdViewed(rewardId: Int) {
        // 判断是否是当前的广告ID
        if (isCurrentAd(rewardId)) {
            // 广告观看次数统计
            val key = "reward_ads_count"
            // The count persists in preferences. Day-1 events fire at 1, 3 and 5, and day-2 events
            // at 4 and 6, so one view sends at most one of these events.
            var currCount = AdRecords.preferences().getInt(key,0)
            currCount += 1
            AdRecords.preferences().putInt(key, currCount)

            // 如果开启了首日行为跟踪
            if (ActiveTimeStore.day1Tracking) {
                when (currCount) {
                    1 -> AnalyticsFacade.trackSimpleEvent("day1_view_1video")
                    3 -> AnalyticsFacade.trackSimpleEvent("day1_view_3videos")
                    5 -> AnalyticsFacade.trackSimpleEvent("day1_view_5videos")
                }
            }
            // 开启了次日行为跟踪
            if (ActiveTimeStore.day2Tracking) {
                when (currCount) {
                    4 -> AnalyticsFacade.trackSimpleEvent("day2_cumulative_watch_4videos")
                    6 -> AnalyticsFacade.trackSimpleEvent("day2_cumulative_watch_6videos")
                }
            }

            if (sceneName != null) {
                val params = Bundle().apply {
                    putString("cause_analysis", sceneName)
                }
                AnalyticsFacade.trackEvent(params, "rewarded_ad_display")
            }
        }
    }
    /**
     * The failure event is reported for every failure matching this id, even when no retry is
     * scheduled.
     */
    override fun onLoadFailed(rewardId: Int) {
        // 判断是否是当前的广告ID
        if (isCurrentAd(rewardId)) {
            if (retryEnabled) {
                // Up to 3 retries. `retryCount` returns to 0 only in `onAdClosed`.
                if(retryCount < 3){
                    if (!SdkInitializer.instance.isRewardedReady()) {
                        retryCount++
                        // 清除可能存在的重试任务
                        if(!isLoading) {
                            // Removing the task before posting keeps at most one retry pending.
                            RenderQueue.removeCallbacks(retryTask)
                            RenderQueue.postDelayed(2_000, retryTask)
                        }
                    }
                }
            }


            // 上报预加载失败
            val params = Bundle().apply {
                putString("status", "false")
            }
            AnalyticsFacade.trackEvent(params, "rewarded_ad_preload")
        }
    }

    override fun onAdClosed(rewardId: Int) {
        if (isCurrentAd(rewardId)) {
            // 确认广告已经播放完毕
            if (sceneName != null) {
                val params = Bundle().apply {
                    putString("cause_analysis", sceneName)
                }
                AnalyticsFacade.trackEvent(params, "rewarded_ad_view")
            }

            // Called only after the analytics event, and only when the close belongs to this
            // instance.
            listener?.onResult()

        }
        
        // This runs for any id, so another ad's close also restores this instance's retry budget.
        retryCount = 0

        // 记录当前时间戳
        AdRecords.preferences().putLong("reward_ad_display_time", System.currentTimeMillis())
        // Writing the interstitial key too means InterstitialAd.activate blocks interstitials for
        // 30 s after this close; the reward key extends that block to 90 s.
        AdRecords.preferences().putLong("interstitial_display_time", System.currentTimeMillis())
    }

    /**
     * Preloads an ad.
     */
    fun load() {
        requestAd()
    }

    /**
     * 激活广告实例
     */
    fun activate(scene: String) {
        // sceneName is set before the readiness check, so it also labels the callbacks when only a
        // load is requested.
        sceneName = scene
        val sdk = SdkInitializer.instance
        // 如有条件，就直接展示弹窗
        if (sdk.isRewardedReady()) {
            if (adInstanceId != 10000) {
                sdk.activateRewarded(adInstanceId)
            }
            // 确认广告准备好了
            val params = Bundle().apply {
                putString("status", "yes")
                putString("cause_analysis", scene)
            }
            AnalyticsFacade.trackEvent(params, "rewarded_ad_activate")
        } else {

            // This only requests a load and does not show anything; the caller must call activate
            // again once an ad is ready.
            requestAd()

            // 没有缓存时上报
            val params = Bundle().apply {
                putString("status", "none")
                putString("cause_analysis", scene)
            }
            AnalyticsFacade.trackEvent(params, "rewarded_ad_activate")
        }
    }

    /**
     * Although it is declared last, it is initialized at construction, before any callback can
     * read it.
     */
    val retryEnabled = true
}
