package ru.talbetra.hello.ui.screens.gameDetails

/**
 * Adapts a key function taking index and item to the index-only form; p1 must be a valid index
 * into items.
 */
class ItemKeyLambda(val key: (Int, Any?) -> Any, val items: List<Any?>) : (Int) -> Any {
    override fun invoke(p1: Int) = key(p1, items[p1])
}
