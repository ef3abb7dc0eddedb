/*
 * Turns a click on the second category into a call to the shared callback.
 */
package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.objects.GameGroup

internal class SecondCategoryClickAction(
    private val onCategoryClick: (CategoryBusiness, GameGroup?) -> Unit,
    private val secondCategory: CategoryBusiness
) : () -> Unit {
    override fun invoke() {
        // Null for the group means the click carries no game group.
        onCategoryClick(secondCategory, null)
    }
}
