/*
 * Runs the app against the local backend and types into the feedback tab's single text field. A
 * four-character text is sent first and must produce neither a toast nor a server record. A longer
 * text then must reach the server once and show the sent toast. ShadowToast counts toasts over the
 * whole test, so the final count of 1 also covers the first attempt.
 */
package ru.talbetra.hello.feedback

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import backend.CatalogueServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.MainActivity

/** Feedback (A14): a text of five or more characters goes to the server with a toast; a shorter one goes nowhere. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * Replaces rather than appends, so the second call does not keep the first text.
     */
    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        compose.onNodeWithText(compose.activity.getString(R.string.action_send)).performClick()
    }

    @Test
    fun sendsFeedbackOfFiveOrMoreCharacters() {
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        // Waiting for three tabs covers the splash. Tab index 2 is feedback.
        compose.waitUntil(30_000) { compose.onAllNodes(tab).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(tab)[2].performClick()

        // "Hey!" has four characters, one short of the minimum.
        send("Hey!")
        // Lets any work triggered by the tap finish before checking that no toast appeared.
        compose.waitForIdle()
        assertNull(ShadowToast.getTextOfLatestToast())

        send("Please add more maps")
        // The condition idles the main looper, where the view model's coroutine runs.
        compose.waitUntil(15_000) { compose.waitForIdle(); ShadowToast.shownToastCount() > 0 }
        // The server recorded exactly one Feedback, so the short text never reached it.
        assertEquals(listOf(CatalogueServer.Feedback("Please add more maps", 1)), backend.server.feedback)
        assertEquals(compose.activity.getString(R.string.feedback_send_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
