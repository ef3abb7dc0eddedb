/*
 * Holds one app-wide alert as Compose snapshot state, so composables that read it recompose when
 * show or hide swaps the content, dismiss callback and visibility flag.
 */
package ru.talbetra.hello.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class AppAlertState(
    initialIsShow: Boolean,
    initialContent: @Composable (() -> Unit)?,
    initialOnDismiss: (() -> Unit)? = null,
) {
    var isShowing by mutableStateOf(initialIsShow)
        private set

    var content by mutableStateOf(initialContent)
        private set

    var onDismiss by mutableStateOf(initialOnDismiss)
        private set


    /**
     * Replaces any alert already showing, and the previous dismiss callback is dropped without
     * being called.
     */
    fun show(
        content: @Composable () -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        this.content = content
        this.onDismiss = onDismiss
        isShowing = true
    }

    /**
     * Runs the dismiss callback before clearing it, so a second hide finds it null and calls
     * nothing.
     */
    fun hide() {
        onDismiss?.invoke()
        content = null
        onDismiss = null
        isShowing = false
    }
}
