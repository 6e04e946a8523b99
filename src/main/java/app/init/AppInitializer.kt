package app.init

/**
 * Marks the class that starts the app.
 */
interface AppInitializer
