/*
 * Grid span provider returning maxLineSpan, so the item occupies every column of its line, the
 * same result as ScreenContentSpanFirst.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object ScreenContentSpanFourth : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(itemScope: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(itemScope.maxLineSpan)

}
