/*
 * Holds an image's "thumb" URL, which is null when the key is missing.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class GameImageSrcResponse(
    @SerializedName("thumb") val thumb: String? = null
)
