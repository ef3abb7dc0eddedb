// Stand-in for the AppLovin MAX SDK, which is not on the classpath here; only the members the app
// calls. Every request loads at once; showing reports displayed, the (zero) revenue, then hidden.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.LoadedMaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

class MaxAppOpenAd(adUnitId: String, context: Context) : FullscreenAd(adUnitId)

class MaxInterstitialAd(adUnitId: String, activity: Activity) : FullscreenAd(adUnitId)

abstract class FullscreenAd internal constructor(private val adUnitId: String) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * onAdLoadFailed is never called here; the SDK calls it when no ad fills.
     */
    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            isReady = true
            listener?.onAdLoaded(LoadedMaxAd(adUnitId))
        }
    }

    fun showAd() {
        isReady = false
        val ad = LoadedMaxAd(adUnitId)
        Handler(Looper.getMainLooper()).post {
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            listener?.onAdHidden(ad)
        }
    }
}
