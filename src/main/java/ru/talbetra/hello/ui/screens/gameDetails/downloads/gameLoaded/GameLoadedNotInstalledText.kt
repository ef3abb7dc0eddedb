/*
 * Shows one full-width, start-aligned line of black regular 14 text taken from a fixed string
 * resource; it has no parameters and keeps no state.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.gameLoaded

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.talbetra.hello.R
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppTypography

@Composable
fun GameLoadedNotInstalledText() {
    // Filling the width lets the start alignment apply across the whole row, not just the text's
    // own measured width.
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = stringResource(R.string.game_minecraft_not_installed_toast),
        style = AppTypography.regular14.copy(color = AppColors.black),
        textAlign = TextAlign.Start
    )
}
