package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.collections.getOrNull
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardSmall
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.utils.paddingForSmallCardInList

/**
 * Item content for similar games; the card gets the longest neighbour title in its row so cards in
 * a row can size alike.
 */
@Composable
fun LazyGridItemScope.SimilarGameItem(
    items: List<CategoryGameBusiness>,
    isTablet: Boolean,
    screenState: ScreenState.ShowGame,
    onGameClick: (CategoryGameBusiness) -> Unit,
    p1: Int
) {

        val item = items[p1]
        // Longest title among the other cards in the same row
        var nextItemTitle = ""
        // Neighbours are read from screenState's similarGames, not items, so both lists are
        // assumed to share order and indices.
        val similarGamesList = screenState.gameDetails.similarGames
        if (isTablet) {
            // Tablet rows hold three cards; p1 % 3 gives the column. Example: p1 = 4 is the
            // middle, compared with 3 and 5.
            when (p1 % 3) {
                0 -> {
                    val firstItemTitle = similarGamesList.getOrNull(p1 + 1)?.title
                    val secondItemTitle = similarGamesList.getOrNull(p1 + 2)?.title
                    // On equal lengths the nearer title wins; missing neighbours count as length 0
                    // and yield "".
                    nextItemTitle = if (
                        (secondItemTitle?.length ?: 0) > (firstItemTitle?.length ?: 0)
                    ) {
                        secondItemTitle ?: ""
                    } else {
                        firstItemTitle ?: ""
                    }
                }

                1 -> {
                    val leftItemTitle = similarGamesList.getOrNull(p1 - 1)?.title
                    val rightItemTitle = similarGamesList.getOrNull(p1 + 1)?.title
                    nextItemTitle = if (
                        (rightItemTitle?.length ?: 0) > (leftItemTitle?.length ?: 0)
                    ) {
                        rightItemTitle ?: ""
                    } else {
                        leftItemTitle ?: ""
                    }
                }

                2 -> {
                    val firstItemTitle = similarGamesList.getOrNull(p1 - 1)?.title
                    val secondItemTitle = similarGamesList.getOrNull(p1 - 2)?.title
                    nextItemTitle = if (
                        (secondItemTitle?.length ?: 0) > (firstItemTitle?.length ?: 0)
                    ) {
                        secondItemTitle ?: ""
                    } else {
                        firstItemTitle ?: ""
                    }
                }
            }
        } else if (p1.mod(2) == 0) {
            similarGamesList.getOrNull(p1 + 1)?.let {
                nextItemTitle = it.title
            }

        } else {
            similarGamesList.getOrNull(p1 - 1)?.let {
                nextItemTitle = it.title
            }
        }

        GameCardSmall(
            modifier = Modifier.paddingForSmallCardInList(isTablet, p1),
            title = item.title,
            titleForEquals = nextItemTitle,
            imageUrl = item.links.logoUrl,
            likeAmount = item.likeAmount,
            downloadsCount = item.installAmount,
            isTablet = isTablet,
            isShowLikeIcon = false
        ) {
            onGameClick(item)
        }
}
