/*
 * Splash screen states: loading with a progress value, ready with loaded app data, or failure.
 */
package ru.talbetra.hello.ui.screens.splash.state

import ru.talbetra.hello.domain.ApplicationDataBusiness

sealed class ScreenState {
    data class Initialize(val progress: Float = 0.0f) : ScreenState()
    data class ShowNext(val appData: ApplicationDataBusiness) : ScreenState()
    object Error : ScreenState()
}
