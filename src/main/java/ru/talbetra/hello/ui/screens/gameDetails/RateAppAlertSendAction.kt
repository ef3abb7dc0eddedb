/*
 * Send callback that reads the rating state when invoked and passes that current value to
 * onSendClick.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

private class RateAppAlertSendAction(
    private val onSendClick: (Int) -> Unit,
    private val ratingState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        onSendClick(ratingState.value)
    }
}
