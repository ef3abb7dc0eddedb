/*
 * Compose Modifier extensions that apply the theme's colors, shapes and paddings, so screens share
 * one card and spacing style. Each appends to the receiver's chain, and noRippleEffectClickable
 * returns the receiver unchanged when no handler is given.
 */
package ru.talbetra.hello.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes

fun Modifier.box(
    color: Color = AppColors.white,
    shape: Shape = AppShapes.defaultShape4,
): Modifier = this.clip(shape).background(color)

fun Modifier.noRippleEffectClickable(
    onClick: (() -> Unit)? = null
) = if (onClick != null)
    /**
     * indication = null removes the ripple, and the interaction source is created anew on every
     * call rather than remembered.
     */
    this.clickable(interactionSource = MutableInteractionSource(), indication = null) {
        onClick()
    }
else this

fun Modifier.defaultContentHorizontalPadding(): Modifier =
    this.padding(horizontal = AppPaddings.mainContentPadding)

fun Modifier.defaultContentVerticalPadding16(): Modifier =
    this.padding(vertical = AppPaddings.mainContentVerticalPadding16)

fun Modifier.defaultContentVerticalPadding20(): Modifier =
    this.padding(vertical = AppPaddings.mainContentVerticalPadding20)

fun Modifier.defaultContentPadding(): Modifier = this.padding(AppPaddings.mainContentPaddingValue)

fun Modifier.paddingForSmallCardInList(isTablet: Boolean, index: Int): Modifier {
    val padding = if (isTablet) {
        // On tablets the index cycles through three positions: index 3 (3 % 3 = 0) pads the start,
        // 5 pads the end, and 4 gets none.
        when (index % 3) {
            0 -> Modifier.padding(start = AppPaddings.mainContentPadding)
            2 -> Modifier.padding(end = AppPaddings.mainContentPadding)
            else -> Modifier
        }
    } else {
        // Otherwise even indexes pad the start and odd ones the end.
        when (index % 2) {
            0 -> Modifier.padding(start = AppPaddings.mainContentPadding)
            else -> Modifier.padding(end = AppPaddings.mainContentPadding)
        }
    }
    return this.then(padding)
}
