package com.melnelia.colorwinter.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import adhub.AdsHub

import adunits.RewardAd

internal class RewardAdsLifecycleObserver(private val rewardAd: RewardAd) : DefaultLifecycleObserver {

    private val active: Boolean  = true

    override fun onPause(owner: LifecycleOwner) {
        rewardAd.inPause  = true
        rewardAd.isActive  = false

    }

    /**
     * This runs when the observer is added and attaches the ad to the hub.
     */
    override fun onCreate(owner: LifecycleOwner) {

        rewardAd.paused  = false
        if(active){
            AdsHub.list.attachReward(rewardAd)
        }
    }

    override fun onResume(owner: LifecycleOwner) {

        rewardAd.inPause  = false

        if(rewardAd.pendingShow){
            rewardAd.isPending  =  false
        }
    }

    /**
     * Detaching here pairs with the attach in onCreate, so the hub drops this ad.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        rewardAd.paused  = true
        if(active){
            rewardAd.isActive  = true
            AdsHub.list.detachReward(rewardAd)

        }
    }
}
