/*
 * One page of category games: the "items" list plus links carrying the "next" page link.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class CategoryGamesPageResponse(
    @SerializedName("items")
    val games: List<CategoryGameResponse>? = null,

    @SerializedName("_links")
    val links: CategoryGamesLinksResponse = CategoryGamesLinksResponse()
)
