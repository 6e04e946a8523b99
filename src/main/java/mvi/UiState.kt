/*
 * Marker interface for screen state, bounding BaseViewModel's state type.
 */
package mvi

interface UiState
