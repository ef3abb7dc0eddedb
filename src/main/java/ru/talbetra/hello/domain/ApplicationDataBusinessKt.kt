/*
 * Maps a network ApplicationResponse onto the parcelable ApplicationDataBusiness model. The locale
 * flag picks one ad entry, which supplies the interstitial timing, the review count and the native
 * and open switches. The unit ids for each of the three ad networks come from that network's own
 * entry, whatever the locale. Colours are parsed from strings with a default fallback. Categories
 * and groups are mapped element by element through their own toBusiness. Nothing here keeps state
 * between calls.
 */
@file:JvmName("ApplicationDataBusinessKt")

package ru.talbetra.hello.domain

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import ru.talbetra.hello.data.responses.AdResponse
import ru.talbetra.hello.data.responses.ApplicationResponse
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.utils.safeBoolean

/**
 * These keys are compared with adType?.name by exact, case-sensitive string equality, so an entry
 * is found only when its type name matches one of them letter for letter.
 */
private const val GOOGLE = "GOOGLE"
private const val APPLOVIN = "APPLOVIN"
private const val YANDEX = "YANDEX"

/**
 * Missing response fields fall back to false, 0, empty strings or the default green, so no setting
 * is ever null except bannerImageUrl.
 */
fun ApplicationResponse.toBusiness(isRuLocate: Boolean) = ApplicationDataBusiness(
    settings = AppDataSettingsBusiness(
        isAdsActive = applicationData?.isAdActive.safeBoolean,
        isReviewActive = applicationData?.isReviewActive.safeBoolean,
        showInterTime = applicationData?.ads?.getAdByLocate(isRuLocate)?.showInterTime ?: 0,
        showReviewAfterLoadCount = applicationData?.ads?.getAdByLocate(isRuLocate)?.showReviewAfterLoadCount
            ?: 0,
        isNativeEnabled = applicationData?.ads?.getAdByLocate(isRuLocate)?.isNativeEnabled.safeBoolean,
        isNativeEnabledOnLists = applicationData?.ads?.getAdByLocate(isRuLocate)?.isNativeEnabledOnLists.safeBoolean,
        isNativeEnabledOnAlerts = applicationData?.ads?.getAdByLocate(isRuLocate)?.isNativeEnabledOnAlerts.safeBoolean,
        isOpenEnabled = applicationData?.ads?.getAdByLocate(isRuLocate)?.isOpenEnabled.safeBoolean,
        admobInterUid = applicationData?.ads?.getAdByType(GOOGLE)?.interUid.orEmpty(),
        admobOpenUid = applicationData?.ads?.getAdByType(GOOGLE)?.openUid.orEmpty(),
        admobNativeUid = applicationData?.ads?.getAdByType(GOOGLE)?.nativeUid.orEmpty(),
        applovinInterUid = applicationData?.ads?.getAdByType(APPLOVIN)?.interUid.orEmpty(),
        applovinOpenUid = applicationData?.ads?.getAdByType(APPLOVIN)?.openUid.orEmpty(),
        applovinNativeUid = applicationData?.ads?.getAdByType(APPLOVIN)?.nativeUid.orEmpty(),
        yaInterUid = applicationData?.ads?.getAdByType(YANDEX)?.interUid.orEmpty(),
        yaOpenUid = applicationData?.ads?.getAdByType(YANDEX)?.openUid.orEmpty(),
        yaNativeUid = applicationData?.ads?.getAdByType(YANDEX)?.nativeUid.orEmpty(),
        bannerImageUrl = applicationData?.bannerImage?.full,
    ),
    startCategories = categories.orEmpty().map { it.toBusiness() },
    colors = AppDataColorsBusiness(
        main = applicationData?.colors?.main.toColorOrDefault(),
        additional = applicationData?.colors?.additional.toColorOrDefault(),
        accent = applicationData?.colors?.accent.toColorOrDefault(),
    ),
    links = AppDataLinksBusiness(
        sendFeedback = applicationData?.links?.feedback?.link.orEmpty(),
        getFavorite = applicationData?.links?.favorite?.link.orEmpty(),
        getAllCategories = applicationData?.links?.allCategories?.link.orEmpty()
    ),
    groups = groups.orEmpty().map { it.toBusiness() }
)

// parseColor throws IllegalArgumentException on an unparsable string; such a colour, like a null
// one, falls back to the default.
private fun String?.toColorOrDefault(): Color =
    this?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() } ?: AppColors.greenDefault

// Russian locale uses Yandex ads, every other locale uses AppLovin
private fun List<AdResponse>.getAdByLocate(isRuLocate: Boolean): AdResponse? {
    // Only the locale-driven settings go through this choice, so with isRuLocate true the YANDEX
    // entry supplies showInterTime while admobInterUid still comes from the GOOGLE entry.
    val key = if (isRuLocate) YANDEX else APPLOVIN
    // An entry whose adType is null never matches. If several entries share a type, the first in
    // list order wins. With no match the result is null, and the callers then fall back to 0 or
    // false.
    return this.firstOrNull { it.adType?.name == key }
}

private fun List<AdResponse>.getAdByType(type: String): AdResponse? {
    // This is the same first-match lookup with the type passed in. For example,
    // getAdByType(GOOGLE) returns the first GOOGLE entry even when isRuLocate is true, and it
    // returns null when there is none.
    return this.firstOrNull { it.adType?.name == type }
}
