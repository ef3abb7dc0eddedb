/*
 * Fetches every category from the repository and publishes a trimmed preview through a read-only
 * state flow. The fetch runs in withIo inside launchOnMain, then replaces the whole state.
 */
package ru.talbetra.hello.ui.screens.categories.allCategories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.categories.allCategories.state.ScreenState

class AllCategoriesViewModel(private val repository: Repository) : BaseViewModel() {
    private val mutableState = MutableStateFlow(ScreenState())
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()

    fun loadAllCategories(link: String, isTablet: Boolean) {
        launchOnMain {
            val categories = withIo { repository.getAllCategories(link) }
            val previewCategories = categories.map {
                // Tablets keep three games per category and phones two. A category with fewer
                // games keeps all of them.
                it.copy(games = it.games.take(if (isTablet) 3 else 2))
            }
            mutableState.emit(ScreenState(previewCategories))
        }
    }
}
