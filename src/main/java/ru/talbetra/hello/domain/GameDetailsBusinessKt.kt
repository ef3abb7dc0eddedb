/*
 * Converts a game details response into GameDetailsBusiness. Each missing number becomes zero,
 * each missing text becomes an empty string, and each missing list becomes an empty list. Links
 * and files are assembled before the constructor call.
 */
package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.GameDetailsResponse

fun GameDetailsResponse.toBusiness(): GameDetailsBusiness {
    val gameDetailsLinks = GameDetailsLinksBusiness(
        logoUrl = logoUrl ?: "",
        like = links.like?.link ?: "",
        gameInstalled = links.gameInstalled?.link ?: "",
        report = links.report?.link ?: ""
    )

    // The single main file, if present, goes first
    val filesList = files?.map { it.toBusiness() }?.toMutableList() ?: mutableListOf()
    // Two listed files plus a main file give three entries, with the main file at index 0.
    if (file != null) {
        filesList.add(0, file.toBusiness())
    }

    val similarGamesList = similarGames?.map { it.toBusiness() } ?: listOf()
    // A version with no title is still kept, with an empty title.
    val minecraftVersionsList = supportedVersions?.map { MinecraftVersionBusiness(it.title ?: "") } ?: listOf()

    return GameDetailsBusiness(
        id = id ?: 0,
        title = title ?: "",
        type = type?.toBusiness() ?: GameTypeBusiness(),
        rating = rating ?: 0f,
        installAmount = installAmount ?: 0,
        likeAmount = likeAmount ?: 0,
        descriptionHtml = description ?: "",
        files = filesList,
        similarGames = similarGamesList,
        supportedVersions = minecraftVersionsList,
        imageUrlsList = images.mapNotNull {
            // Images that lack a src or a thumb are dropped, not defaulted.
            it.src?.thumb
        },
        links = gameDetailsLinks
    )
}
