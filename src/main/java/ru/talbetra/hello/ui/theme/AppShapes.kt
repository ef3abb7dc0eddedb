/*
 * Holds the rounded-corner shapes with 1 dp and 4 dp radii. AppButton clips to the 4 dp one.
 */
package ru.talbetra.hello.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object AppShapes {
    val defaultShape1: Shape = RoundedCornerShape(1.dp)
    val defaultShape4: Shape = RoundedCornerShape(4.dp)
}
