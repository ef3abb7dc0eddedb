/*
 * Shows the categories tab as a lazy grid of category banners, each followed by that category's
 * game cards, built from the view model's state flow. CategoriesScreen starts the view model once
 * on entry, stops its ad jobs when it leaves composition, and turns banner and game taps into
 * navigation calls. ScreenContent only renders state and reports taps through callbacks, so it
 * holds no navigation or view-model logic. The first category in the list is laid out and routed
 * differently from the rest, with wider first cards and larger multiplayer images.
 */
package ru.talbetra.hello.ui.screens.categories

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import ru.talbetra.hello.domain.GameTypeBusiness
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.components.CategoryCardBig
import ru.talbetra.hello.ui.components.GameCardSmall
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.utils.navigateWithBundle

@Composable
fun CategoriesScreen(
    navController: NavHostController,
    model: CategoriesViewModel = koinViewModel(),
) {

    // collectAsState turns the view model's flow into Compose state, so each new ScreenState
    // emission recomposes the grid.
    val state by model.state.collectAsState()
    val appDataState = LocalAppDataState.current
    val context = LocalContext.current
    val isTablet = remember {
        context.getString(R.string.device_type) == TABLET_DEVICE_TYPE
    }

    // Keyed on Unit, so initialize runs once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        model.initialize()
    }

    // При выходе из CategoriesScreen останавливаем рекламные задачи
    DisposableEffect(Unit) {
        onDispose {
            model.stopAndClearAdJobs()
        }
    }

    ScreenContent(
        state = state,
        onMoreCategoriesClick = {
            navController.navigate(MainDestination.Categories.AllCategories.route)
        },
        onShowAllCategoryGamesClick = { category ->
            navController.navigateWithBundle(
                MainDestination.Categories.CategoryGames.route,
                Bundle().apply {
                    // The category id goes into the bundle as a Long under the route's own key,
                    // which the category-games destination reads back.
                    putLong(MainDestination.Categories.CategoryGames.CATEGORY_ID, category.id)
                }
            )
        },
        onGameClick = { game ->
            navController.navigateWithBundle(
                MainDestination.Game.route,
                Bundle().apply {
                    // The numeric game id is passed as a string, alongside the title and details
                    // link, so the game route gets all three values as strings.
                    putString(MainDestination.Game.GAME_ID, game.id.toString())
                    putString(MainDestination.Game.GAME_NAME, game.title)
                    putString(MainDestination.Game.GAME_DETAILS_LINK, game.links.gameDetailsUrl)
                }
            )
        }
    )
}

@Composable
private fun ScreenContent(
    state: ScreenState,
    onMoreCategoriesClick: () -> Unit,
    onShowAllCategoryGamesClick: (CategoryBusiness) -> Unit,
    onGameClick: (CategoryGameBusiness) -> Unit
){
    val contextApp = LocalAppDataState.current
    val context = LocalContext.current
    // remember with no keys reads the device_type resource once per composition of this grid, and
    // the result picks both the column count and the image sizes below.
    val isTablet = remember {
        context.getString(R.string.device_type) == TABLET_DEVICE_TYPE
    }
    // Three columns on tablets and two on phones; every span below is counted in these columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isTablet) 3 else 2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = AppPaddings.mainContentVerticalPadding16),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing16),
        horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing16),
    ) {
        // Each category adds one banner item spanning maxLineSpan, a full row, followed by its
        // games, so categories stack vertically in list order.
        state.otherCategories.forEachIndexed { categoryIndex, category ->
            item(
                span = { GridItemSpan(maxLineSpan) },
                content = {
                    CategoryCardBig(
                        title = category.title,
                        imageUrl = category.bannerImageUrl,
                        onClick = {
                            when (categoryIndex) {
                                // Tapping the first category's banner opens the all-categories
                                // list rather than that category's own games; every later banner
                                // opens its own games by passing the category.
                                0 -> {
                                    onMoreCategoriesClick()
                                }

                                else -> {
                                    onShowAllCategoryGamesClick(category)
                                }
                            }
                        },
                    )
                }
            )

            // Only the first category gets custom spans and per-type image sizes; later categories
            // use the default one-cell span.
            if (categoryIndex == 0) {
                itemsIndexed(
                    items = category.games,
                    span = { gameIndex, game ->
                        when (gameIndex) {
                            // Only the first game can widen. A top_games game keeps one cell,
                            // while any other type takes two: on a phone (2 columns) that fills
                            // the row, and on a tablet (3 columns) it leaves one cell beside it
                            // for the next game.
                            0 -> {
                                when {
                                    game.type == TOP_GAMES_TYPE ->
                                        GridItemSpan(1)

                                    else ->
                                        GridItemSpan(2)
                                }
                            }

                            else ->
                                GridItemSpan(1)
                        }
                    },
                    itemContent = { gameIndex, game ->
                        val imageUrl = when (game.type) {
                            // Multiplayer games ask for the 600 size on phones for every card, but
                            // on tablets only for the first card and the 400 size for the rest;
                            // every other type asks for 400.
                            MULTIPLAYER_TYPE ->
                                when {
                                    isTablet -> {
                                        if (gameIndex == 0)
                                            game.getResolutionViewImage(ImageResolution.DIM_600xauto)
                                        else
                                            game.getResolutionViewImage(ImageResolution.DIM_400xauto)
                                    }

                                    else ->
                                        game.getResolutionViewImage(ImageResolution.DIM_600xauto)
                                }

                            else -> {
                                game.getResolutionViewImage(ImageResolution.DIM_400xauto)
                            }
                        }

                        GameCardSmall(
                            title = game.title,
                            titleForEquals = "",
                            imageUrl = imageUrl,
                            likeAmount = game.likeAmount,
                            downloadsCount = game.installAmount,
                            isTablet = isTablet,
                            onClick = {
                                onGameClick(game)
                            }
                        )
                    }
                )
            } else {
                // Games in later categories each take one cell and always ask for the 400 size,
                // whatever their type or the device.
                itemsIndexed(
                    items = category.games,
                    itemContent = { gameIndex, game ->
                        val imageUrl = game.getResolutionViewImage(imageResolution = ImageResolution.DIM_400xauto)

                        GameCardSmall(
                            title = game.title,
                            titleForEquals = "",
                            imageUrl = imageUrl,
                            likeAmount = game.likeAmount,
                            downloadsCount = game.installAmount,
                            isTablet = isTablet,
                            onClick = {
                                onGameClick(game)
                            }
                        )
                    }
                )
            }
        }
    }
}

/**
 * These types are built from a title alone and compared with == against game.type to choose spans
 * and image sizes.
 */
private val TOP_GAMES_TYPE = GameTypeBusiness(title = "top_games")
private val MULTIPLAYER_TYPE = GameTypeBusiness(title = "multiplayer")

/**
 * Two requested widths, 600 and 400, chosen per card in the first category and passed to
 * getResolutionViewImage.
 */
private enum class ImageResolution { DIM_600xauto, DIM_400xauto }

/**
 * The catalogue serves one logo per game, so every resolution gives that logo.
 */
private fun CategoryGameBusiness.getResolutionViewImage(imageResolution: ImageResolution): String =
    links.logoUrl
