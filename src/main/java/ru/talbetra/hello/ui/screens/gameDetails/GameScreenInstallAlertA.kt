package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.ui.state.AppAlertState
import ru.talbetra.hello.utils.navigateWithBundle

/**
 * Builds the install alert for a loaded game. The state passed in must be ScreenState.ShowGame, or
 * both casts throw ClassCastException.
 */
@Composable
fun GameScreenInstallAlertA(
    state: ScreenState,
    appAlertState: AppAlertState,
    navController: NavHostController
) {
        // The alert is hidden before navigating, so it does not stay on screen over the downloads
        // destination.
        InstallGameAlertContent(
            onInstallClick = {
                appAlertState.hide()
                navController.navigateWithBundle(
                    route = MainDestination.Game.Downloads.route,
                    args = bundleOf(
                        "GAME_FILES" to (state as ScreenState.ShowGame).gameDetails.files.toTypedArray(),
                        "SUPPORTED_VERSIONS" to state.gameDetails.supportedVersions.map { it.title }.toTypedArray(),
                        "GAME_INSTALLED_LINK" to state.gameDetails.links.gameInstalled,
                        "GAME_NAME" to state.gameDetails.title
                    )
                )
            },
            screenState = state as ScreenState.ShowGame
        )
}
