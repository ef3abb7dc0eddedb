/*
 * Shows a scrollable instruction page. On first composition it sets the shared top bar title, then
 * lays out four text-and-image pairs in a padded column. Each step's text comes from
 * instruction_addons_part_N and its picture from instruction_addons_N_image, with text always
 * before its image. The only local state is the scroll position, and the top bar state is read
 * from a composition local.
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
fun AddonInstructionScreen() {
    // Both values are read during composition because the LaunchedEffect block is a coroutine, not
    // a composable, and cannot read composition locals itself.
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    // The Unit key runs this once each time the screen enters composition, so recompositions do
    // not reset the title but leaving and returning does.
    LaunchedEffect(Unit) {
        topBarState.setup(context.getString(R.string.instruction_addons_screen_title))
    }

    // verticalScroll comes before padding, so the padding scrolls with the content instead of
    // staying fixed at the edges. spacedBy puts the spacing12 gap between all eight children, but
    // not at the ends.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(
                horizontal = AppPaddings.mainContentPadding,
                vertical = AppPaddings.spacing16
            ),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.instruction_addons_part_1),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        // FillWidth scales each picture to the column width and takes its height from the aspect
        // ratio. For example, a 400×300 image in a 360-wide column is drawn 270 tall, and the
        // scroll absorbs the total height.
        Image(
            modifier = Modifier
                .fillMaxWidth(),
            painter = painterResource(R.drawable.instruction_addons_1_image),
            contentDescription = "",
            contentScale = ContentScale.FillWidth
        )
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.instruction_addons_part_2),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        Image(
            modifier = Modifier
                .fillMaxWidth(),
            painter = painterResource(R.drawable.instruction_addons_2_image),
            contentDescription = "",
            contentScale = ContentScale.FillWidth
        )
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.instruction_addons_part_3),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        Image(
            modifier = Modifier
                .fillMaxWidth(),
            painter = painterResource(R.drawable.instruction_addons_3_image),
            contentDescription = "",
            contentScale = ContentScale.FillWidth
        )
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.instruction_addons_part_4),
            style = AppTypography.medium16.copy(color = AppColors.white),
            textAlign = TextAlign.Start
        )
        // This is the last child. Adding a step means adding another text and image pair with
        // matching resource numbers.
        Image(
            modifier = Modifier
                .fillMaxWidth(),
            painter = painterResource(R.drawable.instruction_addons_4_image),
            contentDescription = "",
            contentScale = ContentScale.FillWidth
        )
    }
}
