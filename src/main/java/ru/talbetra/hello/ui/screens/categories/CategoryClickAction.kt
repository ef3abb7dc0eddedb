/*
 * Binds one category to a click callback as a no-argument function object.
 */
package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.objects.GameGroup

internal class CategoryClickAction(
    private val onCategoryClick: (CategoryBusiness, GameGroup?) -> Unit,
    private val category: CategoryBusiness
) : () -> Unit {
    override fun invoke() {
        // Passes null as the group, so the click reports only the category.
        onCategoryClick(category, null)
    }
}
