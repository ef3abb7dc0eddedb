/*
 * Adapts a span function that takes scope, index and game into the grid's scope-and-index form.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ru.talbetra.hello.domain.CategoryGameBusiness

private class IndexedItemSpan(
    private val span: (LazyGridItemSpanScope, Int, CategoryGameBusiness) -> GridItemSpan,
    private val items: List<CategoryGameBusiness>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The game is looked up in items on every call, so the index must fall within the list.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
