/*
 * Returns null as the content type for every index; an out-of-range index throws.
 */
package ru.talbetra.hello.ui.screens.categories

class CategoryItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
