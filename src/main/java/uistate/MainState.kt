/*
 * The start-up screen's states as a closed hierarchy, so a when over MainState can cover every
 * case. Only the failure state may hold a null InitBean.
 */
package uistate

import com.melnelia.colorwinter.bean.InitBean
import mvi.UiState

/**
 * The start-up load: loading, waiting, loaded from the server, failed (with the cached data, if
 * any) or shown from the cache while the server is still being asked.
 */
sealed class MainState : UiState

object MainLoading : MainState()

object MainIdle : MainState()

class MainLoadInitSuccess(val initBean: InitBean) : MainState()

class MainLoadInitFail(val initBean: InitBean?) : MainState()

class MainSplashCached(val initBean: InitBean) : MainState()
