package com.melnelia.colorwinter.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import adhub.AdsHub

import adunits.InterstitialAd

internal class InterstitialAdsLifecycleObserver(private val interstitialAd: InterstitialAd) : DefaultLifecycleObserver {

    /**
     * This is always true, so attach and detach always run.
     */
    private val active: Boolean  = true

    override fun onPause(owner: LifecycleOwner) {
        interstitialAd.paused  = true
        interstitialAd.isActive  = false
    }

    /**
     * This runs when the observer is added from AdsInstanceLifecycleObserver.onCreate.
     */
    override fun onCreate(owner: LifecycleOwner) {
        interstitialAd.inBackground  = false
        if(active){
            AdsHub.list.attachInterstitial(interstitialAd)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        interstitialAd.paused  = false
        // A pending flag is cleared only on resume, once the ad is no longer paused.
        if(interstitialAd.pendingShow){
            interstitialAd.isPending  =  false
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        interstitialAd.inBackground  = true
        if(active){
            interstitialAd.isActive  = true
            AdsHub.list.detachInterstitial(interstitialAd)

        }
    }
}
