package ru.talbetra.hello.ui.screens.gameDetails

class ItemContentTypeLambda(val items: List<Any?>) : (Int) -> Any? {
    /**
     * Always returns null, so every item shares one content type; indexing still throws for an
     * out-of-range p1.
     */
    override fun invoke(p1: Int) = items[p1].run { null }
}
