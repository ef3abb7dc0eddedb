/*
 * Turns a category response into the domain model, filling missing values with zero or empty
 * defaults; only the banner URL may remain null.
 */
package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.CategoryGameResponse
import ru.talbetra.hello.data.responses.CategoryResponse

fun CategoryResponse.toBusiness(): CategoryBusiness =
    CategoryBusiness(
        id = id ?: 0L,
        title = title.orEmpty(),
        games = games?.map(CategoryGameResponse::toBusiness).orEmpty(),
        links = CategoryLinksBusiness(links.getGames?.link.orEmpty()),
        bannerImageUrl = bannerImage?.full
    )
