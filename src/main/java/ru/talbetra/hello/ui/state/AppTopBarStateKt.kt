/*
 * Creates an AppTopBarState that survives recomposition; remember has no keys, so the initial
 * values are read once and later argument changes have no effect.
 */
@file:JvmName("AppTopBarStateKt")

package ru.talbetra.hello.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberAppTopBarState(
    initialIsVisible: Boolean = false,
    initialIsSplash: Boolean = false,
    initialTitle: String? = null,
    initialIsShowBack: Boolean = true,
    initialRightIconRes: Int? = null,
    initialOnRightIconClick: (() -> Unit)? = null,
    initialRightContent: @Composable (() -> Unit)? = null,
    initialOnBackClick: (() -> Unit)? = null,
): AppTopBarState = remember {
    // Arguments are positional, and the constructor takes onBackClick before rightContent and
    // onRightIconClick, an order different from this function's parameters.
    AppTopBarState(
        initialIsVisible,
        initialIsSplash,
        initialTitle,
        initialIsShowBack,
        initialRightIconRes,
        initialOnBackClick,
        initialRightContent,
        initialOnRightIconClick
    )
}
