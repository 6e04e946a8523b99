package app.ads2

/**
 * The painting screen's banner; the ad manager reports the banner's events to it.
 */
class AdLayoutHolder
