package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.GroupResponse
import ru.talbetra.hello.objects.GameGroup

/**
 * A missing sort becomes BEST and a missing games list becomes an empty list; each game maps
 * through toBusiness.
 */
fun GroupResponse.toBusiness() = GroupBusiness(
    sort = sort?.name ?: GameGroup.BEST,
    games = games?.map { it.toBusiness() } ?: listOf()
)
