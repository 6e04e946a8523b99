/*
 * Runs the startup load behind the main screen and publishes its outcome as UI state. A Subscribe
 * intent waits on the picture cache in its own coroutine, then starts SplashDelayTask as loadJob,
 * cancelling any earlier one. A Click intent reads the last cached InitBean from MMKV on the IO
 * dispatcher, fetches fresh init data, cancels loadJob, and sets a success or fail state. On
 * success the response is written back to the cache. loadStatus stops a second load from starting
 * while one is running.
 */
package app.main

import androidx.lifecycle.viewModelScope
import mvi.BaseViewModel
import mvi.UiState
import app.cache.coroutines.PictureCache
import app.data.InitRepository
import app.data.Res
import mvi.UiIntent
import app.main.contract.MainIntent
import app.prefs.AppPreferences
import com.melnelia.colorwinter.bean.InitBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uistate.MainIdle
import uistate.MainLoadInitFail
import uistate.MainLoadInitSuccess
import uistate.MainLoading
import uistate.MainState

class MainViewModel : BaseViewModel<MainState, MainIntent>() {

    /**
     * Set to 2 when a load starts, 3 when a response succeeds, and 4 when it fails or has no
     * categories. While it is 2, further Click intents return early.
     */
    @Volatile
    var loadStatus = 1
    /**
     * Holds the SplashDelayTask coroutine. It is cancelled by the next Subscribe and when a fetch
     * result arrives.
     */
    private var loadJob: Job? = null
    /**
     * Holds the cached copy read before each fetch, so a fail state can still carry the last saved
     * data. It is null when the key is absent or the JSON fails to parse.
     */
    var initData: InitBean? = null

    override fun initialState(): UiState = MainLoading

    fun handleIntent(intent: UiIntent) {
        when (intent) {
            is MainIntent.Subscribe -> {
                viewModelScope.launch {
                    PictureCache.awaitIdle()
                }
                try {
                    // Cancelling first keeps at most one splash task running per view model.
                    loadJob?.cancel(null)
                } catch (error: Throwable) {
                }
                loadJob = viewModelScope.launch {
                    SplashDelayTask(this@MainViewModel)()
                }
            }
            is MainIntent.Click -> {
                // 1. 状态机重置：如果是强制重试，回到 Idle 态。
                if (intent.isAgain) {
                    // 强制重试，将状态设回Idle，重置狀態扭轉機
                    setState(MainIdle)
                }
                // 2. 幂等锁，当正在读取中时，使用门闩过滤不再继续消费。
                if (loadStatus == 2) {
                    // A retry with isAgain still resets the state to MainIdle above, even when
                    // this early return then skips the fetch.
                    return
                }
                loadStatus = 2

                viewModelScope.launch {
                    // --- 尝试获取缓存的数据 ---
                    initData = withContext(Dispatchers.IO) {
                        val cachedJson = AppPreferences.store.mmkv.decodeString("init_data_cached", null)
                        if (cachedJson != null) {
                            try {
                                Gson().fromJson(cachedJson, InitBean::class.java)
                            } catch (error: Throwable) {
                                null
                            }
                        } else {
                            null
                        }
                    }

                    // 请求初始化数据
                    val result = InitRepository.fetchInitData()

                    // --- 当获取到结果时，无论成功失败，都取消跳转任务 ---
                    try {
                        // Both Success and Error cancel the splash task, so the result decides the
                        // next state.
                        loadJob?.cancel(null)
                    } catch (error: Throwable) {
                    }
                        when (result) {
                            is Res.Success -> {
                                loadStatus = 3
                                val initBean = result.data
                                val categoryList = initBean.categoryList
                                if (categoryList.isNullOrEmpty()) {
                                    // A response with a null or empty categoryList counts as a
                                    // failure. For example, categoryList = [] sets loadStatus 4
                                    // and MainLoadInitFail(initData).
                                    loadStatus = 4
                                    // 验证数据格式的错误
                                    setState(MainLoadInitFail(initData))
                                } else {
                                    // 数据可用，转换状态
                                    setState(MainLoadInitSuccess(initBean))
                                    // --- 写入缓存 ---
                                    viewModelScope.launch(Dispatchers.Default) {
                                        // The cache write runs after the state is set, on Default,
                                        // and any serialization or storage error is dropped.
                                        try {
                                            val jsonString = Gson().toJson(initBean)
                                            AppPreferences.store.mmkv.encode("init_data_cached", jsonString)
                                        } catch (error: Throwable) {
                                        }
                                    }
                                }
                            }
                            is Res.Error -> {
                                loadStatus = 4
                                setState(MainLoadInitFail(initData))
                            }
                        }
                }
            }
        }
    }
}
