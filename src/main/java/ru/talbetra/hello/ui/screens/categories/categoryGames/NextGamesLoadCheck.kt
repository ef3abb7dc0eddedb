/*
 * Requests more games once the shown index reaches the end of the filtered list and no load is
 * running.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState

internal fun checkNeedLoadNextGames(
    index: Int,
    screenState: ScreenState,
    onNeedLoadNextGames: () -> Unit
) {
    // With five games lastIndex is 4, and an empty list gives -1, so any index qualifies.
    if (index >= screenState.gamesFiltered.lastIndex && !screenState.isLoading) {
        onNeedLoadNextGames()
    }
}
