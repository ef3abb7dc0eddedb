/*
 * Shows a scrollable help page for maps under its own top-bar title. A one-time effect sets the
 * title in the shared top-bar state, then a padded column alternates four instruction paragraphs
 * with four full-width screenshots, in fixed order.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.instuction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography

@Composable
fun MapsInstructionScreen() {
    // The top-bar state comes from a composition local, so this screen writes its title into
    // whatever state an enclosing provider supplies.
    val state = LocalTopBarState.current
    val context = LocalContext.current
    // The Unit key makes the effect run only when the screen enters composition, not on
    // recomposition. context.getString is used because the composable stringResource cannot be
    // called inside the coroutine.
    LaunchedEffect(Unit) {
        state.setup(
            context.getString(R.string.instruction_maps_screen_title)

        )
    }

    // verticalScroll comes before padding, so the padding sits inside the scrolled content and
    // moves with it. fillMaxSize first gives the scroll container a bounded viewport.
    val contentModifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(
            horizontal = AppPaddings.mainContentPadding,
            vertical = AppPaddings.spacing16
        )

    // spacedBy puts a 12-step gap only between neighbouring children, so the eight children here
    // get seven gaps and none at the column's ends.
    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
        horizontalAlignment = Alignment.Start
    ) {

        // copy builds a new style with white text and leaves the shared medium16 style unchanged.
        Text(
            text = stringResource(R.string.instruction_maps_part_1),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        // FillWidth scales the picture to the column width and keeps its aspect ratio, so the
        // image's height follows the screen width.
        Image(
            painter = painterResource(R.drawable.instruction_maps_1_image),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = stringResource(R.string.instruction_maps_part_2),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        Image(
            painter = painterResource(R.drawable.instruction_maps_2_image),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = stringResource(R.string.instruction_maps_part_3),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        Image(
            painter = painterResource(R.drawable.instruction_maps_3_image),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = stringResource(R.string.instruction_maps_part_4),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        // The fourth screenshot ends the page, and no gap follows it.
        Image(
            painter = painterResource(R.drawable.instruction_addons_4_image),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

    }
}
