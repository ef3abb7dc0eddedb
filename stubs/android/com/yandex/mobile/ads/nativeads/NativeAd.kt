// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves; only the members the app
// calls. Every request loads at once an ad whose texts name the ad unit it was requested for.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequestError

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(nativeAdRequestConfiguration: NativeAdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdLoaded(NativeAd(nativeAdRequestConfiguration.adUnitId))
        }
    }
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun setShouldLoadImagesAutomatically(shouldLoadImagesAutomatically: Boolean) = this

        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAd internal constructor(private val adUnitId: String) {
    /**
     * The media is always null here, so callers never get an aspect ratio, unlike the Yandex SDK.
     */
    val adAssets = NativeAdAssets(media = null)

    fun bindNativeAd(binder: NativeAdViewBinder) {
        binder.titleView?.text = "Ad $adUnitId"
        binder.bodyView?.text = "Ad unit $adUnitId"
        binder.callToActionView?.text = "Open"
        binder.sponsoredView?.text = adUnitId
    }
}

class NativeAdAssets internal constructor(val media: NativeAdMedia?)

class NativeAdMedia internal constructor(val aspectRatio: Float)

class NativeAdViewBinder private constructor(
    internal val titleView: TextView?,
    internal val bodyView: TextView?,
    internal val callToActionView: TextView?,
    internal val sponsoredView: TextView?,
) {
    class Builder(nativeAdView: NativeAdView) {
        private var titleView: TextView? = null
        private var bodyView: TextView? = null
        private var callToActionView: TextView? = null
        private var sponsoredView: TextView? = null

        fun setTitleView(view: TextView?) = apply { titleView = view }
        fun setBodyView(view: TextView?) = apply { bodyView = view }
        fun setCallToActionView(view: TextView?) = apply { callToActionView = view }
        fun setSponsoredView(view: TextView?) = apply { sponsoredView = view }
        /**
         * The domain, warning, feedback, icon and media views are ignored here, so only the title,
         * body, call to action and sponsored views get text. The Yandex SDK binds these views too.
         */
        fun setDomainView(view: TextView?) = this
        fun setWarningView(view: TextView?) = this
        fun setFeedbackView(view: ImageView?) = this
        fun setIconView(view: ImageView?) = this
        fun setMediaView(view: MediaView?) = this

        fun build() = NativeAdViewBinder(titleView, bodyView, callToActionView, sponsoredView)
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
