/*
 * Holds the app's spacing values in dp. Several names share a value: mainContentPadding,
 * mainContentPaddingValue, mainContentVerticalPadding16, nativeAdContentHorizontalPadding and
 * spacing16 are all 16 dp. Changing one of them leaves the others unchanged.
 */
package ru.talbetra.hello.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppPaddings {
    val mainContentPadding: Dp = 16.dp
    val mainContentPaddingValue: Dp = 16.dp
    val mainContentVerticalPadding16: Dp = 16.dp
    val mainContentVerticalPadding20: Dp = 20.dp
    val nativeAdContentHorizontalPadding: Dp = 16.dp
    val nativeAdContentVerticalPadding: Dp = 8.dp
    val spacing4: Dp = 4.dp
    val spacing6: Dp = 6.dp
    val spacing8: Dp = 8.dp
    val spacing12: Dp = 12.dp
    val spacing16: Dp = 16.dp
    val spacing20: Dp = 20.dp
    val spacing24: Dp = 24.dp
    val spacing30: Dp = 30.dp
    val spacing36: Dp = 36.dp
}
