/*
 * Groups three optional links parsed by Gson; keys differ from property names, for example
 * "game_request" fills feedback.
 */
package ru.talbetra.hello.data.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppDataLinksResponse(
    @SerializedName("all_cats")
    val allCategories: LinkResponse? = null,
    @SerializedName("game_request")
    val feedback: LinkResponse? = null,
    @SerializedName("favorite_url")
    val favorite: LinkResponse? = null
)
