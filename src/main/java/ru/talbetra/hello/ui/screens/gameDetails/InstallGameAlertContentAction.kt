/*
 * A no-op callback: invoking it has no effect at all.
 */
package ru.talbetra.hello.ui.screens.gameDetails

internal object InstallGameAlertContentAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
