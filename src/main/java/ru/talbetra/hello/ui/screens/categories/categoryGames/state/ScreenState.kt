/*
 * Holds the immutable state of the category games screen. The defaults describe a first load:
 * Loading, the best group, all types, no category or ad, and empty lists.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames.state

import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.objects.GameType

data class ScreenState(
    val state: State = State.Loading,
    val selectedGroup: GameGroup = GameGroup.BEST,
    val selectedCategory: CategoryBusiness? = null,
    val selectedType: GameType = GameType.ALL,
    val nativeAd: Any? = null,
    val gamesFiltered: List<CategoryGameBusiness> = emptyList(),
    val gamesAll: List<CategoryGameBusiness> = emptyList(),
    val isLoading: Boolean = false,
)
