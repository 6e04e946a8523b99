package ads

/**
 * Base of the optional test-ads class com.melnelia.ads.AdsMock, which DependencyProvider loads by
 * name when a build ships it.
 */
abstract class AdsMockBase
