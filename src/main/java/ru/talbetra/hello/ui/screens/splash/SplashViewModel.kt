/*
 * Drives the splash screen's loading. loadApplicationData publishes an Initialize state, starts a
 * ticker that raises its progress, loads application data on IO, then stops the ticker and
 * publishes ShowNext with the data. If loading fails, the first lambda given to launchOnMain stops
 * the ticker and either retries or publishes Error. loadAds passes the loaded settings to
 * AdManager.initialize.
 */
package ru.talbetra.hello.ui.screens.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.splash.state.ScreenState

class SplashViewModel(
    private val repository: Repository,
    private val adManager: AdManager,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow<ScreenState>(ScreenState.Initialize())
    val state = mutableState.asStateFlow()

    /**
     * Counts every attempt that reaches the failure lambda, across all calls on this instance;
     * nothing shown resets it.
     */
    private var queryCounter = 0

    private var progressJob: Job? = null

    fun loadAdId() {
        // Runs in a new IO scope that is separate from the view model's own launch helpers.
        CoroutineScope(Dispatchers.IO).launch { adManager.loadAdId() }
    }

    fun loadApplicationData(needAutoRetry: Boolean = true) {
        launchOnMain(
            function = {
                stopProgressJob()
                queryCounter++

                // Failed attempts are counted across calls; after the third one the error is shown.
                if (needAutoRetry && queryCounter < 3) {
                    // The retry uses the default needAutoRetry of true. For example, a failure
                    // with the counter at 1 retries, at 2 retries again, and at 3 shows Error.
                    loadApplicationData()
                } else {
                    mutableState.update { ScreenState.Error }
                }
            }
        ) {
            // Emits a fresh Initialize on each attempt, so progress restarts for every retry.
            mutableState.emit(ScreenState.Initialize())
            launchProgressJob()
            val appData = withIo {
                repository.loadApplicationData()
            }
            stopProgressJob()
            mutableState.emit(ScreenState.ShowNext(appData))
        }
    }

    private fun launchProgressJob() {
        progressJob = launchOnIo {
            // If progress starts at 0, the 100 ticks spaced 70 ms apart reach 100 after about
            // seven seconds.
            repeat(100) {
                val state = mutableState.value
                // Once the state leaves Initialize, for example after ShowNext or Error, the
                // ticker stops emitting but keeps looping until it is cancelled.
                if (state is ScreenState.Initialize && state.progress <= 100f) {
                    withMain {
                        mutableState.emit(state.copy(progress = state.progress + 1))
                    }
                }
                delay(70)
            }
        }
    }

    private fun stopProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    fun loadAds(appData: ApplicationDataBusiness) {
        adManager.initialize(
            isAllAdsEnabled = appData.settings.isAdsActive,
            isNativesEnabled = appData.settings.isNativeEnabled,
            isOpenEnabled = appData.settings.isOpenEnabled,
            interShowIntervalInSeconds = appData.settings.showInterTime,
            admobInterUid = appData.settings.admobInterUid,
            admobOpenUid = appData.settings.admobOpenUid,
            admobNativeUid = appData.settings.admobNativeUid,
            applovinInterUid = appData.settings.applovinInterUid,
            applovinOpenUid = appData.settings.applovinOpenUid,
            applovinNativeUid = appData.settings.applovinNativeUid,
            yaInterUid = appData.settings.yaInterUid,
            yaOpenUid = appData.settings.yaOpenUid,
            yaNativeUid = appData.settings.yaNativeUid,
        )
    }
}
