/*
 * Shows the instruction menu screen. On first composition it sets the shared top bar title, then
 * lays out two full-width white buttons with arrow icons. Each button pushes its own route nested
 * under the instruction destination onto the passed NavHostController. The top bar state and
 * context come from composition locals, so the screen depends on an enclosing tree that provides
 * LocalTopBarState.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.instuction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography

@Composable
fun InstructionScreen(navController: NavHostController) {


    // The top bar state is read from a composition local, so the title set here is shown by
    // whichever ancestor provides that state.
    val state = LocalTopBarState.current
    val context = LocalContext.current

    // Keyed on Unit, so the title is set once when the screen enters composition and is not set
    // again on recomposition. It uses context.getString because stringResource is composable and
    // cannot be called inside this coroutine.
    LaunchedEffect(Unit) {
        state.setup(context.getString(R.string.instruction_screen_title))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppPaddings.mainContentPadding,
                vertical = AppPaddings.spacing16
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing16)
    ) {
        // This button opens the addons instruction route.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.instruction_addons_button_text),
            textStyle = AppTypography.semiBold16.copy(color = AppColors.black),
            containerColor = AppColors.white,
            textAlign = TextAlign.Start,
            contentPadding = PaddingValues(horizontal = AppPaddings.spacing12, vertical = AppPaddings.spacing16),
            trailingIconTint = AppColors.black,
            trailingIcon = R.drawable.ic_arrow_right,
            isLast = false,
            onClick = { navController.navigate(MainDestination.Game.Downloads.Instruction.Addons.route) }
        )

        // This button matches the addons one in style and differs only in its text, route and
        // isLast set to true.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.instruction_maps_button_text),
            textStyle = AppTypography.semiBold16.copy(color = AppColors.black),
            containerColor = AppColors.white,
            textAlign = TextAlign.Start,
            contentPadding = PaddingValues(horizontal = AppPaddings.spacing12, vertical = AppPaddings.spacing16),
            trailingIconTint = AppColors.black,
            trailingIcon = R.drawable.ic_arrow_right,
            isLast = true,
            onClick = { navController.navigate(MainDestination.Game.Downloads.Instruction.Maps.route) }
        )
    }
}
