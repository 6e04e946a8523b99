package app.coloring

class UiStateUpdater(
    val enabled: Boolean
) : (ColorState) -> ColorState {
    /**
     * Only enableGift changes; every other field of the state is kept.
     */
    override fun invoke(state: ColorState): ColorState = state.copy(enableGift = enabled)
}
