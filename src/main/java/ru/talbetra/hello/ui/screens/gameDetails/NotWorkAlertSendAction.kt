/*
 * Send callback that reads the text state when invoked and passes that current string to
 * onSendClick.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

private class NotWorkAlertSendAction(
    private val onSendClick: (String) -> Unit,
    private val textState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSendClick(textState.value)
    }
}
