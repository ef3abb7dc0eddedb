/*
 * Binds one game to a click callback, so the resulting no-argument function passes that game when
 * invoked.
 */
package ru.talbetra.hello.ui.screens.categories

import ru.talbetra.hello.domain.CategoryGameBusiness

internal class GameClickAction(
    private val onGameClick: (CategoryGameBusiness) -> Unit,
    private val game: CategoryGameBusiness
): Function0<Unit> {

    override fun invoke() {
        onGameClick(game)
    }

}
