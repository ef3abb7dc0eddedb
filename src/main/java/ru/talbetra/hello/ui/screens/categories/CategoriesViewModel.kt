/*
 * Builds the categories screen state from in-memory app data and a native ad, and exposes it as a
 * read-only StateFlow. initialize starts two independent jobs through launchOnMain: one builds the
 * categories, the other loads the ad. changeGroup rebuilds the categories for a newly chosen
 * group. Every update copies the current state, so fields it does not set are kept.
 */
package ru.talbetra.hello.ui.screens.categories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.categories.state.ScreenState

class CategoriesViewModel(
    private val repository: Repository,
    private val adManager: AdManager,
    private val appData: ApplicationDataBusiness
) : BaseViewModel() {
    /**
     * Only this class emits; the screen observes the read-only state below.
     */
    private val mutableState = MutableStateFlow(ScreenState())
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()

    fun initialize() {
        loadCategoriesFirstly()
        loadAd()
    }

    /**
     * Сменить группу в категориях
     */
    fun changeGroup(group: GameGroup) {
        launchOnMain {
            val currentState = mutableState.value

            // Example: start categories [A, B, C] give otherCategories [B, C], and A becomes the
            // base of the main category; an empty list gives a null mainCategory.
            val otherCategories = appData.startCategories.filterIndexed { index, _ -> index != 0 }
            val firstCategory = appData.startCategories.firstOrNull()
            // If no group's sort matches, the main category keeps A's other fields but gets an
            // empty games list.
            val mainCategory = firstCategory?.copy(
                games = appData
                    .groups
                    .find { it.sort == group }?.games ?: emptyList()
            )
            mutableState.emit(
                currentState.copy(
                    selectedGroup = group,
                    mainCategory = mainCategory,
                    otherCategories = otherCategories
                )
            )
        }
    }

    /**
     * Same split as changeGroup, but it looks up games for the group already in the state.
     */
    private fun loadCategoriesFirstly() {
        launchOnMain {
            val currentState = mutableState.value

            val otherCategories = appData.startCategories.filterIndexed { index, _ -> index != 0 }
            val firstCategory = appData.startCategories.firstOrNull()
            val mainCategory = firstCategory?.copy(
                games = appData
                    .groups
                    .find { it.sort == currentState.selectedGroup }?.games ?: emptyList()
            )
            // group is not set here: the featured games follow the selected group, which is BEST
            // until the user picks another and stays so when the screen is entered again.
            mutableState.emit(
                currentState.copy(
                    mainCategory = mainCategory,
                    otherCategories = otherCategories
                )
            )
        }
    }

    private fun loadAd() {
        // The job is added to getAdJobs, a list from the base view model.
        getAdJobs.add(
            launchOnMain {
                // Clearing first hides an earlier ad during the fetch; the state is read again
                // afterwards so category updates made meanwhile are kept.
                mutableState.emit(mutableState.value.copy(nativeAd = null))
                val ad = adManager.getNativeAd()
                mutableState.emit(mutableState.value.copy(nativeAd = ad))
            }
        )
    }
}
