/*
 * Gson model of one game's details that nests the file, image, version and link models. Every
 * field is nullable except images and links, which default to empty values when their keys are
 * absent.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

/**
 * Both a "files" list and a single "file" are read. The "similars" list reuses the category game
 * model.
 */
data class GameDetailsResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: GameTypeResponse? = null,
    @SerializedName("rating") val rating: Float? = null,
    @SerializedName("install_amount") val installAmount: Long? = null,
    @SerializedName("like_amount") val likeAmount: Long? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("similars") val similarGames: List<CategoryGameResponse>? = null,
    @SerializedName("files") val files: List<GameFileResponse>? = null,
    @SerializedName("file") val file: GameFileResponse? = null,
    @SerializedName("logo") val logoUrl: String? = null,
    @SerializedName("images") val images: List<GameImageResponse> = emptyList(),
    @SerializedName("minecraft_versions") val supportedVersions: List<MinecraftVersionResponse>? = null,
    // HATEOAS-ссылки на действия с игрой.
    @SerializedName("_links") val links: GameDetailsLinksResponse = GameDetailsLinksResponse()
)
