/*
 * Exposes AppContext's Application as a top-level property of this package.
 */
package app.gallery

import android.app.Application
import core.AppContext

val appContext: Application = AppContext.appContext
