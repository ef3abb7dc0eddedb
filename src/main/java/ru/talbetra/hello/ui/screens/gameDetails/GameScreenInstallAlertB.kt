/*
 * Composes InstallGameAlertContent with the given ShowGame state and an install handler. The
 * handler hides the app alert, then calls navigateWithBundle with the downloads route. The state's
 * files, version titles, installed link and title are copied into the bundle at click time, not
 * when the alert is composed.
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
 * Builds the same install alert as GameScreenInstallAlertA. The bundle keys GAME_FILES,
 * SUPPORTED_VERSIONS, GAME_INSTALLED_LINK and GAME_NAME must match what the downloads destination
 * reads.
 */
@Composable
fun GameScreenInstallAlertB(
    state: ScreenState.ShowGame,
    appAlertState: AppAlertState,
    navController: NavHostController
) {
        // Files and version titles are converted to arrays before bundling. A version list of
        // three entries yields a three-element array of their titles. The installed link and the
        // title go in as single values, and the screen state is passed through unchanged for
        // display.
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
