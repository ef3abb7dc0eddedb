/*
 * Builds the app's only navigation graph. A NavHost starts at the splash route, and three
 * NavGraphBuilder extensions add the category, game and download routes, then favorites, then
 * feedback. Each destination reads its arguments from the back stack entry's Bundle, with empty or
 * default values when one is missing. It hands them, together with the shared NavHostController,
 * to its screen composable, so screens move between routes through that one controller. The game
 * destination also sends an analytics event when it first enters composition.
 */
package ru.talbetra.hello.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import io.appmetrica.analytics.AppMetrica
import ru.talbetra.hello.domain.GameFileBusiness
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.ui.screens.categories.CategoriesScreenNew
import ru.talbetra.hello.ui.screens.categories.allCategories.AllCategoriesScreen
import ru.talbetra.hello.ui.screens.categories.categoryGames.CategoryGamesScreen
import ru.talbetra.hello.ui.screens.favorite.FavoriteScreen
import ru.talbetra.hello.ui.screens.feedback.FeedbackScreen
import ru.talbetra.hello.ui.screens.gameDetails.GameScreen
import ru.talbetra.hello.ui.screens.gameDetails.downloads.DownloadsScreen
import ru.talbetra.hello.ui.screens.gameDetails.downloads.instuction.InstructionScreen
import ru.talbetra.hello.ui.screens.splash.SplashScreen

@Composable
fun RootNavGraph(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    NavHost(
        navController = navController,
        startDestination = Splash.route,
        modifier = modifier
    ) {
        composable(Splash.route) {
            SplashScreen(navController = navController)
        }
        addCategoriesNavGraph(navController = navController)
        addFavoritesNavGraph(navController)
        addFeedbackNavGraph(navController)
    }
}

private fun NavGraphBuilder.addCategoriesNavGraph(navController: NavHostController) {
    composable(MainDestination.Categories.route) {
        CategoriesScreenNew(navController = navController)
    }
    composable(MainDestination.Game.route) {
        // A missing Bundle or key becomes an empty string rather than null, so GameScreen always
        // gets non-null text. An absent id is then reported to analytics as "".
        val gameIdArg = it.arguments?.getString(MainDestination.Game.GAME_ID) ?: ""
        val gameNameArg = it.arguments?.getString(MainDestination.Game.GAME_NAME) ?: ""
        val gameDetailsLink = it.arguments?.getString(MainDestination.Game.GAME_DETAILS_LINK) ?: ""
        // Report the opened game screen to analytics
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, the event fires once each time this entry enters composition, not on
            // every recomposition. The event name carries the route pattern, and the concrete game
            // goes only in the gameId attribute.
            AppMetrica.reportEvent("Открыт экран - ${MainDestination.Game.route}", mapOf("gameId" to gameIdArg))
        }
        GameScreen(
            navController = navController,
            gameName = gameNameArg,
            gameLink = gameDetailsLink
        )

    }

    composable(MainDestination.Game.Downloads.route) {
        // An absent array gives an empty list, so DownloadsScreen shows no files rather than
        // failing.
        val gameFilesArg = it.arguments?.getParcelableArray(MainDestination.Game.Downloads.GAME_FILES)?.toList() ?: listOf()
        val supportedVersionsArg = it.arguments?.getStringArray(MainDestination.Game.Downloads.SUPPORTED_VERSIONS) ?: arrayOf()
        val gameInstalledLinkArg = it.arguments?.getString(MainDestination.Game.Downloads.GAME_INSTALLED_LINK) ?: ""
        val gameNameArg = it.arguments?.getString(MainDestination.Game.Downloads.GAME_NAME) ?: ""

        // filterIsInstance skips elements of any other type instead of throwing a cast error. This
        // applies both to the parcelables and to the strings.
        DownloadsScreen(navController = navController
            , gameInstalledLink = gameInstalledLinkArg
            , files = gameFilesArg.filterIsInstance<GameFileBusiness>()
            , supportedVersions = supportedVersionsArg.filterIsInstance<String>()
            , gameName = gameNameArg)
    }
    composable(MainDestination.Game.Downloads.Loaded.route) {
        // The content is built by RootNavGraphContents, which receives this composable's scope and
        // the back stack entry, so it can read its own arguments.
        RootNavGraphContents.gameLoadedContent(this, it)
    }
    composable(MainDestination.Game.Downloads.Instruction.route) {
        InstructionScreen(navController = navController)
    }
    composable(MainDestination.Game.Downloads.Instruction.Addons.route) {
        RootNavGraphContents.addonsInstructionContent(this, it)
    }
    composable(MainDestination.Game.Downloads.Instruction.Maps.route) {
        RootNavGraphContents.mapsInstructionContent(this, it)
    }
    composable(MainDestination.Categories.AllCategories.route) {
        AllCategoriesScreen(navController = navController)
    }
    composable(MainDestination.Categories.CategoryGames.route) {
        // getLong's default gives 0 when the key is absent, and the elvis gives 0 when the whole
        // Bundle is null. Both cases reach CategoryGamesScreen as category 0.
        val categoryId = it.arguments?.getLong(MainDestination.Categories.CategoryGames.CATEGORY_ID, 0) ?: 0
        // When the arguments are missing, the safe call passes null, so choosing the group is left
        // to GameGroup.findByNameOrDefault.
        val sort = GameGroup.findByNameOrDefault(it.arguments?.getString(MainDestination.Categories.CategoryGames.SELECTED_GROUP))
        CategoryGamesScreen(
            navController = navController,
            categoryId = categoryId,
            initialGroup = sort
        )
    }
}

fun NavGraphBuilder.addFavoritesNavGraph(navController: NavHostController) {
    composable(MainDestination.Favorites.route){
        FavoriteScreen(navController)
    }
}

fun NavGraphBuilder.addFeedbackNavGraph(navController: NavHostController) {
    composable(MainDestination.Feedback.route){
        FeedbackScreen(navController)
    }
}
