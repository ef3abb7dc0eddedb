/*
 * Ad settings entry parsed by Gson, each nullable property bound to a JSON key through
 * SerializedName.
 */
package ru.talbetra.hello.data.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker renaming fields Gson reads reflectively; every parameter defaults to
 * null, so absent keys stay null and callers choose fallbacks.
 */
@Keep
data class AdResponse(

    @SerializedName("inter_time")
    val showInterTime: Int? = null,
    @SerializedName("count_review")
    val showReviewAfterLoadCount: Int? = null,
    @SerializedName("enable_native")
    val isNativeEnabled: Boolean? = null,
    @SerializedName("enable_native_list")
    val isNativeEnabledOnLists: Boolean? = null,
    @SerializedName("enable_native_main")
    val isNativeEnabledOnAlerts: Boolean? = null,
    @SerializedName("enable_open")
    val isOpenEnabled: Boolean? = null,
    @SerializedName("ad_type")
    val adType: AdTypeResponse? = null,
    @SerializedName("native_uid")
    val nativeUid: String? = null,
    @SerializedName("inter_uid")
    val interUid: String? = null,
    @SerializedName("open_uid")
    val openUid: String? = null
)
