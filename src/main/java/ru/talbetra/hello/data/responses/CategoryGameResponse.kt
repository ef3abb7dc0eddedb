/*
 * Gson model of one game listed in a category, with counters, file, logo and a link to its
 * details.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and an absent "_links" key
 * leaves an empty links object.
 */
data class CategoryGameResponse(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: GameTypeResponse? = null,

    @SerializedName("rating")
    val rating: Float? = null,

    @SerializedName("install_amount")
    val installAmount: Long? = null,

    @SerializedName("like_amount")
    val likeAmount: Long? = null,

    @SerializedName("file")
    val file: GameFileResponse? = null,

    @SerializedName("logo")
    val logoUrl: String? = null,

    @SerializedName("_links")
    val links: CategoryGameLinksResponse = CategoryGameLinksResponse()
)
