/*
 * Shows the categories screen as one scrolling list, fed by a view model that gets the app data
 * from the composition. The public composable watches the view model's state, starts it once and
 * stops its ad jobs when the screen leaves. It turns category and game clicks into navigation with
 * a Bundle of arguments. The private ScreenContent lays out a banner, a sticky group header, the
 * main category's games, a "see all" button, a title and the other categories.
 */
package ru.talbetra.hello.ui.screens.categories

import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.hello.R
import ru.talbetra.hello.TABLET_DEVICE_TYPE
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.utils.navigateWithBundle

@Composable
fun CategoriesScreenNew(
    navController: NavHostController,
    business: ApplicationDataBusiness = LocalAppDataState.current.appData,
    model: CategoriesViewModel = koinViewModel<CategoriesViewModel>(parameters = { parametersOf(business) }),
) {
    // Each new value from the view model's state flow recomposes the screen with the latest
    // ScreenState.
    val state by model.state.collectAsState()

    // The Unit key means initialize runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.initialize() }

    DisposableEffect(Unit) {
        // Runs when the screen leaves composition, so the view model's ad jobs stop with the
        // screen.
        onDispose { model.stopAndClearAdJobs() }
    }

    ScreenContent(
        state = state,
        onGroupChange = model::changeGroup,
        onCategoryClick = { category, group ->
            navController.navigateWithBundle(
                route = MainDestination.Categories.CategoryGames.route,
                args = Bundle().apply {
                    putLong(MainDestination.Categories.CategoryGames.CATEGORY_ID, category.id)
                    // Only set when a group is passed; clicks from the other-categories list pass
                    // null, so they carry no selected group.
                    group?.let { putString(MainDestination.Categories.CategoryGames.SELECTED_GROUP, it.name) }
                    putLong(MainDestination.Categories.CategoryGames.CATEGORY_ID, category.id)
                },
            )
        },
        onGameClick = { game: CategoryGameBusiness ->
            navController.navigateWithBundle(
                route = MainDestination.Game.route,
                args = Bundle().apply {
                    // The id is put as a String, so the game destination gets text rather than a
                    // number.
                    putString(MainDestination.Game.GAME_ID, game.id.toString())
                    putString(MainDestination.Game.GAME_NAME, game.title)
                    putString(MainDestination.Game.GAME_DETAILS_LINK, game.links.gameDetailsUrl)
                },
            )
        },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    state: ScreenState,
    onGroupChange: (GameGroup) -> Unit,
    onCategoryClick: (CategoryBusiness, GameGroup?) -> Unit,
    onGameClick: (CategoryGameBusiness) -> Unit,
) = run {
    val appData = LocalAppDataState.current
    val context = LocalContext.current
    // Remembered so the array of all GameGroup values is built once, not on every recomposition.
    val groups = remember { GameGroup.values() }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Reads the device type string resource once and compares it with TABLET_DEVICE_TYPE to pick
    // the tablet layout.
    val isTablet = remember { context.getString(R.string.device_type) == TABLET_DEVICE_TYPE }

    LazyColumn(
        state = listState,
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing8),
        contentPadding = PaddingValues(bottom = AppPaddings.mainContentPadding),
    ) {
        item {
            BannerContent(appData)(this)
        }
        stickyHeader {
            // Gets the same list state and coroutine scope as the LazyColumn, along with the group
            // callback.
            GroupsStickyHeader(groups, state, scope, listState, onGroupChange)(this)
        }
        // A null main category gives an empty list, so no game rows are drawn.
        itemsIndexed(state.mainCategory?.games ?: emptyList()) { index, _ ->
            CategoryItemContent(state.mainCategory?.games ?: emptyList(), isTablet, state, appData, onGameClick)(this, index)
        }

        // A second sticky header follows the main games in the list.
        stickyHeader {
            ComposableSingletons.CategoriesScreenNewLambdas.emptyStickyHeader(this)
        }
        item {
            SeeAllButton(state, onCategoryClick)(this)
        }
        item {
            ComposableSingletons.CategoriesScreenNewLambdas.alsoEnjoyTitle(this)
        }

        // Each row here forwards its category with a null group, so no group goes into the
        // navigation arguments.
        itemsIndexed(
            state.otherCategories
        ) { index, _ ->
            CategoryItemContent(
                index,
                items = state.otherCategories,
                isTablet = isTablet,
                appDataState = appData,
            ) { category, _ ->
                onCategoryClick(category, null)
            }
        }
    }
}
