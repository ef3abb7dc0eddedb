/*
 * Wraps the ad type's name, read by Gson from key "name".
 */
package ru.talbetra.hello.data.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdTypeResponse(
    @SerializedName("name")
    val name: String? = null,
)
