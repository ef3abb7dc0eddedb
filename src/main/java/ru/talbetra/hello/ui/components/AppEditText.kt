/*
 * A Compose text input built on BasicTextField that draws the editable text inside a padded box,
 * with an optional placeholder. The caller owns the text: the field shows `value` and passes each
 * edit to `onValueChange` without storing it.
 */
package ru.talbetra.hello.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.box

/**
 * `maxLines` defaults to Int.MAX_VALUE, so there is no line cap unless one is passed; a null or
 * empty `placeholderText` means no placeholder is drawn.
 */
@Composable
fun AppEditText(
    modifier: Modifier = Modifier,
    value: String,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    placeholderText: String? = null,
    textStyle: TextStyle = AppTypography.semiBold14.copy(
        color = AppColors.black
    ),
    editTextPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    placeholderStyle: TextStyle = AppTypography.semiBold14.copy(
        color = AppColors.gray
    ),
    onValueChange: (String) -> Unit
) {
    // The wrapper lambda is remembered with `onValueChange` as its key, so the same instance is
    // reused across recompositions until the caller passes a different callback.
    BasicTextField(
        value = value,
        onValueChange = remember(onValueChange) { { newValue: String -> onValueChange(newValue) } },
        modifier = modifier.box(),
        textStyle = textStyle,
        singleLine = singleLine,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.padding(editTextPaddings),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder is added after the inner field in the same TopStart box, so it
                // draws over the text at the same padded origin.
                innerTextField()

                // Placeholder is shown only while the field is empty
                if (!placeholderText.isNullOrEmpty() && value.isEmpty()) {
                    Text(
                        text = placeholderText,
                        style = placeholderStyle
                    )
                }
            }
        }
    )
}
