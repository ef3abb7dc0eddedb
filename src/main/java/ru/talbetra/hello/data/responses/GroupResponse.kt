/*
 * Gson model for a group: its sort info and its list of category games.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("sort")
    val sort: SortResponse? = null,
    @SerializedName("games")
    val games: List<CategoryGameResponse>? = null
)
