package destination

import app.main.Page

/** The Store (premium and hint packs) page. */
object StoreDestination : Page("store")
