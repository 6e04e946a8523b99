/*
 * Builds the app's shared objects on demand: HTTP clients and Retrofit services, Room database and
 * DAOs, storage paths, and version and install records. Each named provider is a lambda, so its
 * body runs again on every invocation, and nothing here caches the result. Several providers have
 * side effects: they write to persistent stores, update TaskManager, or send an analytics event.
 * The version provider depends on the private compareVersion at the end of the file, which returns
 * the signed difference of the first unequal numeric segment.
 */
package app.init

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper

import androidx.room.Room

import com.melnelia.colorwinter.cache.db.MyDatabase
import com.google.gson.Gson

import app.tasks.TaskManager
import ads.AdsMockBase
import app.analytics.AnalyticsFacade
import app.analytics.AnalyticsTracker
import api.service.ColorApi
import api.service.StreamApi
import core.AppContext
import appinfo.AppEnvironment
import app.model.AppInfo
import app.model.ChannelInfo
import appinfo.InstallInfo
import assets.AssetReader
import helper.AppHelper
import http.RetrofitBuilder
import interceptor.CommonParamsInterceptor
import interceptor.HeaderInterceptor
import interceptor.LoggingInterceptor
import interceptor.SignInterceptor
import network.ApiClient
import prefs.PreferenceStore
import replay.ReplayController
import service.DefaultAppService
import app.gallery.SoundManager
import storage.StoragePaths

import java.io.File
import java.util.Locale

import okhttp3.OkHttpClient

/**
 * Read once when this file's top-level state initializes, so a later change to the system property
 * is not seen; mainApi and streamApi reject a blank value only when they are invoked.
 */
private val HOST = System.getProperty("colorwinter.host", "https://api.example/")

/**
 * 无参工厂函数集合，每个实例在调用时创建或计算对应的对象。
 */
fun interface DependencyProvider : () -> Any? {
    // Each provider object is created once with the companion, but its lambda body is executed on
    // every call.
    companion object {
        val httpClient = DependencyProvider {
            OkHttpClient()
        }

        val nullProvider = DependencyProvider { null }
        val defaultService = DependencyProvider { DefaultAppService() }

        /**
         * Any Exception yields null, whether the class is absent, lacks a no-arg constructor, or
         * fails the cast, so callers must handle a null result; isAccessible allows a non-public
         * constructor.
         */
        val adsMock = DependencyProvider {
            try {
                Class.forName("com.melnelia.ads.AdsMock").getDeclaredConstructor()
                    .apply {
                        isAccessible = true
                    }.newInstance() as AdsMockBase?
            } catch (e: Exception) {
                null
            }
        }
        val eventTracker = DependencyProvider { AnalyticsTracker() }

        val appHelper = DependencyProvider { AppHelper() }

        /**
         * No separator is inserted between rootDir and "colorwinter", so the path is only well
         * formed if rootDir already ends with one.
         */
        val colorwinterPath = DependencyProvider {
            "${StoragePaths.rootDir}colorwinter${File.separator}"
        }

        val fragmentShaderSource = DependencyProvider {
            AssetReader.readText(
                "render/frag.glsl"
            )
        }

        val vertexShaderSource = DependencyProvider {
            AssetReader.readText(
                "render/vertex.glsl"
            )
        }

        val adsRecordStore = DependencyProvider {
            PreferenceStore(
                PreferenceStore.keyName,
                "ads_record"
            )
        }

        /**
         * Run only for its effect: the flag is cleared before reportLoadTime is called, and the
         * result is Unit.
         */
        val resetAdsState = DependencyProvider {
            TaskManager.loadComplete = false
            TaskManager.reportLoadTime()
            Unit
        }

        /**
         * Both DAO providers go through MyDatabase.instance, not through the appDatabase provider
         * below.
         */
        val attributeDao = DependencyProvider {
            MyDatabase.instance.colorAttributeDao()
        }


        /**
         * Every call builds a new database instance; fallbackToDestructiveMigration drops and
         * recreates the tables when no migration matches the schema version, losing stored data.
         */
        val appDatabase = DependencyProvider {
            Room.databaseBuilder(
                AppContext.appContext,
                MyDatabase::class.java,
                "ColorDatabase.db"
            ).fallbackToDestructiveMigration().build()
        }

        val progressDao = DependencyProvider {
            MyDatabase.instance.colorProgressDao()
        }

        val gsonInstance = DependencyProvider {
            Gson()
        }

        val gsonFallback = DependencyProvider {
            Gson()
        }

        val reportReplayProgress = DependencyProvider {
            // No event is sent unless the replay is paused.
            if (!ReplayController.isPaused) {
                return@DependencyProvider Unit
            }

            // A missing colorView reports progress 0.
            val percent = ReplayController.colorView?.replayingPercent ?: 0 //当前回放进度

            AnalyticsFacade.trackEvent(
                Bundle().apply {
                    putFloat("time", 1.5f)
                    putInt("progress", percent)
                }, "completion_video_display"
            )
            Unit
        }
        val soundManager = DependencyProvider {
            SoundManager()
        }

        val colorApi = DependencyProvider {
            ApiClient.retrofit
                .create(ColorApi::class.java)
        }
        /**
         * The result is whatever RetrofitBuilder.build returns, not a created service interface,
         * unlike streamApi.
         */
        val mainApi = DependencyProvider {
            RetrofitBuilder()
                .apply {
                    if (HOST.isBlank()) {
                        throw IllegalArgumentException("host can not empty")
                    }
                    host = HOST
                    connectTimeout = 20L
                    readTimeout = 20L
                    writeTimeout = 30L
                    val appInfo = AppEnvironment.appInfo
                    // The locale is read on each invocation, so a change of system language is
                    // reflected the next time the provider runs.
                    addInterceptor(
                        CommonParamsInterceptor(
                            mapOf(
                                "country" to Locale.getDefault().country,
                                "language" to Locale.getDefault().language,
                                "platform" to "android",
                                "app" to appInfo.pkName,
                                "version" to appInfo.versionName,
                                "channel" to AppEnvironment.channelInfo.channel
                            )
                        )
                    )
                    // Interceptors are added in this order: common params, header, sign, then
                    // logging, with logEnabled set just before the logging one.
                    addInterceptor(HeaderInterceptor())
                    addInterceptor(SignInterceptor())
                    logEnabled = true
                    addInterceptor(LoggingInterceptor())
                }.build()
        }

        /**
         * Uses longer timeouts than mainApi, adds no common query parameters, and creates a
         * StreamApi from the built result.
         */
        val streamApi = DependencyProvider {
            RetrofitBuilder()
                .apply {
                    if (HOST.isBlank()) {
                        throw IllegalArgumentException("host can not empty")
                    }
                    host = HOST
                    connectTimeout = 60L
                    readTimeout = 60L
                    writeTimeout = 60L
                    addInterceptor(HeaderInterceptor())
                    addInterceptor(SignInterceptor())
                    addInterceptor(LoggingInterceptor())
                }.build().create(StreamApi::class.java)
        }

        val mainHandler = DependencyProvider {
            Handler(Looper.getMainLooper())
        }

        /**
         * 记录的版本与当前版本不一致（或首次启动）时写入当前版本并标记。
         */
        val versionInfo = DependencyProvider {
            // This reads a raw string key through store.mmkv, while installInfo uses the store's
            // own getLong and putLong.
            val store = AppEnvironment.store
            val key = "last_version"
            val defaultVersion = "1.0.6"
            val stored = store.mmkv.getString(key, null)
            var firstInstallOrUpdate = false
            // Traces: nothing stored writes "1.0.6" and returns it with the flag true. Stored
            // "1.0.5" compares as 1, so the flag is set and "1.0.6" overwrites it, but "1.0.5" is
            // returned as the last version. Stored "1.0.6" leaves the flag false.
            val last = if (stored == null) {
                firstInstallOrUpdate = true
                store.mmkv.putString(key, defaultVersion)
                defaultVersion
            } else {
                if (compareVersion(defaultVersion, stored) != 0) {
                    firstInstallOrUpdate = true
                    store.mmkv.putString(key, defaultVersion)
                }
                stored
            }
            AppInfo(
                AppContext.appContext.packageName,
                last,
                firstInstallOrUpdate
            )

        }

        val channelInfo = DependencyProvider {
            ChannelInfo()
        }

        val installInfo = DependencyProvider {
            val store = AppEnvironment.store
            val key = "install_time"
            var installTime = store.getLong(key, -1L)
            var isFirstInstall = false
            // Any non-positive value, including the -1 default for a missing key, is treated as a
            // first launch: the current time is saved and the flag is set.
            if (installTime <= 0L) {
                installTime = System.currentTimeMillis()
                store.putLong(key, installTime)
                isFirstInstall = true
            }
            InstallInfo(installTime).apply {
                this.isFirstInstall = isFirstInstall
                hasInitialActivity = AppEnvironment.hasInitialActivity
            }
        }


        val cachePath = DependencyProvider {
            StoragePaths.normalizeDir(
                AppContext.appContext.cacheDir.absolutePath
            )
        }

        val dcimPath = DependencyProvider {
            // "Camera/" is appended after the normalized public DCIM path.
            StoragePaths.normalizeDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath) + "Camera" + "/"
        }

        val externalCachePath = DependencyProvider {
            val context = AppContext.appContext
            StoragePaths.normalizeDir(
                context.externalCacheDir?.absolutePath ?: (StoragePaths.externalStorageDir + "Android" + "/data/" + context.packageName + "/cache/")
            )
        }

        val externalRootPath = DependencyProvider {
            val context = AppContext.appContext
            StoragePaths.normalizeDir(
                context.externalCacheDir?.parentFile?.absolutePath ?: (StoragePaths.externalStorageDir + "Android" + "/data/" + context.packageName)
            )
        }

        val filesPath = DependencyProvider {
            "${StoragePaths.externalAppDir}files" + "/"
        }
    }
}

/**
 * 按 "." 分段逐段比较版本号，无法解析为数字的段按 0 计。
 */
private fun compareVersion(a: String, b: String): Int {
    // An empty b always ranks a as greater, regardless of a.
    if (b.isEmpty()) {
        return 1
    }
    var i = 0
    // dropLastWhile removes empty trailing segments, so "1.0." splits into ["1","0"].
    val aParts = a.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
    val bParts = b.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
    val minLength = minOf(aParts.size, bParts.size)
    while (i < minLength) {
        var v1 = 0
        var v2 = 0
        try {
            v1 = aParts[i].toInt()
        } catch (e: Throwable) {
            // 非数字段按 0 处理
        }
        try {
            v2 = bParts[i].toInt()
        } catch (e: Throwable) {
            // 非数字段按 0 处理
        }
        // Returns the difference itself, not just its sign: "1.0.6" against "1.0.10" gives 6 - 10
        // = -4.
        val diff = v1 - v2
        if (diff != 0) {
            return diff
        }
        i++
    }
    // When every shared segment matches, the longer version wins: "1.0" against "1.0.0" gives -1,
    // so the two are not treated as equal.
    return aParts.size - bParts.size
}
