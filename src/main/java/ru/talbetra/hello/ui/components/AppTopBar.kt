/*
 * Draws a top bar from an AppTopBarState: the state picks the background colour, whether the bar
 * has height, and which slots are filled. The row holds a back button or spacer, a centred title,
 * a right icon or spacer, and optional right content. The NavHostController is used only by the
 * back button to pop the back stack.
 */
package ru.talbetra.hello.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import ru.talbetra.hello.R
import ru.talbetra.hello.ui.state.AppTopBarState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppTypography

@Composable
fun AppTopBar(
    state: AppTopBarState,
    navController: NavHostController
) {
    // Splash wins over visibility: with both flags true the bar is black, and the main colour
    // appears only when neither is set.
    val backgroundColor = when {
        state.isSplash -> AppColors.black
        state.isVisible -> AppColors.white
        else -> AppColors.main
    }
    // animateContentSize runs before the height modifier, so toggling isVisible animates between
    // 44 dp and 0 dp instead of jumping.
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .animateContentSize()
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(if (state.isVisible) 44.dp else 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.isShowBack) {
            IconButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier.size(28.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    tint = AppColors.black
                )
            }
        } else {
            // The 28 dp placeholder matches the right-side slot so the weighted title stays
            // centred.
            Box(Modifier.size(28.dp))
        }
        // Balances the extra 28 dp rightContent box added at the end of the row, keeping the title
        // centred.
        if (state.rightContent != null) {
            Box(Modifier.size(28.dp))
        }
        // weight(1f) gives the title all the width left after the fixed 28 dp slots; long titles
        // wrap to two lines, then ellipsize.
        Text(
            text = state.title.orEmpty(),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            style = AppTypography.semiBold16.copy(
                color = AppColors.black
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // Without an icon a 28 dp spacer takes its place. With an icon but a null
        // onRightIconClick, tapping does nothing.
        state.rightIconRes?.let { iconRes ->
            IconButton(
                onClick = { state.onRightIconClick?.invoke() },
                modifier = Modifier.size(28.dp)
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    tint = AppColors.black
                )
            }
        } ?: Box(Modifier.size(28.dp))
        state.rightContent?.let { content ->
            Box(
                Modifier.size(28.dp),
                contentAlignment = Alignment.Center
            ) {
                // Caller-supplied content is centred in its own 28 dp box after the icon slot.
                content()
            }
        }
    }
}
