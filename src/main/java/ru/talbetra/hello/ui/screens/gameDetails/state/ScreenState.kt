/*
 * Models the screen as one of two states: the singleton Initialize, or ShowGame carrying data.
 */
package ru.talbetra.hello.ui.screens.gameDetails.state

import ru.talbetra.hello.domain.GameDetailsBusiness

sealed class ScreenState {
    object Initialize : ScreenState()
    /**
     * Only gameDetails has no default, so every ShowGame must be given one.
     */
    data class ShowGame(
        val nativeAd: Any? = null,
        val alertNativeAd: Any? = null,
        val gameDetails: GameDetailsBusiness,
        val isGameLiked: Boolean = false,
        val loadProgress: Float = 0f,
        val loadedMBytes: Float = 0f,
        val alreadyReported: Boolean = false,
    ) : ScreenState()
}
