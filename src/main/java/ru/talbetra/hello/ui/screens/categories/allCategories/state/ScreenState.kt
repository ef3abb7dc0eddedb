/*
 * Immutable state holding a list of CategoryBusiness items, empty by default.
 */
package ru.talbetra.hello.ui.screens.categories.allCategories.state

import ru.talbetra.hello.domain.CategoryBusiness

data class ScreenState (
    val categories:List<CategoryBusiness> = emptyList()
)
