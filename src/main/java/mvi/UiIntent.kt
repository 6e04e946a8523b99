/*
 * Marker interface for the inputs a screen sends to its view model.
 */
package mvi

interface UiIntent
