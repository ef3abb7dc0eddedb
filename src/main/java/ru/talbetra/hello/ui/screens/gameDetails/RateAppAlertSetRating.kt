/*
 * Click callback bound to one fixed rating: an instance built with 4 sets the shared rating state
 * to 4.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

private class RateAppAlertSetRating(
    private val rating: Int,
    private val ratingState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        ratingState.value = rating
    }
}
