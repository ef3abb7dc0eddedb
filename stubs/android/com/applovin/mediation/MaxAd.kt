// Stand-in for the AppLovin MAX SDK, which is not on the classpath here; only the members the app
// calls.
package com.applovin.mediation

interface MaxAd {
    val adUnitId: String
    val networkName: String
    val placement: String?
    val revenue: Double
    val revenuePrecision: String
}

interface MaxError {
    val mediatedNetworkErrorCode: Int
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

/** The ad every stand-in request loads: no network served it, so it earned nothing. */
internal class LoadedMaxAd(override val adUnitId: String) : MaxAd {
    override val networkName = "AppLovin"
    override val placement: String? = null
    /**
     * This is always zero here, where the SDK reports what the ad earned.
     */
    override val revenue = 0.0
    override val revenuePrecision = "undefined"
}
