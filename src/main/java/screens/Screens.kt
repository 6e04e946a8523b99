package screens

import app.main.Page
import app.main.ColoringPage
import evvino.LibraryRoute

/** Home, on the tab that DeepLinkState.chooserTab names. */
object ChooserScreen : Page(LibraryRoute.INSTANCE.rootName)

/** The colouring screen of DeepLinkState.pendingColorBean, opened as its tile opens it. */
object ColorWorkScreen : Page(ColoringPage.route)
