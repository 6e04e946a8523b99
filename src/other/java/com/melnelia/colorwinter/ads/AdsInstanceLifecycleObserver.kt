package com.melnelia.colorwinter.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.amazon.device.ads.jrv2kym_2

import adhub.AdsHub

import adregistry.AdRegistry

import adunits.InterstitialAd
import adunits.RewardAd

/**
 * 固定顺序管理广告的生命周期
 */
internal class AdsInstanceLifecycleObserver(private  val lifecycle : Lifecycle?) : DefaultLifecycleObserver{
    /**
     * Hub state is set up before the ad units are created and attached.
     */
    override fun onCreate(owner: LifecycleOwner) {
        AdsHub.list.onCreate()

        //1.初始化插屏
        var interstitialAd = InterstitialAd()
        // addObserver replays events up to the current state, so this observer gets its own
        // onCreate at once and attaches the ad to the hub. With a null lifecycle, nothing is
        // attached.
        lifecycle?.addObserver(InterstitialAdsLifecycleObserver(interstitialAd));


        AdRegistry.interstitial  = interstitialAd

        //2.reward
        var rewardAd = RewardAd()
        lifecycle?.addObserver(RewardAdsLifecycleObserver(rewardAd));


        AdRegistry.reward  = rewardAd

        //注册完成后开始
        AdsTimer.handler.schedule(jrv2kym_2(2), 1000)
    }
    override fun onPause(owner: LifecycleOwner) {
        AdsHub.list.onPause()

    }

    override fun onResume(owner: LifecycleOwner) {
        AdsHub.list.onResume()

    }

    /**
     * The registry is cleared so no stale ad instances outlive the owner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        AdsHub.list.onDestroy()
        AdRegistry.interstitial  = null
        AdRegistry.reward  = null

    }
}
