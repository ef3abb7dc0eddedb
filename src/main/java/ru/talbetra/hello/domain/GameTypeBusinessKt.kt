package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.GameTypeResponse
import ru.talbetra.hello.objects.GameType

/**
 * A null title becomes an empty string and a null type becomes GameType.MAPS.
 */
fun GameTypeResponse.toBusiness() = GameTypeBusiness(
    title = title ?: "",
    type = type ?: GameType.MAPS
)
