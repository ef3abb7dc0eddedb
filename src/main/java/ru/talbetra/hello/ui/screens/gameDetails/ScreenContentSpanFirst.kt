/*
 * Grid span provider that makes an item fill its whole line by returning maxLineSpan, for example
 * all 3 columns of a 3-column grid.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object ScreenContentSpanFirst : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(itemScope: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(itemScope.maxLineSpan)

}
