// Stand-in for the AppLovin MAX SDK, which is not on the classpath here; only the members the app
// calls. Every request loads at once an ad whose texts name the ad unit it was requested for.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.LoadedMaxAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdExpired(ad: MaxAd) {}
}

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * The views are filled with fixed texts built from the ad unit id, and zero revenue is
     * reported. No request is made, so it never fails, unlike the SDK, which fetches an ad.
     */
    fun loadAd(nativeAdView: MaxNativeAdView) {
        val ad = LoadedMaxAd(adUnitId)
        Handler(Looper.getMainLooper()).post {
            nativeAdView.titleTextView.text = "Ad $adUnitId"
            nativeAdView.findViewById<TextView>(nativeAdView.binder.bodyTextViewId)?.text = "Ad unit $adUnitId"
            nativeAdView.findViewById<TextView>(nativeAdView.binder.advertiserTextViewId)?.text = adUnitId
            nativeAdView.callToActionButton.text = "Open"
            listener?.onNativeAdLoaded(nativeAdView, ad)
            revenueListener?.onAdRevenuePaid(ad)
        }
    }
}

class MaxNativeAdViewBinder private constructor(
    internal val layoutResourceId: Int,
    internal val titleTextViewId: Int,
    internal val bodyTextViewId: Int,
    internal val advertiserTextViewId: Int,
    internal val callToActionButtonId: Int,
) {
    class Builder(private val layoutResourceId: Int) {
        private var titleTextViewId = 0
        private var bodyTextViewId = 0
        private var advertiserTextViewId = 0
        private var callToActionButtonId = 0

        fun setTitleTextViewId(id: Int) = apply { titleTextViewId = id }
        fun setBodyTextViewId(id: Int) = apply { bodyTextViewId = id }
        fun setAdvertiserTextViewId(id: Int) = apply { advertiserTextViewId = id }
        fun setCallToActionButtonId(id: Int) = apply { callToActionButtonId = id }
        /**
         * These setters ignore the id and only return the builder, so nothing is ever bound to the
         * icon, media or options views. The AppLovin SDK binder keeps these ids.
         */
        fun setIconImageViewId(id: Int) = this
        fun setMediaContentViewGroupId(id: Int) = this
        fun setOptionsContentViewGroupId(id: Int) = this

        fun build() = MaxNativeAdViewBinder(
            layoutResourceId, titleTextViewId, bodyTextViewId, advertiserTextViewId, callToActionButtonId
        )
    }
}

class MaxNativeAdView(internal val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true)
    }

    val titleTextView: TextView = requireViewById(binder.titleTextViewId)
    val callToActionButton: Button = requireViewById(binder.callToActionButtonId)
}
