package ru.talbetra.hello.domain

import ru.talbetra.hello.data.responses.GameFileResponse

/**
 * Replaces each null response field with an empty string or zero.
 */
fun GameFileResponse.toBusiness() = GameFileBusiness(
    url = url ?: "",
    size = size ?: 0,
    ext = ext ?: ""
)
