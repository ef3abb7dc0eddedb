/*
 * Immutable snapshot of the categories screen: it starts on the BEST group, with no ad, no main
 * category and an empty list.
 */
package ru.talbetra.hello.ui.screens.categories.state

import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.objects.GameGroup

data class ScreenState(
    val selectedGroup: GameGroup = GameGroup.BEST,
    val nativeAd: Any? = null,
    val mainCategory: CategoryBusiness? = null,
    val otherCategories: List<CategoryBusiness> = listOf(),
)
