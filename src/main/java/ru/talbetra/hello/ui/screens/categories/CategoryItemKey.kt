/*
 * Turns a key function of index and item into one of index alone by looking the item up in items.
 */
package ru.talbetra.hello.ui.screens.categories

class CategoryItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key.invoke(index, item)
    }
}
