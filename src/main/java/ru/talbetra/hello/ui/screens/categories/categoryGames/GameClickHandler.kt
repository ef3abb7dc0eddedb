/*
 * Binds one game to a click callback, producing a no-argument action that passes that game on.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import ru.talbetra.hello.domain.CategoryGameBusiness

internal class GameClickHandler(
    private val onGameClick: (CategoryGameBusiness) -> Unit,
    private val game: CategoryGameBusiness,
) : () -> Unit {
    override fun invoke() = onGameClick.invoke(game)
}
