/*
 * Holds one page of category games; nextPageLink is null by default.
 */
package ru.talbetra.hello.domain

data class CategoryGamesPageBusiness(
    val games: List<CategoryGameBusiness>,
    val nextPageLink: String? = null
)
