/*
 * Application base that initialises MMKV and records display facts in DisplayInfo at startup, plus
 * a start time in AppState.
 */
package com.melnelia.framework

import android.app.Application
import android.content.res.Configuration

import app.init.AppInitializer
import app.model.AppState

import com.tencent.mmkv.MMKV

import display.DisplayInfo

import core.AppContext

import kotlin.math.pow
import kotlin.math.sqrt

open class ApplicationBase : Application(), AppInitializer {

    override fun onCreate() {
        super.onCreate()
        AppContext.applicationRef = this
        // MMKV must be initialised before any store is opened.
        MMKV.initialize(this)

        // 初始工具屏幕数据到DIsplayInfo中
        val dm = resources.displayMetrics
        DisplayInfo.density = dm.density                // 屏幕像素密度
        DisplayInfo.fontScale = resources.configuration.fontScale // 字体缩放系数
        // 状态栏
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            resources.getDimensionPixelOffset(resourceId)
        }
        // Every standard size bucket is at most XLARGE, so the diagonal is measured: 1080x2340 px
        // at 400 dpi gives 2.7 by 5.85 inches, about 6.4, below 7, so not large.
        DisplayInfo.isLargeScreen = if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            val metrics = resources.displayMetrics
            val diagonalSize = sqrt(
                (metrics.widthPixels / metrics.xdpi).toDouble().pow(2.0) +
                        (metrics.heightPixels / metrics.ydpi).toDouble().pow(2.0)
            )
            diagonalSize >= 7.0
        } else true

        // Seeds lastActiveTime at process start.
        AppState.lastActiveTime = System.currentTimeMillis()

    }
}
