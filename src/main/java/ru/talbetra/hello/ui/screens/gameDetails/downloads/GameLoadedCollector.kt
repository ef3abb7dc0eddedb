/*
 * Collects download view model events and acts only on GameLoaded: it closes the loading alert and
 * navigates to the loaded-game screen, passing the downloaded file path and game name in a bundle.
 * Every other event is ignored.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

import android.os.Bundle

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.utils.navigateWithBundle

internal class GameLoadedCollector(
    private val navController: NavHostController,
    private val isShowLoadingAlert: MutableState<Boolean>,
    private val gameName: String,
) : FlowCollector<DownloadViewModel.Event> {

    override suspend fun emit(event: DownloadViewModel.Event) {
        when (event) {

            is DownloadViewModel.Event.GameLoaded -> {
                isShowLoadingAlert.value = false
                navController.navigateWithBundle(
                    MainDestination.Game.Downloads.Loaded.route,
                    Bundle().apply {
                        // The path comes from each event, but the name is fixed at construction,
                        // so one collector serves a single game.
                        putString(MainDestination.Game.Downloads.Loaded.GAME_FILE_PATH, event.filePath)
                        putString(MainDestination.Game.Downloads.Loaded.GAME_NAME, gameName)
                    }
                )
            }

            else -> Unit
        }
    }
}
