/*
 * Renders a string with HTML anchors as Compose text whose link bodies are green and can be
 * tapped. A regex scans the raw string for anchors, and HtmlCompat decodes the text between them
 * and each anchor body. The pieces are built into one AnnotatedString in which every body carries
 * a LINK_TAG annotation holding its href. A tap goes to the caller's listener, or else opens the
 * annotation under the tapped offset.
 */
package ru.talbetra.hello.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern
import ru.talbetra.hello.ui.theme.AppColors

/**
 * Both the builder and the click lookup use this tag, so they must share the same value.
 */
private const val LINK_TAG = "link_tag"
// The address of an anchor's href, quoted with either quote or unquoted, among any other attributes.
private val HREF = Regex("""href\s*=\s*["']?([^"'\s>]+)""", RegexOption.IGNORE_CASE)
private const val NEXT_INDEX = 1

/**
 * Offsets passed to customClickListener index the decoded text, not the raw HTML; once a listener
 * is given, links are no longer opened here.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    customClickListener: ((offset: Int) -> Unit)? = null,
) {
    // Group 1 holds the attributes after "<a" and group 2 the body up to the nearest closing tag.
    // DOTALL lets a body span line breaks.
    val anchorPattern = Pattern.compile(
        "(?i)<a([^>]+)>(.+?)</a>",
        Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
    )
    val matcher = anchorPattern.matcher(text)
    var lastStart = 0
    val annotatedString = buildAnnotatedString {
        while (matcher.find()) {
            // Group 1 starts right after "<a", so two back is the "<". For "Hi <a href=u>go</a>",
            // group 1 starts at 5 and the plain text is "Hi ".
            val linkPlainText = text.substring(lastStart, matcher.start(1) - 2)
            // The whole text inside the anchor, decoded like the text around it, so nested markup
            // and entities read as plain text.
            val linkText = matcher.group(2).toHtml()
            append(linkPlainText.toHtml())
            // The address is read from the href attribute, wherever it stands among the others.
            pushStringAnnotation(
                tag = LINK_TAG,
                annotation = HREF.find(matcher.group(1))?.groupValues?.get(1).orEmpty(),
            )
            withStyle(
                SpanStyle(
                    color = AppColors.greenDefault,
                    textDecoration = TextDecoration.None,
                )
            ) {
                append(linkText)
            }
            pop()
            lastStart = matcher.end()
        }
        if (text.length > lastStart) {
            // The also stores the shifted start, so lastStart is 0 below only when no anchor
            // matched. For "see <a href=x>here</a> now", the tail is "> now", which is trimmed to
            // " now".
            val lastText = text.substring((lastStart - NEXT_INDEX).coerceAtLeast(0).also { lastStart = it }, text.length).toHtml()
            // The tail starts one character early, so its first character is dropped again.
            val annotatedText = if (lastStart == 0 || lastText.isEmpty()) {
                lastText
            } else {
                lastText.substring(NEXT_INDEX)
            }
            append(annotatedText)
        }
    }
    // The state is keyed on the built string, so new content replaces it.
    val shownText = remember(annotatedString) { mutableStateOf(annotatedString) }
    val uriHandler = LocalUriHandler.current

    // The merge keeps the style's own color and alignment when color or textAlign is left
    // unspecified.
    ClickableText(
        modifier = modifier,
        text = shownText.value,
        style = style.merge(
            TextStyle(
                color = color,
                textAlign = textAlign ?: TextAlign.Unspecified,
            )
        ),
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = {
            if (customClickListener != null) {
                customClickListener(it)
            } else {
                // This finds only annotations whose range covers the tapped offset, so taps
                // outside link bodies do nothing.
                shownText.value.getStringAnnotations(LINK_TAG, it, it).firstOrNull()?.let { url ->
                    uriHandler.openUri(url.item)
                }
            }
        }
    )
}

/**
 * Turns entities into characters and drops tags. toString discards any spans HtmlCompat produced.
 */
private fun String.toHtml(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
