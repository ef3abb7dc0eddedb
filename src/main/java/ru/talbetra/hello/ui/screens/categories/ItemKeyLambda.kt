package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryGameBusiness

class ItemKeyLambda(
    private val key: ((index: Int, item: CategoryGameBusiness) -> Any),
    private val items: List<CategoryGameBusiness>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // Throws IndexOutOfBoundsException when index lies outside the items list.
        return key(index, items[index])
    }
}
