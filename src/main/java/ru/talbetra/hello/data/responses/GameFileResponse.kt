/*
 * Describes one downloadable file by URL, size and extension, any of which may be null.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class GameFileResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("ext") val ext: String? = null
)
