/*
 * Adapts a span function that also needs the item to the index-only form a lazy grid takes.
 */
package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class CategoryItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Any) -> GridItemSpan,
    private val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must be within items, or this lookup throws.
        val item = items[index]
        return span.invoke(scope, index, item)
    }
}
