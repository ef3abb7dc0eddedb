/*
 * Wraps a callback and one game into a no-argument function that calls the callback with that
 * game.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import ru.talbetra.hello.domain.CategoryGameBusiness

private class GameClickAction(
    private val onGameClick: (CategoryGameBusiness) -> Unit,
    private val game: CategoryGameBusiness
) : () -> Unit {
    override fun invoke() {
        onGameClick(game)
    }
}
