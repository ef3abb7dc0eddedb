/*
 * Renders one similar-game card in a lazy grid and passes it, as titleForEquals, the title of
 * another card in the same row. The card's own data comes from items at index. The neighbour
 * titles are read by that same index from the similar games list in the screen state. On tablets a
 * row is three wide and the longer of the two other titles is chosen; otherwise a row is two wide
 * and the partner card's title is used. Tapping the card hands the item to onGameClick.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardSmall
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.utils.paddingForSmallCardInList

@Composable
fun LazyGridItemScope.SimilarGameItem(
    items: List<CategoryGameBusiness>,
    isTablet: Boolean,
    screenState: ScreenState.ShowGame,
    onGameClick: (CategoryGameBusiness) -> Unit,
    index: Int
) {

        // items[index] throws for an out-of-range index, whereas the neighbour lookups below use
        // getOrNull and fall back to an empty title.
        val item = items[index]
        // Longest title among the other cards in the same row
        var nextItemTitle = ""
        val similarGamesList = screenState.gameDetails.similarGames
        if (isTablet) {
            // Tablet rows hold three cards; index % 3 gives the column. Example: index = 4 is the
            // middle, compared with 3 and 5.
            when (index % 3) {
                0 -> {
                    // Left column: compares the two cards to its right. A missing card counts as
                    // length 0, and on a tie the nearer card (index + 1) wins.
                    val firstItemTitle = similarGamesList.getOrNull(index + 1)?.title
                    val secondItemTitle = similarGamesList.getOrNull(index + 2)?.title
                    nextItemTitle = if (
                        (secondItemTitle?.length ?: 0) > (firstItemTitle?.length ?: 0)
                    ) {
                        secondItemTitle ?: ""
                    } else {
                        firstItemTitle ?: ""
                    }
                }

                1 -> {
                    val leftItemTitle = similarGamesList.getOrNull(index - 1)?.title
                    val rightItemTitle = similarGamesList.getOrNull(index + 1)?.title
                    nextItemTitle = if (
                        (rightItemTitle?.length ?: 0) > (leftItemTitle?.length ?: 0)
                    ) {
                        rightItemTitle ?: ""
                    } else {
                        leftItemTitle ?: ""
                    }
                }

                // Right column: looks back at index - 1 and index - 2. If both are missing,
                // nextItemTitle stays empty.
                2 -> {
                    val firstItemTitle = similarGamesList.getOrNull(index - 1)?.title
                    val secondItemTitle = similarGamesList.getOrNull(index - 2)?.title
                    nextItemTitle = if (
                        (secondItemTitle?.length ?: 0) > (firstItemTitle?.length ?: 0)
                    ) {
                        secondItemTitle ?: ""
                    } else {
                        firstItemTitle ?: ""
                    }
                }
            }
        } else if (index.mod(2) == 0) {
            // Phone rows hold two cards, so an even index pairs with index + 1 (for example, 6
            // with 7). A trailing even card with no partner keeps the empty title.
            similarGamesList.getOrNull(index + 1)?.let {
                nextItemTitle = it.title
            }

        } else {
            similarGamesList.getOrNull(index - 1)?.let {
                nextItemTitle = it.title
            }
        }

        GameCardSmall(
            modifier = Modifier.paddingForSmallCardInList(isTablet, index),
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
