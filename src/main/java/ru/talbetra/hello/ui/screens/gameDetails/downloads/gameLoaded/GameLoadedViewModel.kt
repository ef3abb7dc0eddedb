/*
 * Holds a native ad as a read-only StateFlow. loadAd starts a coroutine through BaseViewModel's
 * launchOnMain and adds the returned job to getAdJobs.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.gameLoaded

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.ui.base.BaseViewModel

class GameLoadedViewModel(
    private val adManager: AdManager
): BaseViewModel() {

    private val _nativeAdState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val nativeAdState: StateFlow<Any?> = _nativeAdState.asStateFlow()

    fun loadAd() {
        getAdJobs.add(
            launchOnMain {
                // Emitting null first drops any earlier ad from the state before getNativeAd is
                // awaited.
                _nativeAdState.emit(null)
                _nativeAdState.emit(adManager.getNativeAd())
            }
        )
    }

}
