/*
 * Draws one grid cell that holds the first two filtered games as two equal-width big cards in a
 * row, with a native ad block beneath them. The row is split into two weight-1 slots around a
 * fixed spacer, and the second slot shows the game at index 1 or an empty box. On tablets each
 * card also receives the other card's title through titleForEquals, while on phones that argument
 * is an empty string. Tapping a card passes that card's own game to onGameClick.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardBig
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppPaddings

@Composable
fun LazyGridItemScope.CategoryGameItem(
    screenState: ScreenState,
    appDataState: AppDataState,
    isTablet: Boolean,
    onGameClick: (CategoryGameBusiness) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With an empty list nothing is drawn here, and the second slot also falls back to the
            // empty box.
            screenState.gamesFiltered.firstOrNull()?.let { categoryGame ->
                GameCardBig(
                    modifier = Modifier.weight(1f),
                    title = categoryGame.title,
                    type = categoryGame.type.title,
                    fileSize = categoryGame.file.size,
                    imageUrl = categoryGame.links.logoUrl,
                    likeAmount = categoryGame.likeAmount,
                    downloadsCount = categoryGame.installAmount,
                    isTablet = isTablet,
                    titleForEquals = screenState.gamesFiltered.getOrNull(1)?.title.takeIf { isTablet }.orEmpty(),
                    onClick = { onGameClick(categoryGame) },
                )
            }
            // Each weighted slot gets half of the row width that is left after this spacer.
            Spacer(modifier = Modifier.width(AppPaddings.spacing24))
            val categoryGame = screenState.gamesFiltered.getOrNull(1)
            if (categoryGame != null) {
                GameCardBig(
                    modifier = Modifier.weight(1f),
                    title = categoryGame.title,
                    type = categoryGame.type.title,
                    fileSize = categoryGame.file.size,
                    imageUrl = categoryGame.links.logoUrl,
                    likeAmount = categoryGame.likeAmount,
                    downloadsCount = categoryGame.installAmount,
                    isTablet = isTablet,
                    titleForEquals = screenState.gamesFiltered.getOrNull(0)?.title.takeIf { isTablet }.orEmpty(),
                    onClick = { onGameClick(categoryGame) },
                )
            } else {
                // With a single game, this blank box keeps the first card at half width instead of
                // letting it fill the row.
                Box(modifier = Modifier.weight(1f))
            }
        }
        // The settings flag is passed as isShowAd, so this composable is still called when ads on
        // lists are turned off.
        NativeAdContent(
            modifier = Modifier.padding(top = AppPaddings.spacing12),
            nativeAd = screenState.nativeAd,
            isShowAd = appDataState.appData.settings.isNativeEnabledOnLists,
        )
    }
}
