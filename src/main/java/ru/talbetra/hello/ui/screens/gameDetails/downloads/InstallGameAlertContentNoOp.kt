/*
 * A private no-argument function object whose invocation does nothing.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

private object InstallGameAlertContentNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
