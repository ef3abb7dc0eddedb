/*
 * Defines static composition locals that give composables the top bar, app data and alert state,
 * the Activity and the preferences manager. Each must be supplied by an ancestor provider, since
 * reading one without a provider throws.
 */
@file:JvmName("CompositionLocalKt")

package ru.talbetra.hello.ui

import android.app.Activity

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import ru.talbetra.hello.managers.SharedPrefsManager
import ru.talbetra.hello.ui.state.AppAlertState
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.state.AppTopBarState

/**
 * Static locals do not track individual reads, so providing a new value recomposes the whole
 * subtree below the provider.
 */
val LocalTopBarState: ProvidableCompositionLocal<AppTopBarState> = staticCompositionLocalOf {
    error("No AppTopBarState provided")
}

val LocalAppDataState: ProvidableCompositionLocal<AppDataState> = staticCompositionLocalOf {
    error("No AppSettingsState provided")
}


val LocalAppAlertState: ProvidableCompositionLocal<AppAlertState> = staticCompositionLocalOf {
    error("No AppAlertState provided")
}

val LocalActivity: ProvidableCompositionLocal<Activity> = staticCompositionLocalOf {
    error("No Activity provided")
}

val LocalSpManager = staticCompositionLocalOf<SharedPrefsManager> {
    error("No SharedPrefsManager provided")
}
