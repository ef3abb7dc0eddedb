/*
 * Holds an untyped optional ad and a game list, defaulting to null and empty.
 */
package ru.talbetra.hello.ui.screens.favorite.state

import ru.talbetra.hello.domain.CategoryGameBusiness

data class ScreenState(
    val nativeAd: Any? = null,
    val games: List<CategoryGameBusiness> = listOf(),
)
