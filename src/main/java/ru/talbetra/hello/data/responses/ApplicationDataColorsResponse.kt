/*
 * Three theme color strings, main, additional and accent, read by Gson from matching JSON keys.
 */
package ru.talbetra.hello.data.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplicationDataColorsResponse(
    @SerializedName("main")
    val main: String,
    @SerializedName("additional")
    val additional: String,
    @SerializedName("accent")
    val accent: String
)
