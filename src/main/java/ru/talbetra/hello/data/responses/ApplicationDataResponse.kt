/*
 * Top-level application settings parsed by Gson: ad and review flags, theme colors, ad entries, a
 * banner image and links, each bound to a JSON key.
 */
package ru.talbetra.hello.data.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only colors lacks a null default.
 */
@Keep
data class ApplicationDataResponse(
    @SerializedName("active_ad")
    val isAdActive: Boolean? = null,
    @SerializedName("active_review")
    val isReviewActive: Boolean? = null,
    @SerializedName("colors")
    val colors: ApplicationDataColorsResponse,
    @SerializedName("ads")
    val ads: List<AdResponse>? = null,
    @SerializedName("banner_image")
    val bannerImage: BannerImageResponse? = null,
    @SerializedName("_links")
    val links: AppDataLinksResponse? = null,
)
