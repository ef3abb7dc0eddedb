/*
 * Declares the contract for an ad layer. It is configured with on/off flags, an interstitial
 * interval in seconds and ad unit ids for several networks. It then loads ads and shows
 * interstitial and open ads against a supplied Activity.
 */
package ru.talbetra.hello.managers

import android.app.Activity

interface AdManager {
    fun initialize(
        isAllAdsEnabled: Boolean,
        isNativesEnabled: Boolean,
        isOpenEnabled: Boolean,
        interShowIntervalInSeconds: Int,
        admobInterUid: String,
        admobOpenUid: String,
        admobNativeUid: String,
        applovinInterUid: String,
        applovinOpenUid: String,
        applovinNativeUid: String,
        yaInterUid: String,
        yaOpenUid: String,
        yaNativeUid: String
    )

    fun loadAdId()

    fun loadAllAds()

    fun showInterAd(activity: Activity)

    fun showOpenAd(activity: Activity)

    /**
     * Suspends until a native ad is obtained; the result is untyped and may be null.
     */
    suspend fun getNativeAd(): Any?

    fun destroyApplovinAds()

    val adId: String?

    var activity: Activity?

    var isAdsInitialized: Boolean
}
