package ru.talbetra.hello.ui.screens.gameDetails

/**
 * Adapts a key function taking index and item to the index-only form; index must be a valid index
 * into items.
 */
class ItemKeyLambda(val key: (Int, Any?) -> Any, val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
