/*
 * Turns a key function of index and game into one of index alone by looking the game up in items.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import ru.talbetra.hello.domain.CategoryGameBusiness

private class IndexedItemKey(
    private val key: (Int, CategoryGameBusiness) -> Any,
    private val items: List<CategoryGameBusiness>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
