/*
 * Wraps content for previews or tests. The given composition locals are provided around a
 * MaterialTheme with a light scheme whose primary colour is AppColors.main, so theme-dependent
 * components and local-reading screens can render.
 */
package ru.talbetra.hello.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

@Composable
fun TestTheme(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    CompositionLocalProvider(*values) {
        MaterialTheme(
            colorScheme = lightColorScheme(primary = AppColors.main, background = Color(0xFF1E2A3A)),
            content = content
        )
    }
}
