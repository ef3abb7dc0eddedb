/*
 * Maps a category games page response to business data, keeping the next-page link when present.
 */
package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.CategoryGamesPageResponse

fun CategoryGamesPageResponse.toBusiness() : CategoryGamesPageBusiness {
    val gamesList = games?.map { it.toBusiness() } ?: listOf()
    // Stays null when the response has no next-page link.
    val nextPage = links.nextPage?.link
    return CategoryGamesPageBusiness(gamesList, nextPage)
}
