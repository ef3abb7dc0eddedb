/*
 * Shows every category as a full-width banner card followed by a grid of its games, and navigates
 * to a category's game list or to a game's page when one is tapped. AllCategoriesScreen reads
 * shared top bar and app data state, collects the view model's ScreenState and starts the load
 * once. It then passes that state to ScreenContent together with two navigation callbacks.
 * ScreenContent only lays the state out, so the screen changes whenever the view model publishes a
 * new state.
 */
package ru.talbetra.hello.ui.screens.categories.allCategories

import android.os.Bundle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import org.koin.androidx.compose.koinViewModel

import ru.talbetra.hello.R
import ru.talbetra.hello.TABLET_DEVICE_TYPE
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.CategoryCardBig
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.categories.CategoryGridItemContent
import ru.talbetra.hello.ui.screens.categories.allCategories.state.ScreenState
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.utils.navigateWithBundle

@Composable
fun AllCategoriesScreen(
    navController: NavHostController,
    model: AllCategoriesViewModel = koinViewModel(),
) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    val appData = LocalAppDataState.current

    // Each new value from the view model's state flow recomposes this screen and ScreenContent
    // with the new category list.
    val screenState by model.state.collectAsState()
    // The device type resource is compared once and remembered, so the load request and the column
    // count agree for the life of this composition.
    val isTablet = remember { context.getString(R.string.device_type) == TABLET_DEVICE_TYPE }

    // A Unit key runs this effect only when the screen enters composition, not on recomposition;
    // the load link comes from the shared app data.
    LaunchedEffect(key1 = Unit) {
        model.loadAllCategories(appData.appData.links.getAllCategories, isTablet)
    }
    // Kept as a separate effect so the title is set even while the load is still suspended.
    LaunchedEffect(key1 = Unit) {
        topBarState.setup(context.getString(R.string.all_categories_screen_title))
    }
    // Category navigation passes the id as a Long, while game navigation passes the id as a String
    // along with the title and details link.
    ScreenContent(
        state = screenState,
        onShowAllCategoryGamesClick = { category ->
            val bundle = Bundle()
            bundle.putLong(MainDestination.Categories.CategoryGames.CATEGORY_ID, category.id)
            navController.navigateWithBundle(MainDestination.Categories.CategoryGames.route, bundle)
        },
        onGameClick = { game ->
            val bundle = Bundle()
            bundle.putString(MainDestination.Game.GAME_ID, game.id.toString())
            bundle.putString(MainDestination.Game.GAME_NAME, game.title)
            bundle.putString(
                MainDestination.Game.GAME_DETAILS_LINK,
                game.links.gameDetailsUrl,
            )
            navController.navigateWithBundle(MainDestination.Game.route, bundle)
        },
    )
}

@Composable
private fun ScreenContent(
    state: ScreenState,
    onShowAllCategoryGamesClick: (CategoryBusiness) -> Unit,
    onGameClick: (CategoryGameBusiness) -> Unit,
) {
    val context = LocalContext.current
    // Recomputed here rather than passed in, using the same resource comparison as the caller.
    val isTablet = remember { context.getString(R.string.device_type) == TABLET_DEVICE_TYPE }

    LazyVerticalGrid(
        modifier = Modifier.fillMaxSize(),
        columns = GridCells.Fixed(if (isTablet) 3 else 2),
        contentPadding = PaddingValues(bottom = AppPaddings.mainContentVerticalPadding16),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing16),
        horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing16),
    ) {
        // Every banner spans maxLineSpan, so each category starts on a fresh row; with 2 columns
        // and 5 games, a category fills one banner row plus three game rows (2, 2, 1).
        state.categories.forEach { category ->
            // Category header spans the whole row
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                },
            ) {
                CategoryCardBig(
                    modifier = Modifier.padding(horizontal = AppPaddings.mainContentPadding),
                    title = category.title,
                    imageUrl = category.bannerImageUrl,
                    onClick = { onShowAllCategoryGamesClick(category) },
                )
            }
            // Using category.id as the content type keeps game cells of different categories in
            // separate reuse pools. The item argument is ignored: the returned content is called
            // with this item scope and the index into category.games.
            itemsIndexed(
                items = category.games,
                contentType = { _, _ -> category.id },
            ) { index, _ ->
                CategoryGridItemContent(
                    items = category.games,
                    isTablet = isTablet,
                    category = category,
                    onGameClick = onGameClick,
                )(this, index)
            }
        }
    }
}
