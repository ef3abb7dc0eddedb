/*
 * Maps a list index to a null content type, reading the item first so an out-of-range index
 * throws.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import ru.talbetra.hello.domain.CategoryGameBusiness

private class IndexedItemContentType(
    private val items: List<CategoryGameBusiness>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
