/*
 * Shows a grid of game cards taken from the view model's state, with a native ad at the top, or an
 * ad and an empty-state image when the list is empty. FavoriteScreen sets the top bar title and
 * starts the view model with the favorites link from app data. It then collects the state and
 * picks one of the two layouts. Tapping a card packs the game's id, title and details link into a
 * Bundle and navigates to the game route. Leaving the composition stops the view model's ad jobs.
 */
package ru.talbetra.hello.ui.screens.favorite

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.hello.R
import ru.talbetra.hello.TABLET_DEVICE_TYPE
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.GameCardFavoriteSmall
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.favorite.state.ScreenState
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.utils.navigateWithBundle

@Composable
fun FavoriteScreen(navController: NavHostController, model: FavoriteViewModel = koinViewModel()) {
	val topBarState = LocalTopBarState.current
	val context = LocalContext.current
	val appDataState = LocalAppDataState.current
	// Each new emission from the state flow triggers a recomposition, which can switch between the
	// empty and grid layouts.
	val screenState by model.state.collectAsState()

	// TopBar настройка при активации экрана
	LaunchedEffect(Unit) {
		topBarState.setup(context.getString(R.string.favorite_screen_title))
	}
	// Keyed on Unit, so initialize runs once each time the screen enters composition, not on every
	// recomposition.
	LaunchedEffect(Unit) {
		model.initialize(appDataState.appData.links.getFavorite)
	}
	// Stops the ad work when the screen leaves composition, so ad jobs do not keep running after
	// navigating away.
	DisposableEffect(Unit) {
		onDispose {
			model.stopAndClearAdJobs()
		}
	}

	if (screenState.games.isEmpty())
		EmptyContent(screenState)
	else
		ScreenContent(screenState) {
			val route = MainDestination.Game.route
			val bundle = Bundle().apply {
				// The id goes in as a String, so the receiving route reads it as text.
				putString(MainDestination.Game.GAME_ID, it.id.toString())
				putString(MainDestination.Game.GAME_NAME, it.title)
				putString(MainDestination.Game.GAME_DETAILS_LINK, it.links.gameDetailsUrl)
			}
			navController.navigateWithBundle(route, bundle)
		}
}

@Composable
private fun ScreenContent(state: ScreenState, onGameClick: (CategoryGameBusiness) -> Unit) {
	val appDataState = LocalAppDataState.current
	val context = LocalContext.current
	// Read once through remember; the resource decides between 3 columns on tablets and 2
	// otherwise.
	val isTablet = remember { context.getString(R.string.device_type) == TABLET_DEVICE_TYPE }
	val games = state.games

	LazyVerticalGrid(
		columns = GridCells.Fixed(if (isTablet) 3 else 2),
		modifier = Modifier.fillMaxSize(),
		contentPadding = PaddingValues(AppPaddings.mainContentPadding),
		verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
		horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)
	) {
		// The ad spans the whole first row, so the game cards start on a fresh row and index %
		// columns matches each card's column.
		item(
			span = { GridItemSpan(maxLineSpan) }
		) {
			NativeAdContent(
				nativeAd = state.nativeAd,
				isShowAd = appDataState.appData.settings.isNativeEnabledOnLists
			)
		}
		itemsIndexed(games) { index, game ->
			// Longest title among the other cards in the same row
			val similarGameName = if (isTablet) {
				when (index % 3) {
					0 -> {
						val right1 = games.getOrNull(index + 1)?.title
						val right2 = games.getOrNull(index + 2)?.title
						if (right2?.length ?: 0 > (right1?.length ?: 0)) right2 else right1
					}

					1 -> {
						val left1 = games.getOrNull(index - 1)?.title
						val right1 = games.getOrNull(index + 1)?.title
						if (right1?.length ?: 0 > (left1?.length ?: 0)) right1 else left1
					}

					else -> {
						val left1 = games.getOrNull(index - 1)?.title
						val left2 = games.getOrNull(index - 2)?.title
						if (left2?.length ?: 0 > (left1?.length ?: 0)) left2 else left1
					}
				}
			} else {
				// On phones, even indexes pair with the next game and odd indexes with the
				// previous one, so a lone final card gets null.
				if (index % 2 == 0) games.getOrNull(index + 1)?.title
				else games.getOrNull(index - 1)?.title
			}
			GameCardFavoriteSmall(
				modifier = Modifier,
				title = game.title,
				titleForEquals = similarGameName ?: "",
				imageUrl = game.links.logoUrl,
				likeAmount = game.likeAmount,
				downloadsCount = game.installAmount,
				isTablet = isTablet,
				isShowLikeIcon = true,
				onClick = remember(onGameClick, game) { { onGameClick(game) } }
			)
		}
	}
}

@Composable
private fun EmptyContent(state: ScreenState) {
	val appDataState = LocalAppDataState.current
	Column(
		modifier = Modifier.fillMaxSize().padding(AppPaddings.mainContentPadding),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		NativeAdContent(
			nativeAd = state.nativeAd,
			isShowAd = appDataState.appData.settings.isNativeEnabledOnLists
		)

		// weight(1f) gives the image all the column height left below the ad.
		Image(
			painter = painterResource(R.drawable.image_empty_favorites),
			contentDescription = "",
			modifier = Modifier
				.fillMaxHeight()
				.padding(vertical = 65.dp)
				.weight(1f),
			contentScale = ContentScale.FillHeight
		)
	}
}
