package products

object AppConfig { @JvmStatic var adsDisabled = false }
