/*
 * Starts the app against a backend that stays silent until start() is called, first to watch the
 * splash progress and then the categories shell. After the server starts, the categories list
 * loads, and the status bar takes the main colour the server sends. A second test walks the bottom
 * bar by tab role and checks that each screen's title replaces the previous one.
 */
package ru.talbetra.hello.shell

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.R
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.ui.MainActivity
import ru.talbetra.hello.waitForText

/** App start, splash load, shell and bottom bar against the backend replacement, which answers only once started. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * serve = false keeps the server from answering until the test calls start().
     */
    private val backend = BackendRule(serve = false)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * Tabs are matched by role in bar order: 0 categories, 1 favourites, 2 feedback.
     */
    private fun tab(index: Int) =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index]

    @Test
    fun splashShowsProgressThenCategoriesInServerColours() {
        // Matches any text such as "7%" or "42%", but not "0%".
        val progress = SemanticsMatcher("progress above 0%") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("[1-9][0-9]*%").matches(it.text) }
        }
        // The progress rises while the server is still silent, so the splash shows progress before
        // any answer.
        compose.waitUntil(15_000) { compose.onAllNodes(progress).fetchSemanticsNodes().isNotEmpty() }
        backend.server.start()
        compose.waitForText("Shaders Lite", timeoutMillis = 20_000)
        listOf("Best", "New", "All").forEach { compose.onNodeWithText(it).assertExists() }
        // The category image is found by its content description.
        compose.onNode(hasContentDescription("imageUrl")).assertExists()
        // 0xFF2E7D32 is the main colour in the server's data; the status bar changes a little
        // after the list appears.
        compose.waitUntil(5_000) { compose.activity.window.statusBarColor == 0xFF2E7D32.toInt() }
    }

    @Test
    fun bottomBarMovesBetweenTabs() {
        backend.server.start()
        compose.waitForText("Shaders Lite", timeoutMillis = 20_000)
        tab(1).performClick()
        compose.waitForText(text(R.string.favorite_screen_title))
        tab(2).performClick()
        compose.waitForText(text(R.string.feedback_screen_title))
        // Each check that the previous title is gone shows the screens replace each other.
        assertFalse(compose.hasNode(text(R.string.favorite_screen_title)))
        tab(0).performClick()
        compose.waitForText("Shaders Lite")
        assertFalse(compose.hasNode(text(R.string.feedback_screen_title)))
    }
}
