@file:JvmName("ApplicationDataBusinessKt")

package ru.talbetra.hello.domain

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import ru.talbetra.hello.data.responses.AdResponse
import ru.talbetra.hello.data.responses.ApplicationResponse
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.utils.getSafeBoolean

/**
 * These must match the adType name in the response exactly; comparison is case-sensitive.
 */
private const val GOOGLE = "GOOGLE"
private const val APPLOVIN = "APPLOVIN"
private const val YANDEX = "YANDEX"

/**
 * Missing response fields fall back to false, 0, empty strings or the default green, so no setting
 * is ever null except adNativeImage.
 */
fun ApplicationResponse.toBusiness(isRuLocate: Boolean) = ApplicationDataBusiness(
    settings = AppDataSettingsBusiness(
        isNativeAdActive = applicationData?.isAdActive.getSafeBoolean(),
        isRateActive = applicationData?.isReviewActive.getSafeBoolean(),
        showInterTime = applicationData?.ads?.getAdByLocate(isRuLocate)?.showInterTime ?: 0,
        showRateAfterLoadCount = applicationData?.ads?.getAdByLocate(isRuLocate)?.showReviewAfterLoadCount
            ?: 0,
        isNativeEnabled = applicationData?.ads?.getAdByLocate(isRuLocate)?.isNativeEnabled.getSafeBoolean(),
        isNativeEnabledOnLists = applicationData?.ads?.getAdByLocate(isRuLocate)?.isNativeEnabledOnLists.getSafeBoolean(),
        isNativeEnabledOnAlerts = applicationData?.ads?.getAdByLocate(isRuLocate)?.isNativeEnabledOnAlerts.getSafeBoolean(),
        isOpenEnabled = applicationData?.ads?.getAdByLocate(isRuLocate)?.isOpenEnabled.getSafeBoolean(),
        adInterGoogleId = applicationData?.ads?.getAdByType(GOOGLE)?.interUid.orEmpty(),
        adOpenGoogleId = applicationData?.ads?.getAdByType(GOOGLE)?.openUid.orEmpty(),
        adNativeGoogleId = applicationData?.ads?.getAdByType(GOOGLE)?.nativeUid.orEmpty(),
        adInterAppLovinId = applicationData?.ads?.getAdByType(APPLOVIN)?.interUid.orEmpty(),
        adOpenAppLovinId = applicationData?.ads?.getAdByType(APPLOVIN)?.openUid.orEmpty(),
        adNativeAppLovinId = applicationData?.ads?.getAdByType(APPLOVIN)?.nativeUid.orEmpty(),
        adInterYandexId = applicationData?.ads?.getAdByType(YANDEX)?.interUid.orEmpty(),
        adOpenYandexId = applicationData?.ads?.getAdByType(YANDEX)?.openUid.orEmpty(),
        adNativeYandexId = applicationData?.ads?.getAdByType(YANDEX)?.nativeUid.orEmpty(),
        adNativeImage = applicationData?.bannerImage?.full,
    ),
    startCategories = categories.orEmpty().map { it.toBusiness() },
    colors = AppDataColorsBusiness(
        main = applicationData?.colors?.main?.let { Color(AndroidColor.parseColor(it)) }
            ?: AppColors.greenDefault,
        additional = applicationData?.colors?.additional?.let {
            // parseColor throws IllegalArgumentException on an unparsable string; only a null
            // colour falls back to the default, so a malformed value fails the whole mapping.
            Color(AndroidColor.parseColor(it))
        } ?: AppColors.greenDefault,
        accent = applicationData?.colors?.accent?.let {
            Color(AndroidColor.parseColor(it))
        } ?: AppColors.greenDefault,
    ),
    links = AppDataLinksBusiness(
        feedbackLink = applicationData?.links?.feedback?.link.orEmpty(),
        favoriteLink = applicationData?.links?.favorite?.link.orEmpty(),
        allCategories = applicationData?.links?.allCategories?.link.orEmpty()
    ),
    groups = groups.orEmpty().map { it.toBusiness() }
)

// Russian locale uses Yandex ads, every other locale uses AppLovin
private fun List<AdResponse>.getAdByLocate(isRuLocate: Boolean): AdResponse? {
    // Locale picks only the timing and enable flags; the ad unit ids for all three networks are
    // read regardless of locale.
    val key = if (isRuLocate) YANDEX else APPLOVIN
    // If several entries share a type, the first one wins; with no match every locale-driven
    // setting becomes 0 or false.
    return this.firstOrNull { it.adType?.name == key }
}

/**
 * Returns null when the network is absent, which turns its ids into empty strings.
 */
private fun List<AdResponse>.getAdByType(type: String): AdResponse? {
    return this.firstOrNull { it.adType?.name == type }
}
