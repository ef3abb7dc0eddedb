/*
 * Holds the text styles, named by weight and size in sp, plus a bold 28 sp splashTitle. The styles
 * set weight and size only. Callers add a colour with copy(color = ...), as AppButton,
 * DropDownMenu and FeedbackScreen do.
 */
package ru.talbetra.hello.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    val splashTitle = TextStyle(fontWeight = FontWeight.Bold, fontSize = 28.sp)
    val medium12 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 12.sp)
    val medium13 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 13.sp)
    val medium16 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 16.sp)
    val regular14 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp)
    val regular16 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp)
    val semiBold10 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 10.sp)
    val semiBold14 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
    val semiBold16 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
}
