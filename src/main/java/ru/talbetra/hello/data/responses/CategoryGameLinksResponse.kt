/*
 * Wraps a game's "self" link, exposed as gameDetails, null if absent.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class CategoryGameLinksResponse(
    @SerializedName("self")
    val gameDetails: LinkResponse? = null
)
