/*
 * Gson model of a banner image holding only its "full" string.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class BannerImageResponse(
    @SerializedName("full")
    val full: String? = null
)
