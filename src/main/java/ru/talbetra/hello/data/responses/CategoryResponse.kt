/*
 * Gson model of a category: id, title, its top games from "gamesTop", a banner image and links.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

/**
 * An absent "_links" key yields an empty links object, leaving only getGames null.
 */
data class CategoryResponse(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("gamesTop")
    val games: List<CategoryGameResponse>? = null,

    @SerializedName("banner_image")
    val bannerImage: BannerImageResponse? = null,

    @SerializedName("_links")
    val links: CategoryLinksResponse = CategoryLinksResponse()
)
