/*
 * Creates an AppAlertState that survives recomposition; the initial arguments are read only on the
 * first composition.
 */
@file:JvmName("AppAlertStateKt")

package ru.talbetra.hello.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberAppAlertState(
    initialIsShow: Boolean = false,
    initialContent: @Composable (() -> Unit)? = null,
    initialOnDismiss: (() -> Unit)? = null,
): AppAlertState = remember { AppAlertState(initialIsShow, initialContent, initialOnDismiss) }
