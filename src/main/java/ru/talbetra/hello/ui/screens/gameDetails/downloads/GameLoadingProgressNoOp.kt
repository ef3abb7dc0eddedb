/*
 * A private function object that takes no arguments and does nothing.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

private object GameLoadingProgressNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
