/*
 * Holds a game's details in business form. Every field has a default, so an instance can be built
 * with no arguments.
 */
package ru.talbetra.hello.domain

data class GameDetailsBusiness(
    val id: Int = 0,
    val title: String = "",
    val type: GameTypeBusiness = GameTypeBusiness(),
    val rating: Float = 0f,
    val installAmount: Long = 0,
    val likeAmount: Long = 0,
    val descriptionHtml: String = "",
    val files: List<GameFileBusiness> = listOf(),
    val similarGames: List<CategoryGameBusiness> = listOf(),
    val supportedVersions: List<MinecraftVersionBusiness> = listOf(),
    val imageUrlsList: List<String> = listOf(),
    val links: GameDetailsLinksBusiness = GameDetailsLinksBusiness()
)
