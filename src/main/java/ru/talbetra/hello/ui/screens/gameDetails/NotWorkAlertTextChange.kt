/*
 * Text-change callback that writes each new input string into the shared text state, replacing the
 * old value.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

private class NotWorkAlertTextChange(private val textState: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        textState.value = it
    }
}
