package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.ui.state.AppAlertState
import ru.talbetra.hello.utils.navigateWithBundle

/**
 * Builds the same install alert as GameScreenInstallAlertA. The state must be
 * ScreenState.ShowGame, or the casts throw. The bundle keys GAME_FILES, SUPPORTED_VERSIONS,
 * GAME_INSTALLED_LINK and GAME_NAME must match what the downloads destination reads.
 */
private class GameScreenInstallAlertB(
    private val state: ScreenState,
    private val appAlertState: AppAlertState,
    private val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Supported versions travel as an array of titles only. Files are converted to an array
        // because the bundle holds arrays.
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
