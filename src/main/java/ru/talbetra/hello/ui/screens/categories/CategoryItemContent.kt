package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.CategoryCardBig
import ru.talbetra.hello.ui.components.GameCardBig
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppPaddings

/**
 * Renders one lazy-list cell per index of items; on tablets an even index draws a two-card row
 * covering itself and the next game. A native ad is shown after the second game.
 */
class CategoryItemContent(
    private val items: List<CategoryGameBusiness>,
    private val isTablet: Boolean,
    private val screenState: ScreenState,
    private val appDataState: AppDataState,
    private val onGameClick: (CategoryGameBusiness) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Indexing happens before the tablet check, so an index past the end of items throws even
        // when the cell would be skipped.
        val game = items[index]

        // On tablets each row shows two games, so odd items are drawn by the preceding one
        if (isTablet && index % 2 == 1) {
            return
        }

        Column(
            modifier = Modifier.padding(horizontal = AppPaddings.mainContentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Keyed on both callback and game so a row reused for another game gets a fresh
                // handler, not one bound to the old game.
                GameCardBig(
                    modifier = Modifier.weight(1f),
                    title = game.title,
                    type = game.type.title,
                    fileSize = game.file.size,
                    imageUrl = game.links.logoUrl,
                    likeAmount = game.likeAmount,
                    downloadsCount = game.installAmount,
                    isTablet = isTablet,
                    titleForEquals = if (!isTablet) "" else items.getOrNull(
                        index + 1
                    )?.title.orEmpty(),
                    onClick = remember(onGameClick, game) {
                        { onGameClick(game) }
                    },
                )
                if (isTablet) {
                    Spacer(
                        modifier = Modifier.width(AppPaddings.spacing24),
                    )
                    // For index 4 the partner is games[5]; with an odd game count the last row has
                    // no partner.
                    val nextGame = items.getOrNull(index + 1)
                    if (nextGame == null) {
                        // An empty weighted Box keeps the lone card at half width instead of
                        // stretching across the row.
                        Box(modifier = Modifier.weight(1f))
                    } else {
                        GameCardBig(
                            modifier = Modifier.weight(1f),
                            title = nextGame.title,
                            type = nextGame.type.title,
                            fileSize = nextGame.file.size,
                            imageUrl = nextGame.links.logoUrl,
                            likeAmount = nextGame.likeAmount,
                            downloadsCount = nextGame.installAmount,
                            isTablet = isTablet,
                            titleForEquals = if (!isTablet) "" else items.getOrNull(
                                index
                            )?.title.orEmpty(),
                            onClick = remember(onGameClick, nextGame) {
                                { onGameClick(nextGame) }
                            },
                        )
                    }
                }
            }

            // A native ad is shown after the second item: under the first row, which on tablets
            // holds the first two games. A list with fewer than two items never shows this ad.
            if (index == if (isTablet) 0 else 1) {
                // Top padding spaces the ad from the card above it.
                NativeAdContent(
                    modifier = Modifier
                        .padding(top = AppPaddings.spacing8),
                    nativeAd = screenState.nativeAd,
                    isShowAd = appDataState.appData.settings.isNativeEnabledOnLists
                )
            }
        }
    }

}

@Composable
fun LazyItemScope.CategoryItemContent(
    index: Int,
    items: List<CategoryBusiness>,
    isTablet: Boolean,
    appDataState: AppDataState,
    onCategoryClick: (CategoryBusiness, List<CategoryGameBusiness>) -> Unit
) {
    // index must be a valid position in items, otherwise this throws.
    val item: CategoryBusiness = items[index]

    if (isTablet) {
        // Two items share a row: indices 0 and 1 give row 0, index 2 gives row 1. Only the even
        // index of a row draws it on tablet; odd indices emit no content.
        if (index % 2 == 0) {
            // Pairing logic: the partner of an even index is the next one, e.g. 0 gives 1. If games
            // is shorter, the title is null and both cards get an empty subtitle.
            val rightIndex = index + 1
            val rightCategoryTitle = item.games.getOrNull(rightIndex)?.title
            // The first start category is dropped before indexing, so index 0 picks original entry
            // 2. When the list is too short this is null and the second card is left out.
            val rightCategory = appDataState.appData.startCategories
                .filterIndexed { i, _ -> i != 0 }
                .getOrNull(index + 1)
            Row(
                Modifier.padding(horizontal = AppPaddings.mainContentPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both cards take weight 1f, so they split the row width left after the spacer
                // equally.
                CategoryCardBig(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    item.title,
                    rightCategoryTitle.orEmpty(),
                    item.bannerImageUrl,
                    onClick = {
                        onCategoryClick(item, item.games)
                    }
                )
                Spacer(Modifier.width(AppPaddings.spacing16))
                rightCategory?.let {
                    CategoryCardBig(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        it.title,
                        rightCategoryTitle.orEmpty(),
                        it.bannerImageUrl,
                        onClick = {
                            onCategoryClick(it, it.games)
                        }
                    )
                }
            }
        }
    } else {
        // On phones each item is one full-width card with no subtitle.
        CategoryCardBig(
            Modifier
                .padding(horizontal = AppPaddings.mainContentPadding)
                .fillMaxWidth(),
            item.title,
            imageUrl = item.bannerImageUrl,
            onClick = {
                onCategoryClick(item, item.games)
            }
        )
    }
}
