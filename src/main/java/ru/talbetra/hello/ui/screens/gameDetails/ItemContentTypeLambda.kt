package ru.talbetra.hello.ui.screens.gameDetails

class ItemContentTypeLambda(val items: List<Any?>) : (Int) -> Any? {
    /**
     * Always returns null, so every item shares one content type; indexing still throws for an
     * out-of-range index.
     */
    override fun invoke(index: Int) = items[index].run { null }
}
