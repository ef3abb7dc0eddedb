/*
 * Shows a category's games in a lazy grid. CategoryGamesScreen gets a CategoryGamesViewModel from
 * Koin, built with the group and category id, and collects its state. Each time the selected
 * category changes, it logs an AppMetrica event and sets up the shared top bar. It initializes the
 * view model once with the app's start categories. ScreenContent draws a header row and then
 * either a loading indicator or the filtered games. A game tap navigates to the game route,
 * passing id, title and details link in a Bundle.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import io.appmetrica.analytics.AppMetrica
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.hello.R
import ru.talbetra.hello.TABLET_DEVICE_TYPE
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.objects.GameType
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.AppCircularIndicator
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.State
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.utils.navigateWithBundle

@Composable
fun CategoryGamesScreen(
    navController: NavHostController,
    categoryId: Long,
    initialGroup: GameGroup,
    viewModel: CategoryGamesViewModel = koinViewModel { parametersOf(initialGroup, categoryId) },
) {
    val topBarState = LocalTopBarState.current
    val appData = LocalAppDataState.current.appData
    // Reading value from collectAsState recomposes the screen whenever the view model emits a new
    // state.
    val state = viewModel.state.collectAsState().value

    // Keyed on the selected category, so the event fires once per category change; the let skips
    // it while the category is still null.
    LaunchedEffect(state.selectedCategory) {
        state.selectedCategory?.let { category ->
            AppMetrica.reportEvent(
                "Открыт экран - ${MainDestination.Categories.CategoryGames.route}",
                mapOf("categoryId" to category.id)
            )
        }
    }

    // The dropdown receives the state value captured when this effect last started, because the
    // effect reruns only when the selected category changes. A null category gives an empty title.
    LaunchedEffect(state.selectedCategory) {
        topBarState.setup(
            title = state.selectedCategory?.title.orEmpty(),
            rightContent = {
                CategoryGamesDropDownContent(
                    state = state,
                    appDataBusiness = appData,
                    viewModel = viewModel,
                )()
            },
        )
    }

    // The Unit key makes initialization run once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize(appData.startCategories)
    }

    // The value returned by StopAdJobsOnDispose(viewModel) is the handler DisposableEffect runs
    // when the screen leaves composition.
    DisposableEffect(Unit) {
        StopAdJobsOnDispose(viewModel)
    }

    ScreenContent(
        state = state,
        onGameClick = {
            val args = Bundle().apply {
                // The route arguments are all strings, so the numeric id is turned into text here.
                putString(MainDestination.Game.GAME_ID, "${it.id}")
                putString(MainDestination.Game.GAME_NAME, it.title)
                putString(MainDestination.Game.GAME_DETAILS_LINK, it.links.gameDetailsUrl)
            }
            navController.navigateWithBundle(
                MainDestination.Game.route,
                args,
            )
        },
        onNeedLoadNextGames = viewModel::loadItems,
        onGroupChange = viewModel::changeGroup,
        onTypeSelect = viewModel::changeType,
    )
}

@Composable
private fun ScreenContent(
    state: ScreenState,
    onGameClick: (CategoryGameBusiness) -> Unit,
    onNeedLoadNextGames: () -> Unit,
    onGroupChange: (GameGroup) -> Unit,
    onTypeSelect: (GameType) -> Unit,
) {
    val appData = LocalAppDataState.current
    val context = LocalContext.current
    val availableGroups = remember { GameGroup.entries.toTypedArray() }
    val gameTypes = remember { GameType.entries.toTypedArray() }
    // Tablet mode comes from comparing a string resource with TABLET_DEVICE_TYPE. It is
    // remembered, so it is checked once per screen instance.
    val isTablet = remember { context.getString(R.string.device_type) == TABLET_DEVICE_TYPE }

    // The column count follows the tablet flag: two columns on tablets, one otherwise.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isTablet) 2 else 1),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing8),
        horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing24),
    ) {
        // CategoryGamesHeader returns a function, which is applied here to the grid item scope.
        item(span = FullRowSpan) {
            CategoryGamesHeader(
                state,
                gameTypes,
                onTypeSelect,
                availableGroups,
                onGroupChange,
                context,
            )(this)
        }

        // Any state other than Loading or Loaded draws only the header.
        when (state.state) {
            State.Loading -> {
                item(span = FullRowSpan) {
                    categoryGamesLoading()
                }
            }
            State.Loaded -> {
                // With five filtered games, a tablet shows this wide item plus five per-game
                // items. With fewer than two games, or on a phone, this item is left out.
                if (isTablet && state.gamesFiltered.size >= 2) {
                    item(span = { GridItemSpan(2) }) {
                        CategoryGameItem(
                            state,
                            appData,
                            isTablet = isTablet,
                            onGameClick,
                        )
                    }
                }

                // Each cell gets the full filtered list, its index and the paging callback, which
                // requests more games through loadItems.
                itemsIndexed(state.gamesFiltered) { index, item ->
                    CategoryGamesItemContent(
                        state.gamesFiltered,
                        isTablet,
                        state,
                        onGameClick,
                        appData,
                        onNeedLoadNextGames,
                    )(index)
                }
            }
            else -> {}
        }
    }
}

@Composable
private fun categoryGamesLoading() {
    // The box fills the row width so the indicator is centered horizontally under the header.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        AppCircularIndicator()
    }
}
