/*
 * Disposal result that stops and clears the view model's ad jobs when the effect leaves
 * composition.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import androidx.compose.runtime.DisposableEffectResult

internal class StopAdJobsOnDispose(
    private val viewModel: CategoryGamesViewModel,
) : DisposableEffectResult {

    override fun dispose() = viewModel.stopAndClearAdJobs()
}
