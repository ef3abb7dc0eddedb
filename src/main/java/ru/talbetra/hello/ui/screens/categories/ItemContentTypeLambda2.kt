package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryGameBusiness

class ItemContentTypeLambda2(
    private val items: List<CategoryGameBusiness>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // The item is looked up only for its index check; no content type is used
        items[p1]
        // Throws for an out-of-range index before returning the null type.
        return null
    }
}
