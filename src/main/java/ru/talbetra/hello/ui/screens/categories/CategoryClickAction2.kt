/*
 * Holds a category and a click callback, firing the callback for that category when invoked.
 */
package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.objects.GameGroup

internal class CategoryClickAction2(
    private val onCategoryClick: (CategoryBusiness, GameGroup?) -> Unit,
    private val category: CategoryBusiness
) : () -> Unit {
    override fun invoke() {
        // The game group is always null here, so only the category is reported.
        onCategoryClick(category, null)
    }
}
