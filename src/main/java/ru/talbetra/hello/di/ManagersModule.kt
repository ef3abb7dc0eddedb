/*
 * Koin module that registers the ad and shared-preferences managers as app-wide singletons, each
 * built with the Android context.
 */
package ru.talbetra.hello.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.managers.AdManagerImpl
import ru.talbetra.hello.managers.SharedPrefsManager
import ru.talbetra.hello.managers.SharedPrefsManagerImpl

object ManagersModule {
    val managersModule = module {
        // androidContext() only resolves if Koin was started with an Android context set.
        single<AdManager> { AdManagerImpl(androidContext()) }
        single<SharedPrefsManager> { SharedPrefsManagerImpl(androidContext()) }
    }
}
