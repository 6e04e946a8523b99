package screens

import app.main.Logger2
import app.main.RestoreIntent
import evvino.LibraryRoute

/** Home, on the tab that DeepLinkState.chooserTab names. */
object ChooserScreen : Logger2(LibraryRoute.INSTANCE.rootName)

/** The colouring screen of DeepLinkState.pendingColorBean, opened as its tile opens it. */
object ColorWorkScreen : Logger2(RestoreIntent.route)
