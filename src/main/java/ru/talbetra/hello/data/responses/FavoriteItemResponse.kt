/*
 * Wraps one favorite entry, with the game under the "game" key.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class FavoriteItemResponse(
    @SerializedName("game")
    val game: CategoryGameResponse = CategoryGameResponse()
)
