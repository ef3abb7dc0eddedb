/*
 * Draws an endlessly spinning indeterminate progress ring on a Canvas. One infinite transition
 * drives four animations: a stepped sweep counter, a linear base spin, and head and tail keyframes
 * that make the arc grow and then shrink within each 1332 ms sweep. Each frame the composable
 * turns these into a start angle and a sweep. It then passes them to two DrawScope helpers: the
 * first corrects for the rounded caps and the second calls drawArc.
 */
package ru.talbetra.hello.ui.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.talbetra.hello.ui.theme.AppColors
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max

@Composable
fun AppCircularIndicator(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
    circularIndicatorDiameter: Dp = 30.dp,
    foregroundIndicatorColor: Color = AppColors.main,
) {
    val density = LocalDensity.current
    val stroke = with(density) {
        Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
    }

    // Head and tail each travel baseRotation + 4 = 290 degrees per sweep, while the whole ring
    // turns 286 degrees in the same 1332 ms.
    val baseRotation: Float = 286.0f
    val rotationDurationInMills: Int = 1332
    val rotationsPerCycle = 5

    val total = rotationDurationInMills * rotationsPerCycle // 6660
    val infiniteTransition = rememberInfiniteTransition(label = "transition")
    // Steps from 0 to 5 across the 6660 ms cycle, and each step moves the arc by RotationAngle, so
    // successive sweeps start in different places.
    val currentRotation: Int by infiniteTransition.animateValue(
        0, rotationsPerCycle, Int.VectorConverter,
        animationSpec = infiniteRepeatable(tween(total, 0, LinearEasing)),
        label = "currentRotation"
    )
    val baseRotationAngle: Float by infiniteTransition.animateFloat(
        0f, baseRotation,
        animationSpec = infiniteRepeatable(tween(rotationDurationInMills, 0, LinearEasing)),
        label = "baseRotation"
    )

    // Half a sweep, 666 ms: the head moves in the first half and the tail in the second.
    val durHS = (rotationDurationInMills * 0.5f).toInt()
    val strokeHeadAnim = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)

    // The head eases from 0 to 290 degrees by 666 ms, then holds at 290 until the sweep ends.
    val end: Float by infiniteTransition.animateFloat(
        0f, baseRotation + 4f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = (durHS + durHS)
                0f at 0 with strokeHeadAnim
                baseRotation + 4f at durHS
            }
        ),
        label = "endAngle"
    )

    // The tail holds at 0 until 666 ms, then eases to 290 by 1332 ms, so the gap to the head opens
    // to 290 degrees and closes back to 0.
    val start: Float by infiniteTransition.animateFloat(
        0f, baseRotation + 4f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = (durHS + durHS)
                0f at durHS with strokeHeadAnim
                baseRotation + 4f at durationMillis
            }
        ),
        label = "startAngle"
    )

    // Padding comes before size, so the layout takes the diameter plus 16 dp while the canvas
    // draws in the diameter alone.
    Canvas(
        modifier
            .padding(8.dp)
            .progressSemantics()
            .size(circularIndicatorDiameter)
            .focusable()
    ) {
        // Example: at step 3, 3 * 216 = 648 and 648 % 360 = 288 degrees.
        val currentRotationAngleOffset = (currentRotation * RotationAngle) % 360f
        val sweep = abs(end - start)
        // drawArc puts 0 degrees at three o'clock, so -90 moves the start to twelve o'clock.
        val rotation = -90f + currentRotationAngleOffset + baseRotationAngle
        drawIndeterminateCircularIndicator(
            startAngle = start + rotation,
            strokeWidth = strokeWidth,
            sweep = sweep,
            indicatorColor = foregroundIndicatorColor,
            stroke = stroke,
            circularIndicatorDiameter,
            size
        )
    }
}

private fun DrawScope.drawIndeterminateCircularIndicator(
    startAngle: Float,
    strokeWidth: Dp,
    sweep: Float,
    indicatorColor: Color,
    stroke: Stroke,
    circularIndicatorDiameter: Dp,
    componentSize: Size
) {
    // Dp divided by Dp gives a plain ratio. With a 4 dp stroke on a 30 dp ring, 4 / 15 ≈ 0.267 rad
    // ≈ 15.3 degrees. Half of that, about 7.6 degrees, is how far a round cap reaches past the arc
    // end, and the start is pushed forward by that amount.
    val strokeAngleInRadians = strokeWidth / (circularIndicatorDiameter / 2)
    val strokeAngleInDegrees = strokeAngleInRadians * (180f / PI).toFloat()
    val adjustedStart = startAngle + strokeAngleInDegrees / 2
    // Keeps a small positive sweep when head and tail meet, so the round caps still show a dot.
    val adjustedSweep = max(sweep, 0.1f)
    drawCircularIndicator(
        startAngle = adjustedStart,
        sweep = adjustedSweep,
        indicatorColor = indicatorColor,
        stroke = stroke,
        componentSize = componentSize
    )

}

private fun DrawScope.drawCircularIndicator(
    startAngle: Float,
    sweep: Float,
    indicatorColor: Color,
    stroke: Stroke,
    componentSize: Size
) {
    // The only call passes the scope's own size, so both offsets are 0 and the arc lies on the
    // canvas bounds.
    val arcDimen = size.width - componentSize.width
    drawArc(
        color = indicatorColor,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(arcDimen / 2, (size.height - componentSize.height) / 2),
        size = size,
        style = stroke
    )
}

// параметры для воспроизведения кругового прогресс индикатора
private const val RotationAngle = 216f
