/*
 * DisposableEffect result that stops and clears the view model's ad jobs whenever the effect is
 * disposed.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.DisposableEffectResult

class GameViewModelDisposable(private val viewModel: GameViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.stopAndClearAdJobs()
    }
}
