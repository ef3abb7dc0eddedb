/*
 * Sets up process-wide services when the app process starts: a separate WebView data directory for
 * secondary processes, an ad SDK chosen by the device language, the Koin dependency graph and
 * AppMetrica analytics. Each ad path ends in the same callback, which marks AdManager initialized
 * and loads all ads.
 */
package ru.talbetra.hello

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.applovin.sdk.AppLovinSdk
import com.yandex.mobile.ads.common.MobileAds
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.Locale
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.talbetra.hello.di.DataModule
import ru.talbetra.hello.di.ManagersModule
import ru.talbetra.hello.di.NetworkModule
import ru.talbetra.hello.di.ViewModelsModule
import ru.talbetra.hello.managers.AdManager

const val TABLET_DEVICE_TYPE = "tablet"

class App : Application() {

    /**
     * Resolved from Koin only when an ad callback first reads it; the lock means concurrent first
     * reads resolve it once.
     */
    private val adManager: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AdManager>()
    }

    override fun onCreate() {
        super.onCreate()

        // Each process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            // The main process, whose name equals the package name, keeps the default WebView
            // directory.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }


        val locale: Locale = Locale.getDefault()
        // A Russian default language uses the Yandex SDK; any other language uses Google Mobile
        // Ads and then AppLovin.
        if (locale.language == "ru") {

            MobileAds.initialize(this) {adManager.isAdsInitialized = true; adManager.loadAllAds()}
        } else {
            com.google.android.gms.ads.MobileAds.initialize(this) { initializationStatus ->
                AppLovinSdk.getInstance(this).setMediationProvider("max")
                // AppLovin starts only after Google Mobile Ads reports back, so ads load only once
                // both SDKs are up.
                AppLovinSdk.getInstance(this).initializeSdk { configuration ->

                    adManager.isAdsInitialized = true; adManager.loadAllAds()
                }
            }
        }

        startKoin {
            androidContext(this@App)

            modules(
                ViewModelsModule.viewModelsModule,
                DataModule.dataModule,
                NetworkModule.networkModule,
                ManagersModule.managersModule
            )
        }

        // A system property named appmetrica.api.key, when set, overrides the built-in key.
        val config = AppMetricaConfig.newConfigBuilder(System.getProperty("appmetrica.api.key", YA_METRICS_API_KEY))
            .withLogs()
            .build()
        AppMetrica.activate(this, config)
        AppMetrica.enableActivityAutoTracking(
            this
        )
    }

    private companion object {
        const val YA_METRICS_API_KEY = "YOUR_APPMETRICA_API_KEY"
    }
}
