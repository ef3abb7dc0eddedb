/*
 * Shows interstitial, app-open and native ads from one of two networks, picked once by device
 * language: Russian-language devices use the Yandex Mobile Ads loaders, all others use AppLovin
 * MAX objects. initialize stores unit ids and switches and builds the Yandex loaders, loadAdId
 * fetches the advertising id, and loadAllAds waits for both before starting the first loads.
 * Shared boolean flags stop duplicate loads and overlapping app-open shows, and the listeners
 * clear them and start a new load after each dismissal or failure. Native ads are buffered up to
 * three per network and handed out by getNativeAd. isAdsInitialized is never written here, so the
 * owner must set it before any load can start.
 */
package ru.talbetra.hello.managers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

import io.appmetrica.analytics.AdRevenue
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica

import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.talbetra.hello.R

class AdManagerImpl(
    private val context: Context
) : AdManager {
    /**
     * Needed only on the AppLovin path: the interstitial is created with this activity, and
     * loadInterAd and showInterAd check it for non-null before touching that interstitial.
     */
    override var activity: Activity? = null
    /**
     * Every load method and the ready branch of getNativeAd require this to be true, and nothing
     * in this class sets it.
     */
    override var isAdsInitialized = false

    // BOOLEAN STATUSES
    var isInterAdLoading = false
    /**
     * Guard read by loadOpenAd. Listeners reset it before calling loadOpenAd again, otherwise the
     * retry would return early.
     */
    var isOpenAdLoading = false
    /**
     * Blocks showOpenAd while an app-open ad is on screen.
     */
    var isOpenAdShowing = false
    /**
     * Epoch milliseconds of the last interstitial dismissal. Zero means none has been shown yet,
     * which lets the first interstitial skip the interval check.
     */
    var lastInterShowTime = 0L
    /**
     * Master switch. When false, initialize builds no loaders and every show and load path does
     * nothing.
     */
    private var isAllAdsEnabled = false
    /**
     * Set only as the last step of initialize. loadAllAds and getNativeAd poll until it is true.
     */
    private var isInitializedByApi = false
    private var isNativesEnabled = false
    private var isOpenEnabled = false

    /**
     * Minimum gap between interstitials, used by isCanShowInterByTimer.
     */
    private var interShowIntervalInSeconds = 0
    /**
     * Filled by loadAdId. The show methods and loadAllAds do nothing, or wait, until it is
     * non-null.
     */
    override var adId: String? = null

    // AD UNIDS
    private var admobInterUid = ""
    /**
     * An empty id marks a unit as not configured. The lazy loaders and request configs below then
     * resolve to null, and calls made through them become no-ops.
     */
    private var admobOpenUid = ""
    private var admobNativeUid = ""
    private var applovinInterUid = ""
    private var applovinOpenUid = ""
    private var applovinNativeUid = ""
    private var yaInterUid = ""
    private var yaOpenUid = ""
    private var yaNativeUid = ""

    // INSTANCES
    private var yaInterAdLoader: InterstitialAdLoader? = null
    /**
     * Holds at most one loaded Yandex interstitial. It is set to null after dismissal or a failed
     * show, so the next showInterAd call starts a load instead of showing.
     */
    private var yaInterAd: InterstitialAd? = null
    private var yaOpenAdLoader: AppOpenAdLoader? = null
    private var yaNativeAdLoader: NativeAdLoader? = null
    private var yaOpenAd: AppOpenAd? = null
    private var admobInterAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    private var admobOpenAd: com.google.android.gms.ads.appopen.AppOpenAd? = null

    // NATIVES
    private val yaNativeAdsList = mutableListOf<NativeAd>()
    private val admobNativeAdsList = mutableListOf<com.google.android.gms.ads.nativead.NativeAd>()
    /**
     * These two lists are appended together in onNativeAdLoaded and removed from together in
     * getNativeAd, so the same index in each belongs to the same ad.
     */
    val applovinNativeAdViewsList = mutableListOf<MaxNativeAdView>()
    val applovinNativeAdsList = mutableListOf<MaxAd>()
    private val applovinNativeAdsForDeleteList = mutableListOf<MaxAd>()
    /**
     * Reads admobNativeUid when first accessed. If a native ad fails to load, it falls back to one
     * AppLovin native load.
     */
    private val admobNativeAdLoader: AdLoader by lazy {
        AdLoader.Builder(context, admobNativeUid)
            .forNativeAd {
                Log.e("#####", "admob native Loaded")
                admobNativeAdsList.add(it)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Log.e("#####", "admob native load failed")

                    // The same binder setup appears in three places. Any change to the
                    // applovin_ad_native layout ids must be made in all of them.
                    val adView =
                        MaxNativeAdView(
                            MaxNativeAdViewBinder.Builder(R.layout.applovin_ad_native)
                                .setTitleTextViewId(R.id.title)
                                .setBodyTextViewId(R.id.body)
                                .setAdvertiserTextViewId(R.id.sponsored)
                                .setIconImageViewId(R.id.icon)
                                .setMediaContentViewGroupId(R.id.media)
                                .setOptionsContentViewGroupId(R.id.ad_options)
                                .setCallToActionButtonId(R.id.call_to_action)
                                .build(),
                            context
                        )
                    Log.e("#####", "start load applovine native")
                    applovinNativeAdLoader?.loadAd(adView)
                }
            })
            .build()
    }
    private val admobNativeRequest: AdRequest by lazy {
        AdRequest.Builder().build()
    }
    /**
     * A loaded callback with a null view counts as a failure here, just like onNativeAdLoadFailed.
     * Both call loadNativeAd straight away, with no delay, and it loads again only while fewer
     * than three views are buffered.
     */
    private val applovinNativeAdListener by lazy {
        object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                if (nativeAdView != null) {
                    applovinNativeAdViewsList.add(nativeAdView)
                    applovinNativeAdsList.add(ad)
                    Log.e("#####", "applovin native loaded")
                    Log.e("#####", applovinNativeAdViewsList.size.toString())
                } else {
                    Log.e("#####", "applovin native load failed")

                    loadNativeAd()
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.e("#####", "applovin native load failed")
                super.onNativeAdLoadFailed(adUnitId, error)
                loadNativeAd()
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                Log.e("#####", "applovin native expired")
                super.onNativeAdExpired(ad)
            }
        }
    }

    // ADSLISTENERS
    private val applovinOpenAdListener by lazy {
        object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                isOpenAdLoading = false
            }

            override fun onAdDisplayed(ad: MaxAd) {
                isOpenAdShowing = true
            }

            /**
             * Both flags are cleared before loadOpenAd, because loadOpenAd returns early while
             * isOpenAdLoading is true.
             */
            override fun onAdHidden(ad: MaxAd) {
                isOpenAdShowing = false
                isOpenAdLoading = false
                loadOpenAd()
            }

            override fun onAdClicked(ad: MaxAd) {
                isOpenAdShowing = false
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isOpenAdLoading = false
                loadOpenAd()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                isOpenAdLoading = false
                loadOpenAd()
            }
        }
    }

    /**
     * Keeps the AppLovin interstitial reloaded. Only onAdHidden updates lastInterShowTime, so a
     * failed display does not restart the interval.
     */
    private val applovinInterAdListener by lazy {
        object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                isInterAdLoading = false
            }

            override fun onAdHidden(ad: MaxAd) {
                lastInterShowTime = Date().time
                isInterAdLoading = false
                loadInterAd()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isInterAdLoading = false
                // A mediated network error code of 1 ends retries. Any other code triggers an
                // immediate new load.
                if (error.mediatedNetworkErrorCode != 1) {
                    loadInterAd()
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                isInterAdLoading = false
                loadInterAd()
            }

            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
        }
    }

    // AD LOADERS
    private val applovinNativeAdLoader: MaxNativeAdLoader? by lazy {
        if (applovinNativeUid.isEmpty()){
            null
        } else {
            MaxNativeAdLoader(applovinNativeUid, context).apply {
                setNativeAdListener(applovinNativeAdListener)
                setRevenueListener { sentAdRevenue(AdType.NATIVE, it) }
            }
        }
    }
    /**
     * Null when no AppLovin app-open unit is configured. Revenue from it is reported with
     * AdType.OTHER.
     */
    private val applovinOpenAd: MaxAppOpenAd? by lazy {
        if (applovinOpenUid.isEmpty()) {
            null
        } else {
            MaxAppOpenAd(applovinOpenUid, context).apply {
                setListener(applovinOpenAdListener)
                setRevenueListener { sentAdRevenue(AdType.OTHER, it) }
            }
        }
    }
    /**
     * The result is cached, so a null activity at first access would leave this null for good. For
     * that reason the callers check activity before reading it.
     */
    private val applovinInterAd: MaxInterstitialAd? by lazy {
        if (applovinInterUid.isEmpty()) {
            null
        } else {
            if (activity == null) {
                null
            } else {
                MaxInterstitialAd(applovinInterUid, activity!!).apply {
                    setListener(applovinInterAdListener)
                    setRevenueListener { sentAdRevenue(AdType.INTERSTITIAL, it) }
                }
            }
        }
    }

    // ADS REQUEST CONFIGS
    private val yaNativeRequestConfig: NativeAdRequestConfiguration? by lazy {
        if (yaNativeUid.isEmpty()){
            null
        } else {
            NativeAdRequestConfiguration.Builder(yaNativeUid)
                .setShouldLoadImagesAutomatically(true)
                .build()
        }
    }

    private val yaInterRequestConfig: AdRequestConfiguration? by lazy {
        if (yaInterUid.isEmpty()){
            null
        } else {
            AdRequestConfiguration.Builder(yaInterUid).build()
        }
    }

    private val yaOpenRequestConfig: AdRequestConfiguration? by lazy {
        if (yaOpenUid.isEmpty()){
            null
        } else {
            AdRequestConfiguration.Builder(yaOpenUid).build()
        }
    }

    private val admobInterRequest: AdRequest by lazy {
        AdRequest.Builder().build()
    }

    private val admobOpenRequest: AdRequest by lazy {
        AdRequest.Builder().build()
    }

    // ANOTHER PROPERTIES
    private val isRusLocate by lazy {
        // Evaluated once, so a locale change while the app runs does not switch networks. "ru"
        // selects Yandex and anything else selects AppLovin.
        Locale.getDefault().language == "ru"
    }

    override fun destroyApplovinAds() {}

    /**
     * Copies every id and switch, then, only for a Russian locale with ads enabled, builds the
     * Yandex loaders and wires their callbacks. AppLovin objects are built lazily later, from the
     * ids stored here.
     */
    override fun initialize(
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
    ) {
        this.admobInterUid = admobInterUid
        this.admobOpenUid = admobOpenUid
        this.admobNativeUid = admobNativeUid
        this.applovinInterUid = applovinInterUid
        this.applovinOpenUid = applovinOpenUid
        this.applovinNativeUid = applovinNativeUid
        this.yaInterUid = yaInterUid
        this.yaOpenUid = yaOpenUid
        this.yaNativeUid = yaNativeUid

        this.isAllAdsEnabled = isAllAdsEnabled
        this.isNativesEnabled = isNativesEnabled
        this.isOpenEnabled = isOpenEnabled
        this.interShowIntervalInSeconds = interShowIntervalInSeconds

        if (isAllAdsEnabled) {
            if (isRusLocate) {
                // The native loader exists only when natives are enabled and a unit id is present.
                // Otherwise yaNativeAdLoader stays null and Yandex native loads do nothing.
                if (isNativesEnabled && yaNativeUid.isNotEmpty()) {
                    yaNativeAdLoader = NativeAdLoader(context).apply {
                        setNativeAdLoadListener(object : NativeAdLoadListener {
                            override fun onAdLoaded(nativeAd: NativeAd) {
                                yaNativeAdsList.add(nativeAd)
                            }

                            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                                if (adRequestError.code != 2){
                                    // errors with code 2 are not retried
                                    val delayInMilliseconds: Long = 200

                                    // Retries after 200 ms on the main looper. loadNativeAd then
                                    // checks the buffer size again before requesting.
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.postDelayed({
                                        loadNativeAd()
                                    }, delayInMilliseconds)
                                }
                            }
                        })
                    }
                }

                // Created whenever a unit id exists, even if no interstitial is later shown. With
                // a null loader, the ?. call below does nothing.
                yaInterAdLoader = if (yaInterUid.isEmpty()){
                    null
                } else {
                    InterstitialAdLoader(context)
                }
                yaInterAdLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        yaInterAd = interstitialAd
                        isInterAdLoading = false
                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                        // The loading flag is cleared first so that the immediate retry in
                        // loadInterAd passes its guard.
                        isInterAdLoading = false
                        loadInterAd()
                    }
                })

                // Like the native loader, this one is created only when app-open ads are enabled
                // and a unit id is present.
                if (isOpenEnabled && yaOpenUid.isNotEmpty()) {
                    yaOpenAdLoader = AppOpenAdLoader(context).apply {
                        setAdLoadListener(object : AppOpenAdLoadListener {
                            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                                yaOpenAd = appOpenAd
                                isOpenAdLoading = false
                            }

                            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                                isOpenAdLoading = false
                                loadOpenAd()
                            }
                        })
                    }
                }
            }
        }

        // Set after all fields and loaders are ready, so code waiting on this flag sees a complete
        // configuration.
        isInitializedByApi = true
    }

    override fun loadAdId() {
        // Runs on the IO dispatcher because the advertising id lookup blocks. A null id or any
        // exception starts a new coroutine after 200 ms, so it keeps retrying until an id is
        // found.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            try {
                val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                idInfo.id?.let {
                    adId = it
                } ?: run {
                    delay(200)
                    loadAdId()
                }
            } catch (e: Exception) {
                delay(200)
                loadAdId()
            }
        }
    }

    /**
     * Returns a Yandex NativeAd, an AppLovin MaxNativeAdView, or Unit. While the chosen buffer is
     * empty it suspends in 200 ms steps until a load listener adds an ad.
     */
    override suspend fun getNativeAd(): Any? {
        return if (isAllAdsEnabled && isNativesEnabled && isAdsInitialized && adId != null && isInitializedByApi) {
            if (isRusLocate) {
                if (yaNativeAdsList.isEmpty()) {
                    delay(200)
                    getNativeAd()
                } else {
                    // Each ad taken triggers a top-up request, so the buffer refills toward three.
                    val nativeAd = yaNativeAdsList.removeFirstOrNull()
                    loadNativeAd()
                    nativeAd
                }
            } else {
                if (applovinNativeAdViewsList.isEmpty()) {
                    delay(200)
                    getNativeAd()
                } else {
                    // The view is returned, and its paired MaxAd is moved to
                    // applovinNativeAdsForDeleteList.
                    val nativeView = applovinNativeAdViewsList.removeFirstOrNull()
                    Log.e("#####", "${applovinNativeAdViewsList.size}" + "-")
                    val nativeAd = applovinNativeAdsList.removeFirstOrNull()
                    nativeAd?.let {
                        applovinNativeAdsForDeleteList.add(it)
                    }
                    loadNativeAd()
                    nativeView
                }
            }
        } else {
            // Keeps waiting while isAdsInitialized is false and either initialize has not run or
            // it enabled natives. Otherwise it returns Unit. For example, after initialize with
            // natives disabled, it returns Unit at once. If isAdsInitialized is true but adId is
            // still null, it also returns Unit at once.
            if (!isAdsInitialized && (!isInitializedByApi || (isAllAdsEnabled && isNativesEnabled))) {
                delay(200)
                getNativeAd()
            } else {
                Unit
            }
        }
    }

    /**
     * Shows nothing on a call that finds no ready ad. It starts a load instead, so the ad can be
     * shown on a later call, subject to the interval timer.
     */
    override fun showInterAd(activity: Activity) {
        if (isAllAdsEnabled && isInitializedByApi && adId != null) {
            if (isRusLocate) {
                if (yaInterAd == null) {
                    loadInterAd()
                } else {
                    if (isCanShowInterByTimer()) {
                        // The listener is attached just before showing. Both dismissal and a
                        // failed show detach it, drop the ad and request a new one.
                        yaInterAd?.setAdEventListener(object : InterstitialAdEventListener {
                            override fun onAdShown() {}
                            override fun onAdFailedToShow(error: AdError) {
                                yaInterAd?.setAdEventListener(null)
                                yaInterAd = null
                                isInterAdLoading = false
                                loadInterAd()
                            }

                            override fun onAdDismissed() {
                                lastInterShowTime = Date().time
                                yaInterAd?.setAdEventListener(null)
                                yaInterAd = null
                                isInterAdLoading = false
                                loadInterAd()
                            }

                            override fun onAdClicked() {}
                            override fun onAdImpression(impressionData: ImpressionData?) {}
                        })
                        yaInterAd?.show(activity)
                    }
                }
            } else {
                // Checks the stored activity rather than the parameter, because the AppLovin
                // interstitial was created with the stored one.
                if (this.activity != null) {
                    applovinInterAd?.let {
                        if (it.isReady) {
                            if (isCanShowInterByTimer()) {
                                it.showAd()
                            }
                        } else {
                            loadInterAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike interstitials, app-open ads have no interval timer. isOpenAdShowing alone prevents a
     * second show while one is visible.
     */
    override fun showOpenAd(activity: Activity) {
        if (isAllAdsEnabled && isOpenEnabled && !isOpenAdShowing && isInitializedByApi && adId != null) {
            if (isRusLocate) {
                if (yaOpenAd == null) {
                    loadOpenAd()
                } else {
                    // isOpenAdShowing is set in onAdShown rather than before show, so a call made
                    // before that callback can still pass the guard.
                    yaOpenAd!!.setAdEventListener(object : AppOpenAdEventListener {
                        override fun onAdShown() {
                            isOpenAdShowing = true
                        }

                        override fun onAdFailedToShow(error: AdError) {
                            yaOpenAd?.setAdEventListener(null)
                            yaOpenAd = null
                            isOpenAdShowing = false
                            isOpenAdLoading = false
                            loadOpenAd()
                        }

                        override fun onAdDismissed() {
                            yaOpenAd?.setAdEventListener(null)
                            yaOpenAd = null
                            isOpenAdShowing = false
                            isOpenAdLoading = false
                            loadOpenAd()
                        }

                        override fun onAdClicked() {}
                        override fun onAdImpression(impressionData: ImpressionData?) {}
                    })
                    yaOpenAd?.show(activity)
                }
            } else {
                applovinOpenAd?.let {
                    if (it.isReady) {
                        it.showAd()
                    } else {
                        loadOpenAd()
                    }
                }
            }
        }
    }

    /**
     * Polls every 200 ms on the main looper until initialize has run and adId is known. Each load
     * it starts also checks isAdsInitialized and does nothing if that is still false.
     */
    override fun loadAllAds() {
        if (isInitializedByApi && adId != null) {
            loadOpenAd()
            loadInterAd()
            preloadAllNativeAds()
        } else {
            val delayInMilliseconds: Long = 200
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                loadAllAds()
            }, delayInMilliseconds)
        }
    }

    /**
     * Runs on the main dispatcher and sends at most one request per call. The limit of three
     * counts only delivered ads, not requests still in flight.
     */
    fun loadNativeAd() {
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            if (isAllAdsEnabled && isNativesEnabled && isAdsInitialized && isInitializedByApi) {
                if (isRusLocate) {
                    if (yaNativeAdsList.size < 3) {
                        yaNativeRequestConfig?.let {
                            yaNativeAdLoader?.loadAd(it)
                        }
                    }
                } else {
                    if (applovinNativeAdViewsList.size < 3) {
                        val adView =
                            MaxNativeAdView(
                                MaxNativeAdViewBinder.Builder(R.layout.applovin_ad_native)
                                    .setTitleTextViewId(R.id.title)
                                    .setBodyTextViewId(R.id.body)
                                    .setAdvertiserTextViewId(R.id.sponsored)
                                    .setIconImageViewId(R.id.icon)
                                    .setMediaContentViewGroupId(R.id.media)
                                    .setOptionsContentViewGroupId(R.id.ad_options)
                                    .setCallToActionButtonId(R.id.call_to_action)
                                    .build(),
                                context
                            )
                        Log.e("#####", "start load applovine native")
                        applovinNativeAdLoader?.loadAd(adView)
                    }
                }
            }
        }
    }

    /**
     * Sends three requests regardless of how many ads are already buffered, to fill the buffer at
     * startup.
     */
    private fun preloadAllNativeAds() {
        if (isAllAdsEnabled && isNativesEnabled && isAdsInitialized && isInitializedByApi) {
            if (isRusLocate) {
                repeat(3) {
                    yaNativeRequestConfig?.let {
                        yaNativeAdLoader?.loadAd(it)
                    }
                }
            } else {
                repeat(3) {
                    val adView =
                        MaxNativeAdView(
                            MaxNativeAdViewBinder.Builder(R.layout.applovin_ad_native)
                                .setTitleTextViewId(R.id.title)
                                .setBodyTextViewId(R.id.body)
                                .setAdvertiserTextViewId(R.id.sponsored)
                                .setIconImageViewId(R.id.icon)
                                .setMediaContentViewGroupId(R.id.media)
                                .setOptionsContentViewGroupId(R.id.ad_options)
                                .setCallToActionButtonId(R.id.call_to_action)
                                .build(),
                            context
                        )
                    Log.e("#####", "start load applovine native")
                    applovinNativeAdLoader?.loadAd(adView)
                }
            }
        }
    }

    /**
     * The flag is set before the request and cleared only by the listeners, or below when no
     * activity is found. This keeps to one interstitial load at a time.
     */
    fun loadInterAd() {
        if (!isInterAdLoading && isAdsInitialized && isAllAdsEnabled && isInitializedByApi) {
            isInterAdLoading = true
            if (isRusLocate) {
                yaInterRequestConfig?.let {
                    yaInterAdLoader?.loadAd(it)
                }
            } else {
                if (activity != null) {
                    applovinInterAd?.loadAd()
                } else {
                    // Without an activity the AppLovin interstitial cannot be created. So it
                    // checks again after 2000 ms, and if the activity is still missing it clears
                    // the flag and calls itself, polling every 2 s.
                    val delayInMilliseconds: Long = 2000
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (activity != null){
                            applovinInterAd?.loadAd()
                        } else {
                            isInterAdLoading = false
                            loadInterAd()
                        }
                    }, delayInMilliseconds)
                }
            }
        }
    }

    /**
     * Starts at most one app-open load at a time. The listeners clear isOpenAdLoading on success
     * or failure.
     */
    fun loadOpenAd() {
        if (!isOpenAdLoading && isAdsInitialized && isAllAdsEnabled && isOpenEnabled && isInitializedByApi) {
            isOpenAdLoading = true
            if (isRusLocate) {
                yaOpenRequestConfig?.let { yaOpenAdLoader?.loadAd(it) }
            } else {
                applovinOpenAd?.loadAd()
            }
        }
    }

    /**
     * Reports each AppLovin paid event to AppMetrica in USD, tagged with the given ad type and the
     * ad's network, placement, unit and precision.
     */
    private fun sentAdRevenue(adType: AdType, ad: MaxAd) {
        // Building the ad revenue object with the factory method newBuilder().
        val adRevenue = AdRevenue.newBuilder(ad.revenue, Currency.getInstance("USD"))
            .withAdNetwork(ad.networkName)
            .withAdPlacementName(ad.placement)
            .withAdType(adType)
            .withAdUnitId(ad.adUnitId)
            .withPrecision(ad.revenuePrecision)
            .build()
        // Sending the data about ad revenue.
        AppMetrica.reportAdRevenue(adRevenue)

    }

    /**
     * Allows a show when more than the interval has passed since the last dismissal, or when none
     * has happened yet. Example: with an interval of 30, the limit is 30000 ms, so 25000 ms after
     * a dismissal it returns false and 31000 ms after it returns true.
     */
    private fun isCanShowInterByTimer(): Boolean {
        val currentTimeInMillis = Date().time
        return (currentTimeInMillis - lastInterShowTime > interShowIntervalInSeconds * 1000 || lastInterShowTime == 0L)
    }
}
