/*
 * When the disposable effect leaves composition, it stops and clears the view model's ad jobs.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

import androidx.compose.runtime.DisposableEffectResult

private class StopAdJobsOnDispose(
    private val viewModel: DownloadViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.stopAndClearAdJobs()
    }
}
