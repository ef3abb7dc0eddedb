/*
 * Marks whether the screen's data is still loading or has loaded.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames.state

sealed class State {
    object Loading : State()
    object Loaded : State()
}
