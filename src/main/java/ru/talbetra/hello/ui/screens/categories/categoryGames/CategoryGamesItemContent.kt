/*
 * Renders one cell of the category games list for a given index: a big game card for the item at
 * that position and, on phones, a native ad under the first card. The class is built with the
 * list, screen state and callbacks and then invoked once per index. Each rendered cell passes its
 * index and the screen state to checkNeedLoadNextGames, and a card click hands the item back
 * through onGameClick.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardBig
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppPaddings

/**
 * Every cell shares this list and these callbacks, so invoke must be given an index within items.
 */
class CategoryGamesItemContent(
    val items: List<CategoryGameBusiness>,
    val isTablet: Boolean,
    val screenState: ScreenState,
    val onGameClick: (CategoryGameBusiness) -> Unit,
    val appDataState: AppDataState,
    val onNeedLoadNextGames: () -> Unit,
) {
    @Composable
    operator fun invoke(
        index: Int
    ) {
        // The item is read before the tablet check, so an out-of-range index throws even for an
        // excluded position.
        val item = items[index]
        // On tablets the first two items are not rendered in the grid
        val isExcluded = isTablet && (index == 0 || index == 1)
        // Excluded tablet cells emit nothing, so they take no space and start no load check.
        if (!isExcluded) {
            Column {
                // Keyed on the index and screenState, so a composed last item asks again once a
                // load has finished or the list has changed.
                LaunchedEffect(index, screenState) {
                    checkNeedLoadNextGames(
                        index = index,
                        screenState = screenState,
                        onNeedLoadNextGames = onNeedLoadNextGames
                    )
                }
                GameCardBig(
                    title = item.title,
                    type = item.type.title,
                    fileSize = item.file.size,
                    imageUrl = item.links.logoUrl,
                    likeAmount = item.likeAmount,
                    downloadsCount = item.installAmount,
                    isTablet = isTablet,
                    // Title of the neighbouring card in the pair
                    titleForEquals = if (index % 2 == 0) {
                        // Cards are paired with their neighbour, so index 4 pairs with 5 and 5
                        // pairs with 4. The title is read from gamesFiltered rather than items,
                        // and a missing neighbour gives an empty title.
                        screenState.gamesFiltered.getOrNull(index + 1)?.title.orEmpty()
                    } else {
                        screenState.gamesFiltered.getOrNull(index - 1)?.title.orEmpty()
                    },
                    onClick = { onGameClick.invoke(item) })
                // On tablets index 0 is already excluded, so the ad only ever appears on phones.
                if (index == 0 && !isTablet) {
                    NativeAdContent(
                        modifier = Modifier.padding(top = AppPaddings.spacing12),
                        nativeAd = screenState.nativeAd,
                        isShowAd = appDataState.appData.settings.isNativeEnabledOnLists
                    )
                }
            }
        }
    }
}
