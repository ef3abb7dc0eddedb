/*
 * Each composable lambda here has AnimatedContentScope as its receiver and gets a
 * NavBackStackEntry. Only the loaded-game content reads the entry. It takes the file path and game
 * name from the entry's arguments, using the keys declared on
 * MainDestination.Game.Downloads.Loaded. It then passes them to GameLoadedScreen in that order.
 */
package ru.talbetra.hello.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.talbetra.hello.ui.screens.gameDetails.downloads.gameLoaded.GameLoadedScreen
import ru.talbetra.hello.ui.screens.gameDetails.downloads.instuction.AddonInstructionScreen
import ru.talbetra.hello.ui.screens.gameDetails.downloads.instuction.MapsInstructionScreen

// Screen contents for the root navigation graph destinations
internal object RootNavGraphContents {

    // Missing arguments fall back to empty strings
    val gameLoadedContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        GameLoadedScreen(
            backStackEntry.arguments?.getString(MainDestination.Game.Downloads.Loaded.GAME_FILE_PATH) ?: "",
            backStackEntry.arguments?.getString(MainDestination.Game.Downloads.Loaded.GAME_NAME) ?: ""
        )
    }

    /**
     * Ignores the back stack entry, because AddonInstructionScreen takes no parameters.
     */
    val addonsInstructionContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AddonInstructionScreen()
    }

    /**
     * Also ignores the entry and renders MapsInstructionScreen with no arguments.
     */
    val mapsInstructionContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MapsInstructionScreen()
    }
}
