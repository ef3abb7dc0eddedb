/*
 * Turns a game response into the domain model, substituting zero, empty text or default nested
 * objects for missing values.
 */
package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.CategoryGameResponse

fun CategoryGameResponse.toBusiness(): CategoryGameBusiness =
    CategoryGameBusiness(
        id = id ?: 0,
        title = title.orEmpty(),
        type = type?.toBusiness() ?: GameTypeBusiness(),
        rating = rating ?: 0f,
        installAmount = installAmount ?: 0L,
        likeAmount = likeAmount ?: 0L,
        file = file?.toBusiness() ?: GameFileBusiness(),
        links = CategoryGameLinksBusiness(
            logoUrl = logoUrl.orEmpty(),
            gameDetailsUrl = links.gameDetails?.link.orEmpty()
        )
    )
