/*
 * Independent, stateless extensions for number display, file naming, storage paths and error text,
 * which can be called in any order.
 */
package ru.talbetra.hello.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

val Boolean?.safeBoolean: Boolean
    get() = this ?: false

fun Float.formatUiRoundOrInt(digits: Int = 1): String {
    return try {
        // Going through toString rounds the float's short decimal text, not its binary value:
        // 2.675f with digits 2 gives 2.68, not 2.67.
        BigDecimal(this.toString()).setScale(digits, RoundingMode.HALF_UP).toString()
    } catch (e: Exception) {
        // Reached for NaN and infinities, whose text BigDecimal rejects; NaN becomes 0 and
        // infinities clamp through roundToInt.
        if (isNaN()) "0" else this.roundToInt().toString()
    }
}

fun String.toFileName(): String {
    return this.replace(' ', '_')
        .replace('.', '_')
        .replace(',', '_')
        .replace('/', '_')
}

fun Context.getExternalFilesDirSafe(): String {
    return (this.getExternalFilesDir("")
        ?: this.getExternalFilesDir(null)
        ?: this.getExternalFilesDir("MainDir")
        ?: this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))?.absolutePath
        ?: ""
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    this.printStackTrace(pw)
    return sw.toString()
}
