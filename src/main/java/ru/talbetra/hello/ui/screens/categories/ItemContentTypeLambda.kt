package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryGameBusiness

class ItemContentTypeLambda(
    private val items: List<CategoryGameBusiness>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is looked up only for its index check; no content type is used
        items[index]
        // Throws for an out-of-range index before returning the null type.
        return null
    }
}
