// Stand-in for the AppLovin MAX SDK, which is not on the classpath here; only the members the app
// calls. No ad service is reached: initialisation completes at once on the main thread.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    private var mediationProvider: String? = null

    fun setMediationProvider(mediationProvider: String) {
        this.mediationProvider = mediationProvider
    }

    fun initializeSdk(listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class AppLovinSdkConfiguration internal constructor()
