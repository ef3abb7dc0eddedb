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
private class GameScreenInstallAlertA(
    private val state: ScreenState,
    private val appAlertState: AppAlertState,
    private val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The alert is hidden before navigating, so it does not stay on screen over the downloads
        // destination.
        InstallGameAlertContent(
            onOkClick = {
                appAlertState.hide()
                navController.navigateWithBundle(
                    routeTo = MainDestination.Game.Downloads.route,
                    bundle = bundleOf(
                        "GAME_FILES" to (state as ScreenState.ShowGame).gameDetails.files.toTypedArray(),
                        "SUPPORTED_VERSIONS" to state.gameDetails.supportedVersions.map { it.title }.toTypedArray(),
                        "GAME_INSTALLED_LINK" to state.gameDetails.links.gameInstalled,
                        "GAME_NAME" to state.gameDetails.title
                    )
                )
            },
            state = state as ScreenState.ShowGame
        )
    }
}
