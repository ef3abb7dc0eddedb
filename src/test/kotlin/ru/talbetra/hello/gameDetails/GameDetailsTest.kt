/*
 * Adds shared navigation helpers (open a game from Categories, tap a possibly off-screen label, go
 * on to downloads) and tests the game screen against the local backend. Tests that inspect screen
 * state swap in a Koin factory that builds the real GameViewModel and keeps a reference to it, so
 * they can wait for its ShowGame state. Server-side effects are read from backend.server: likes
 * per device, reports and ratings. waitFor advances the main looper while polling, which lets
 * view-model coroutines run between checks.
 */
package ru.talbetra.hello.gameDetails

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import backend.CatalogueServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.DEVICE_UID
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.passTime
import ru.talbetra.hello.ui.MainActivity
import ru.talbetra.hello.ui.screens.gameDetails.GameViewModel
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.waitForText

/** Waits for [condition], letting time pass on the main looper between the checks (waitUntil alone does not). */
internal fun AndroidComposeTestRule<*, *>.waitFor(condition: () -> Boolean) = waitUntil(20_000) { passTime(); condition() }

/** Taps [title] in the Categories list, as a user does, and waits for its game screen. */
internal fun AndroidComposeTestRule<*, *>.openGame(title: String) {
    // performScrollToNode throws while the list or the title is absent; runCatching turns that
    // into false so waitUntil keeps retrying for up to 30 s.
    waitUntil(30_000) { runCatching { onNode(hasScrollAction()).performScrollToNode(hasText(title)) }.isSuccess }
    // Other nodes may carry the title too; only the clickable one is the list item.
    onNode(hasText(title) and hasClickAction()).performClick()
    // The Install button's text marks that the game screen has loaded.
    waitForText("Install", timeoutMillis = 20_000)
}

/** Taps the node with [text], scrolled into view when it is in a scrolling list. */
internal fun AndroidComposeTestRule<*, *>.tap(text: String) =
    onNodeWithText(text).also { runCatching { it.performScrollTo() } }.performClick()

/** From the game screen: Install, then Install in the alert, up to the downloads screen. */
internal fun AndroidComposeTestRule<*, *>.openDownloads(title: String) {
    openGame(title)
    tap("Install")
    // This text marks that the alert is open.
    waitForText("Won't install?")
    // Both the screen button and the alert button read "Install"; the alert's is the last matching
    // node.
    onAllNodes(hasText("Install")).onLast().performClick()
    waitForText("Instructions")
}

/**
 * Game screen: title, pictures and description link, like toggling, a not-working report, rating,
 * and Install leading to downloads.
 */
@RunWith(RobolectricTestRunner::class)
class GameDetailsTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private val server get() = backend.server

    @Test
    fun gameOpensWithTitleImagesAndDescription() {
        compose.openGame("Sky Island Survival")
        compose.waitForText("Survive on a tiny island floating in the sky.", substring = true)
        // After navigation two nodes carry the game's title.
        assertEquals(2, compose.onAllNodes(hasText("Sky Island Survival")).fetchSemanticsNodes().size)
        compose.onNodeWithText("Type: Maps").assertExists()
        // Page 0 is the YouTube video; the pictures follow it.
        compose.onNode(hasScrollAction() and hasAnyAncestor(hasScrollAction())).performScrollToIndex(2)
        // Each picture's content description is its image URL.
        compose.onNodeWithContentDescription("${server.baseUrl}images/sky-island-2.png").assertExists()
        // The description's link (another attribute before its href, single quotes) opens its address.
        val description = compose.onNodeWithText("Map by", substring = true).performScrollTo()
        val layout = mutableListOf<TextLayoutResult>()
        // Fetches the description's text layout so the link's on-screen position can be computed.
        description.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // The box of the first character of "SkyTeam" lies inside the link, so tapping its centre
        // hits the link.
        val link = layout.single().getBoundingBox(layout.single().layoutInput.text.indexOf("SkyTeam"))
        description.performTouchInput { click(link.center) }
        // The started intent's data is the link address.
        assertEquals("https://example.org/authors/skyteam", shadowOf(compose.activity.application).nextStartedActivity.dataString)
    }

    @Test
    fun likeAddsGameToFavouritesAndTogglesBack() {
        // Must run before openGame, so the screen's model comes from the replaced factory.
        val model = captureModel()
        compose.openGame("Sky Island Survival")
        // The first tap likes the game and the second unlikes it, checking both the server set and
        // the toast each time.
        for (liked in listOf(true, false)) {
            compose.tap("Do you like it?")
            compose.waitFor { model.show()?.isGameLiked == liked }
            // Game id 1 is Sky Island Survival in the backend data.
            assertEquals(if (liked) setOf(1) else emptySet<Int>(), server.likedBy(DEVICE_UID))
            assertEquals(if (liked) "Added to favorites" else "Removed from favorites", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun notWorkingReportOfFiveCharactersReachesServerOnce() {
        val model = captureModel()
        compose.openGame("Sky Island Survival")
        // The thank-you message shows for every text, so the UI alone cannot tell whether a report
        // was sent.
        fun report(text: String) {
            compose.tap("Does not work?")
            compose.onNode(hasSetTextAction()).performTextInput(text)
            compose.onNodeWithText("Send").performClick()
            compose.onNodeWithText("Thank you! Your message has been sent").assertExists()
            compose.onNodeWithText("Close").performClick()
        }
        // "Bad" is below five characters, so it is not sent.
        report("Bad")
        report("Spawn is broken")
        // Waiting for alreadyReported ensures the third report is tried after the screen knows a
        // report went out.
        compose.waitFor { model.show()?.alreadyReported == true }
        report("Still broken")
        // A later request that arrives shows that nothing else was on its way.
        compose.tap("Do you like it?")
        compose.waitFor { server.likedBy(DEVICE_UID).isNotEmpty() }
        // Only the second report was recorded, with the version the server stores.
        assertEquals(listOf(CatalogueServer.Report(1, "Spawn is broken", "v1.12")), server.reports)
    }

    @Test
    fun rateAlertSendsTheTappedStarAndCloses() {
        compose.openGame("Sky Island Survival")
        compose.tap("Rate it")
        compose.waitForText("Rate the app")
        // The star buttons are the clickable nodes in the dialog that have no text; Send and Close
        // carry text.
        val stars = compose.onAllNodes(
            hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        )
        assertEquals(5, stars.fetchSemanticsNodes().size)
        // Index 2 is the third star, so the rating sent is 3.
        stars[2].performClick()
        compose.onNodeWithText("Send").performClick()
        compose.waitFor { server.ratings.isNotEmpty() }
        assertEquals(listOf(3), server.ratings)
        compose.onNodeWithText("Close").performClick()
        // Close dismisses the thank-you alert.
        compose.waitFor { !compose.hasNode("Thank you for your rating!") }
    }

    @Test
    fun installOpensDownloadsOfThatGame() {
        compose.openDownloads("Sky Island Survival")
        compose.onNodeWithText("Downloads").assertExists()
        // The file label includes its size, and the supported game versions are listed.
        compose.onNodeWithText("sky-island.mcworld (0.1 MB)").assertExists()
        compose.onNodeWithText("1.20").assertExists()
        compose.onNodeWithText("1.21").assertExists()
    }

    /** The game screen's view model, as Koin builds it for the screen. */
    private fun captureModel(): () -> GameViewModel? {
        var model: GameViewModel? = null
        // The factory takes the link as a parameter, builds the real view model from Koin's
        // dependencies and keeps the latest instance for the returned lambda.
        loadKoinModules(module { factory { (link: String) -> GameViewModel(get(), get(), link, get()).also { model = it } } })
        return { model }
    }

    /**
     * Gives null while the model does not exist yet or its state is not ShowGame.
     */
    private fun (() -> GameViewModel?).show() = this()?.state?.value as? ScreenState.ShowGame
}
