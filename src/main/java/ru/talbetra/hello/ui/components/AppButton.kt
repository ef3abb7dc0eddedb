/*
 * Draws a filled, clickable row containing an optional leading icon, a text and an optional
 * trailing icon. Every look-related setting defaults to a theme value, from the AppColors,
 * AppPaddings, AppShapes and AppTypography objects. The trailing tint defaults to the text colour,
 * because a Kotlin parameter default can read an earlier parameter. So passing another textStyle
 * changes the trailing icon's tint as well, unless trailingIconTint is also given.
 */
package ru.talbetra.hello.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography

/**
 * Filled button with an optional leading and trailing drawable. A text aligned other than to the
 * centre takes the whole width left by the icons. Entries of a list other than the last one get
 * a line along the bottom edge.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = AppPaddings.spacing16,
        vertical = AppPaddings.spacing12
    ),
    containerColor: Color = AppColors.main,
    textStyle: TextStyle = AppTypography.semiBold16.copy(color = AppColors.white),
    textAlign: TextAlign = TextAlign.Center,
    @DrawableRes icon: Int? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    @DrawableRes trailingIcon: Int? = null,
    trailingIconTint: Color = textStyle.color,
    isLast: Boolean = true,
    onClick: () -> Unit
) {
    // Modifier order matters here. The clip comes first, so the background, the divider and the
    // click ripple all stay inside the rounded shape. The padding comes last, so the padded area
    // is also clickable.
    Row(
        modifier = modifier
            .clip(AppShapes.defaultShape4)
            .background(containerColor)
            .drawBehind {
                // isLast defaults to true, so a button used alone gets no divider.
                if (!isLast) {
                    // A stroke is centred on its line. With a 1 dp stroke at height minus 0.5 dp,
                    // the line covers the last 1 dp exactly, from height−1dp to height, and none
                    // of it is cut off.
                    val y = size.height - 0.5.dp.toPx()
                    drawLine(AppColors.gray, Offset(0f, y), Offset(size.width, y), 1.dp.toPx())
                }
            }
            .clickable(role = Role.Button, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no contentDescription, so it is decorative, and the text alone names the
        // button. It takes the text colour as its tint.
        icon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = AppPaddings.spacing8)
                    .size(20.dp),
                tint = textStyle.color
            )
        }
        // With centred text, fill is false, so the text is measured at its own width and
        // horizontalArrangement places it. With other alignments, fill is true, so the text fills
        // the width left after the icons and textAlign moves it inside that space.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = textAlign != TextAlign.Center),
            style = textStyle,
            textAlign = textAlign
        )
        // The trailing icon mirrors the leading one, with the 8 dp gap on its start side and its
        // own tint.
        trailingIcon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = AppPaddings.spacing8)
                    .size(20.dp),
                tint = trailingIconTint
            )
        }
    }
}
