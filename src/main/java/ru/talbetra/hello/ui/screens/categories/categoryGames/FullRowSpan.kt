/*
 * Span function for lazy grid items that makes an item cover every column of its line, as a header
 * does.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullRowSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(itemScope: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(itemScope.maxLineSpan)
}
