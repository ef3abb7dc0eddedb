/*
 * Drives a screen that lists the games of one category and keeps all of its UI data in a single
 * ScreenState flow. initialize fills the category list, builds the paginator once and starts the
 * first page load only when no games are held yet. Category and group changes clear the games and
 * reset the paginator before loading again. Type changes only refilter games already loaded. Each
 * page the paginator delivers is appended to gamesAll, and gamesFiltered is recomputed for the
 * selected type.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.talbetra.hello.data.CategoryGamesPaginator
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.objects.GameType
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.State

class CategoryGamesViewModel(
    private val repository: Repository,
    private val adManager: AdManager,
    private val initialGroup: GameGroup,
    private val initialCategoryId: Long,
) : BaseViewModel() {

    /**
     * Stays null until initialize runs createPaginator, so load and change calls made before that
     * do nothing.
     */
    private var paginator: CategoryGamesPaginator? = null

    /**
     * Refilled on every initialize call, before createPaginator reads it to pick the starting
     * link.
     */
    private val startCategories = mutableListOf<CategoryBusiness>()

    private val mutableState = MutableStateFlow(ScreenState())
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()

    fun initialize(startItems: List<CategoryBusiness>) {
        startCategories.clear()
        startCategories.addAll(startItems)

        if (paginator == null) {
            createPaginator()
        }

        // A second initialize call keeps the games already loaded and only fetches a new ad.
        if (mutableState.value.gamesAll.isEmpty()) {
            mutableState.update {
                it.copy(
                    state = State.Loading,
                    selectedGroup = initialGroup,
                    selectedCategory = startCategories.firstOrNull {
                        // Falls back to the first category when no id matches, and becomes null
                        // when the list is empty.
                        it.id == initialCategoryId
                    } ?: startCategories.firstOrNull()
                )
            }
            loadItems()
        }

        loadNativeAd()
    }

    fun changeCategory(category: CategoryBusiness) {
        launchOnMain {

            // Both lists are cleared before the reset because onSuccess appends each page to
            // gamesAll, which would otherwise mix in the old category's games.
            mutableState.emit(
                mutableState.value.copy(
                    state = State.Loading,
                    selectedCategory = category,
                    gamesFiltered = emptyList(),
                    gamesAll = emptyList()
                )
            )

            // With no paginator the state stays Loading and nothing is fetched.
            paginator?.let {
                it.resetWithKey(category.links.getGames)
                it.loadNextItems()
            }
        }
    }

    fun changeType(type: GameType) {
        launchOnMain {
            mutableState.emit(
                mutableState.value.copy(
                    selectedType = type,
                    gamesFiltered = when (type) {
                        GameType.ALL -> {
                            mutableState.value.gamesAll
                        }
                        else -> {
                            // For example, if three games are loaded and two have this type,
                            // gamesFiltered holds those two.
                            mutableState.value.gamesAll.filter { it.type.type == type }
                        }
                    }
                )
            )
        }
    }

    fun changeGroup(group: GameGroup) {
        launchOnMain {
            mutableState.emit(
                mutableState.value.copy(
                    state = State.Loading,
                    selectedGroup = group,
                    gamesFiltered = emptyList(),
                    gamesAll = emptyList()
                )
            )
            // The lists are cleared first for the same reason as in changeCategory.
            paginator?.resetWithGroup(group)
            paginator?.loadNextItems()
        }
    }

    fun loadItems() {
        launchOnMain {
            paginator?.loadNextItems()
        }
    }

    private fun createPaginator() {

        val selectedCategory = startCategories.firstOrNull {
            it.id == initialCategoryId
        }
        val selectedLink = selectedCategory?.links?.getGames
        // Used when the initial category is missing or has no games link
        val fallbackLink = startCategories.firstOrNull()?.links?.getGames
        // The event is reported even when the fallback link exists, so a missing link is logged
        // and not silently replaced.
        if (selectedLink == null) {
            AppMetrica.reportEvent(
                """
                    Link for GET_GAMES is null:
                    selectedCategory: $selectedCategory
                    firstCategory: ${startCategories.firstOrNull()}
                """.trimIndent()
            )
        }

        paginator = CategoryGamesPaginator(
            initialGroup = initialGroup,
            initialKey = selectedLink ?: fallbackLink,
            onLoadUpdated = { isLoading ->
                mutableState.update { state -> state.copy(isLoading = isLoading) }
            },
            onRequest = { url, group ->
                repository.getCategoryGames(url, group)
            },
            getNextKey = { it.nextPageLink.orEmpty() },
            onSuccess = { response, _ ->
                mutableState.emit(
                    mutableState.value.run {
                        // Concatenates the new page onto earlier ones, so two pages of 20 give 40
                        // games.
                        val allGames = gamesAll + response.games
                        copy(
                            gamesAll = allGames,
                            gamesFiltered = when (selectedType) {
                                GameType.ALL -> allGames
                                else -> allGames.filter { it.type.type == selectedType }
                            },
                            state = State.Loaded
                        )
                    }
                )
            })
    }

    private fun loadNativeAd() {
        getAdJobs.add(
            launchOnMain {
                // Clears the previous ad first so it is not shown while the new one is fetched.
                // The job is kept in getAdJobs.
                mutableState.emit(mutableState.value.copy(nativeAd = null))
                val nativeAd = adManager.getNativeAd()
                mutableState.emit(
                    mutableState.value.copy(
                        nativeAd = nativeAd
                    )
                )
            }
        )
    }

}
