/*
 * Renders InstallGameAlertContent for a game that is already shown and gives it the install click
 * handler. Nothing happens until that click: the handler first hides the app alert and then
 * navigates to the downloads route. The game's files, supported version titles, installed link and
 * title travel to that route in one bundle.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.ui.state.AppAlertState
import ru.talbetra.hello.utils.navigateWithBundle

/**
 * Builds the install alert for a loaded game.
 */
@Composable
fun GameScreenInstallAlertA(
    state: ScreenState.ShowGame,
    appAlertState: AppAlertState,
    navController: NavHostController
) {
        // The two lists go into the bundle as arrays via toTypedArray, so the reader must fetch
        // arrays, not lists. SUPPORTED_VERSIONS holds only each version's title, so two versions
        // become a two-element string array in the same order.
        InstallGameAlertContent(
            onInstallClick = {
                appAlertState.hide()
                navController.navigateWithBundle(
                    route = MainDestination.Game.Downloads.route,
                    args = bundleOf(
                        MainDestination.Game.Downloads.GAME_FILES to state.gameDetails.files.toTypedArray(),
                        MainDestination.Game.Downloads.SUPPORTED_VERSIONS to state.gameDetails.supportedVersions.map { it.title }.toTypedArray(),
                        MainDestination.Game.Downloads.GAME_INSTALLED_LINK to state.gameDetails.links.gameInstalled,
                        MainDestination.Game.Downloads.GAME_NAME to state.gameDetails.title
                    )
                )
            },
            screenState = state
        )
}
