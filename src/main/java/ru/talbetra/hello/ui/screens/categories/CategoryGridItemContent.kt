package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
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
    val dirty: Int,
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C494@21216L26:LazyGridDsl.kt#7791vq")
        var changedFlags = changed
        // The low bits of changed say whether the caller already knows if scope changed; when they
        // are zero, the composer is asked and the answer is merged in.
        if (changed and 0xe == 0) {
            changedFlags = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // The same is done for index in the next bit field, so the skip check below sees both
        // arguments.
        if (changed and 0x70 == 0) {
            changedFlags = changedFlags or (if (composer.changed(index)) 32 else 16)
        }
        // The item body is skipped only when neither scope nor index changed and the composer
        // allows skipping; any other flag combination recomposes the card.
        if (changedFlags and 0x2db == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273,
                    changedFlags,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:494)",
                )
            }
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
            composer.startReplaceableGroup(511388516)
            sourceInformation(composer, "CC(remember)P(1,2):Composables.kt#9igjgp")
            // The handler is rebuilt whenever the callback or the game changes, so it never calls
            // an outdated onGameClick or passes an outdated game.
            val invalid = composer.changed(onGameClick) or composer.changed(game)
            var onClick = composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing has been remembered yet.
            if (invalid || onClick == Composer.Empty) {
                onClick = GameClickAction(onGameClick, game)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()

            // The remembered value comes back untyped, but only GameClickAction is ever stored in
            // it.
            @Suppress("UNCHECKED_CAST")
            GameCardSmall(
                Modifier.paddingForSmallCardInList(isTablet, index),
                game.title,
                otherTitle.orEmpty(),
                game.links.logoUrl,
                game.likeAmount,
                game.installAmount,
                isTablet,
                false,
                onClick as () -> Unit,
                composer,
                1572864,
                128,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
