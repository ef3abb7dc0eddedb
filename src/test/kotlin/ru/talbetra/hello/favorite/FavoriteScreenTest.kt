/*
 * Runs MainActivity under Robolectric against the local backend from BackendRule and checks the
 * favourites tab. The rule chain starts the backend before the activity and stops it after. The
 * test first sees the empty picture, then likes a game straight over HTTP as this device. It
 * switches tabs so the favourites screen loads again, scrolls the list to that game and taps it.
 * Tabs are found by their semantic role, so the helpers do not depend on tab labels.
 */
package ru.talbetra.hello.favorite

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.DEVICE_UID
import ru.talbetra.hello.R
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.ui.MainActivity
import ru.talbetra.hello.waitForText

/** Favourites (A13): the games this device liked on the server, the empty picture without any, a tap opens the game. */
@RunWith(RobolectricTestRunner::class)
class FavoriteScreenTest {
    /**
     * Must wrap the compose rule (see rules) so the server already answers when the activity
     * starts loading.
     */
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * A getter, so each use queries the current tree instead of a stale one.
     */
    private val tabs get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
    private val emptyPicture = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
    /**
     * Reads the unmerged tree, where the image's content description sits on its own node.
     */
    private fun hasEmptyPicture() = compose.onAllNodes(emptyPicture, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun openTab(index: Int) {
        // Three tabs appear only once the splash has finished, so waiting up to 30 s here also
        // covers start-up loading.
        compose.waitUntil(30_000) { tabs.fetchSemanticsNodes().size == 3 }
        tabs[index].performClick()
    }

    private fun like(gameId: Int) {
        // Calls the server directly, bypassing the app, so the like is stored without touching the
        // UI.
        val connection = URL("${backend.server.baseUrl}games/$gameId/like").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Sends the same DEVICE_UID the app uses, so the server counts the like for this device.
        connection.setRequestProperty("x-device-uid", DEVICE_UID)
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    @Test
    fun listsLikedGamesOrShowsEmptyPictureAndOpensAGame() {
        // Before any like, the favourites tab shows the empty picture.
        openTab(1)
        compose.waitUntil(15_000) { hasEmptyPicture() }

        like(3)
        // Going to tab 0 and back makes the favourites screen load again and pick up the new like.
        openTab(0)
        openTab(1)
        // The list takes the empty picture's place once loaded.
        compose.waitUntil(15_000) { !hasEmptyPicture() && compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().size == 1 }
        // Only one scrollable node exists once the list shows, so onNode finds the list
        // unambiguously.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Parkour Tower"))

        // Several nodes may carry the title, so the first one is tapped.
        compose.onAllNodesWithText("Parkour Tower")[0].performClick()
        // The game screen's type line ("…: Maps") proves the game opened.
        compose.waitForText(compose.activity.getString(R.string.game_type_text) + ": Maps")
        // The favourites title being gone shows the screen was left rather than overlaid.
        assertFalse(compose.hasNode(compose.activity.getString(R.string.favorite_screen_title)))
    }
}
