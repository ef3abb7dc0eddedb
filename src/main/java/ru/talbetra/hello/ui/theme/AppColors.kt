/*
 * Holds the app's fixed colour palette. main and greenDefault hold the same value, but they are
 * separate fields.
 */
package ru.talbetra.hello.ui.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val main = Color(0xFF4CAF50)
    val greenDefault = Color(0xFF4CAF50)
    val blueBackground = Color(0xFFCFE3F8)
    val gold = Color(0xFFFFC107)
    val red = Color(0xFFE53935)
    val gray = Color(0xFF8E8E93)
    val black = Color(0xFF171717)
    val white = Color(0xFFFFFFFF)
}
