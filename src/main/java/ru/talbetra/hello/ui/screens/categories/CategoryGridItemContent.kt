package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardSmall
import ru.talbetra.hello.utils.paddingForSmallCardInList

/**
 * Содержимое элемента сетки игр категории: маленькая карточка игры, во второй строке которой
 * показывается название соседней игры в том же ряду.
 */
class CategoryGridItemContent(
    private val items: List<CategoryGameBusiness>,
    private val isTablet: Boolean,
    private val category: CategoryBusiness,
    private val onGameClick: (CategoryGameBusiness) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val game = items[index]
        val otherTitle =
            if (isTablet) {
                // Tablet rows hold three cards. For example, index 4 gives 4 % 3 = 1, so it is
                // the middle card of the row made of indexes 3, 4 and 5.
                when (index % 3) {
                    // карточка стоит в ряду первой: взять более длинное из названий второй и третьей
                    // игр ряда, при равной длине -- название второй
                    0 -> {
                        // getOrNull returns null when the row is cut short at the end of the
                        // list, so a last row with one or two cards still works.
                        val nearTitle = category.games.getOrNull(index = index + 1)?.title
                        val farTitle = category.games.getOrNull(index = index + 2)?.title

                        // The far title wins only when it is strictly longer, so on equal
                        // length the near title is kept. When both are missing, the result is
                        // null.
                        farTitle?.takeIf { it.length > (nearTitle?.length ?: 0) } ?: nearTitle
                    }

                    // карточка стоит в ряду второй: взять более длинное из названий игр слева и
                    // справа, при равной длине -- название игры слева
                    1 -> {
                        val leftTitle = category.games.getOrNull(index = index - 1)?.title
                        val rightTitle = category.games.getOrNull(index = index + 1)?.title

                        // If there is no left neighbour, its length counts as 0, so any right
                        // title wins.
                        rightTitle?.takeIf { it.length > (leftTitle?.length ?: 0) } ?: leftTitle
                    }

                    // карточка стоит в ряду третьей: взять более длинное из названий второй и первой
                    // игр ряда, при равной длине -- название второй
                    2 -> {
                        val nearTitle = category.games.getOrNull(index = index - 1)?.title
                        val farTitle = category.games.getOrNull(index = index - 2)?.title

                        farTitle?.takeIf { it.length > (nearTitle?.length ?: 0) } ?: nearTitle
                    }

                    // значение никогда не должно достигать его
                    else -> ""
                }
            } else {
                // Phone rows hold two cards, so even indexes are on the left and odd indexes
                // are on the right.
                when {
                    // если карточка встала на левое место, то указать название игры,
                    // стоящей справа
                    index % 2 == 0 ->
                        category.games
                            .getOrNull(index = index + 1)
                            ?.title

                    // если карточка встала на правое место, то указать название игры,
                    // стоящей слева
                    else ->
                        category.games
                            .getOrNull(index = index - 1)
                            ?.title
                }
            }

        // обработчик нажатия запоминается, пока не изменятся onGameClick и игра
        // The handler is rebuilt whenever the callback or the game changes, so it never calls
        // an outdated onGameClick or passes an outdated game.
        val onClick = remember(onGameClick, game) { GameClickAction(onGameClick, game) }

        GameCardSmall(
            Modifier.paddingForSmallCardInList(isTablet, index),
            game.title,
            otherTitle.orEmpty(),
            game.links.logoUrl,
            game.likeAmount,
            game.installAmount,
            isTablet,
            false,
            onClick,
        )
    }
}
