/*
 * Holds a category's "get-games" link, null when the JSON lacks it.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class CategoryLinksResponse(
    @SerializedName("get-games")
    val getGames: LinkResponse? = null
)
