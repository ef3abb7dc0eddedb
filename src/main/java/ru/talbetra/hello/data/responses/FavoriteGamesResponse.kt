/*
 * Gson model of a favorites payload: an "items" array of wrapped games.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class FavoriteGamesResponse(
    @SerializedName("items")
    val items: List<FavoriteItemResponse> = emptyList()
)
