/*
 * Holds the "next" link of a paged games list, null when the key is absent.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class CategoryGamesLinksResponse(
    @SerializedName("next")
    val nextPage: LinkResponse? = null
)
