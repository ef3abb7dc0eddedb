/*
 * Loads a link's favorite games and a native ad into one state flow that the screen reads.
 * initialize starts both loads as separate coroutines, so either may finish first. Each one copies
 * the latest state when it emits, which keeps the field the other has already set.
 */
package ru.talbetra.hello.ui.screens.favorite

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.favorite.state.ScreenState

class FavoriteViewModel(
    private val repository: Repository,
    private val adManager: AdManager,
) : BaseViewModel() {

    /**
     * Only this class writes the state, and readers get the read-only view below.
     */
    private val _state: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState())
    val state: StateFlow<ScreenState> = _state.asStateFlow()

    fun initialize(link: String) {
        loadFavoriteGames(link)
        loadAd()
    }

    private fun loadFavoriteGames(link: String) {
        launchOnMain {
            // The repository call runs through withIo, and its result replaces the whole games
            // list.
            val games = withIo { repository.getFavoriteGames(link) }
            _state.emit(
                _state.value.copy(
                    games = games
                )
            )
        }
    }

    private fun loadAd() {
        // Clear the current ad before requesting a new one
        getAdJobs += launchOnMain {
            _state.emit(
                _state.value.copy(
                    nativeAd = null,
                )
            )

            // Until this returns, the state holds no ad, and the job is added to getAdJobs.
            val nativeAd = adManager.getNativeAd()

            _state.emit(
                _state.value.copy(
                    nativeAd = nativeAd,
                )
            )
        }
    }
}
