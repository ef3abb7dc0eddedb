package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardBig
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppPaddings

/**
 * Renders one lazy-grid cell per index of items; on tablets an even index draws a two-card row
 * covering itself and the next game.
 */
class CategoryItemContent(
    private val items: List<Any>,
    private val isTablet: Boolean,
    private val screenState: ScreenState,
    private val appDataState: AppDataState,
    private val category: CategoryBusiness,
    private val onGameClick: (CategoryGameBusiness) -> Unit,
) : LazyGridItemContent {
    @Composable
    override fun LazyGridItemScope.invoke(index: Int) {
        // Indexing happens before the tablet check, so an index past the end of items throws even
        // when the cell would be skipped.
        val item = items[index]

        // On tablets each row shows two games, so odd items are drawn by the preceding one
        if (isTablet && index % 2 == 1) {
            return
        }

        // Unchecked cast: every non-skipped item must be a CategoryGameBusiness or this throws
        // ClassCastException.
        val game = item as CategoryGameBusiness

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
                GameCardBig(
                    modifier = Modifier.weight(1f),
                    gameTitle = game.title,
                    gameCategory = game.type.title,
                    size = game.file.size,
                    logoUrl = game.links.logoUrl,
                    likeAmount = game.likeAmount,
                    installAmount = game.installAmount,
                    isTablet = isTablet,
                    rightGameTitle = if (!isTablet) "" else category.games.getOrNull(
                        index + 1
                    )?.title.orEmpty(),
                    fieldClick = remember(onGameClick, game) {
                        { onGameClick(game) }
                    },
                )
                if (isTablet) {
                    Spacer(
                        modifier = Modifier.width(AppPaddings.spacing24),
                    )
                    // For index 4 the partner is games[5]; with an odd game count the last row has
                    // no partner.
                    val nextGame = category.games.getOrNull(index + 1)
                    if (nextGame == null) {
                        // An empty weighted Box keeps the lone card at half width instead of
                        // stretching across the row.
                        Box(modifier = Modifier.weight(1f))
                    } else {
                        GameCardBig(
                            modifier = Modifier.weight(1f),
                            gameTitle = nextGame.title,
                            gameCategory = nextGame.type.title,
                            size = nextGame.file.size,
                            logoUrl = nextGame.links.logoUrl,
                            likeAmount = nextGame.likeAmount,
                            installAmount = nextGame.installAmount,
                            isTablet = isTablet,
                            rightGameTitle = if (!isTablet) "" else category.games.getOrNull(
                                index - 1
                            )?.title.orEmpty(),
                            fieldClick = remember(onGameClick, nextGame) {
                                { onGameClick(nextGame) }
                            },
                        )
                    }
                }
            }

            // The native ad appears once, under the first row, and only that cell grows taller.
            if (index == 0) {
                NativeAdContent(
                    modifier = Modifier
                        .padding(top = AppPaddings.spacing16),
                    nativeAd = screenState.nativeAd,
                    canShowNative = appDataState.appData.settings.isNativeEnabledOnLists
                )
            }
        }
    }

}
