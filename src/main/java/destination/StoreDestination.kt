package destination

import app.main.Logger2

/** The Store (premium and hint packs) page. */
object StoreDestination : Logger2("store")
