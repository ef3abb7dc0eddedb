/*
 * Drives the categories screens through MainActivity against the served catalogue and reads the
 * result from the semantics tree. Game cards are recognised by a content description containing
 * "/images/logo-", and category cards by "/images/banner-". The tall qualifiers compose whole
 * lists at once, so shownGames sees every card and full orders can be compared. The helpers are
 * shared with CategoryGamesTest in the same package.
 */
package ru.talbetra.hello.categories

import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.passTime
import ru.talbetra.hello.ui.MainActivity
import ru.talbetra.hello.ui.navigation.MainDestination

/** Screens tall enough to compose every card of a list at once. */
const val TALL_PHONE = "w360dp-h4000dp"
/**
 * A smallest width of 600 dp makes sw600dp-qualified resources apply, while the height still
 * composes every card.
 */
const val TALL_TABLET = "sw600dp-w800dp-h4000dp"

/** Titles of the game cards on screen (their image is a game logo), top to bottom, left to right. */
fun ComposeTestRule.shownGames(): List<String> =
    onAllNodes(hasContentDescription("/images/logo-", substring = true)).fetchSemanticsNodes()
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        .map { it.config[SemanticsProperties.Text].first().text }

/** Waits until the game cards are [titles] (or, with [all] false, begin with them). */
fun ComposeTestRule.waitForGames(vararg titles: String, all: Boolean = true) {
    // With all = false, only a prefix is compared. For example, if A, B, C are shown and A, B is
    // expected, take(2) gives A, B and the check passes. If fewer cards are shown than expected,
    // the shorter list never matches.
    val expected = titles.toList()
    // runCatching turns the timeout into an AssertionError that lists both the expected cards and
    // the last cards shown.
    runCatching { waitUntil(20_000) { shownGames().let { if (all) it else it.take(expected.size) } == expected } }
        .onFailure { throw AssertionError("expected $expected, shown ${shownGames()}") }
}

/** Waits for the categories screen after the splash. */
fun ComposeTestRule.openCategories() = waitUntil(30_000) { hasNode("Best") }

/** Taps the card of a category below the featured one. */
fun ComposeTestRule.openCategory(title: String) {
    // The list is lazy, so it is scrolled first to make the card exist. The click then requires
    // the banner description, because the same text can also be a game, a tab or a menu entry.
    onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
    onNode(hasText(title) and hasContentDescription("/images/banner-", substring = true)).performClick()
}

/** The categories screen and the all categories screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_PHONE)
class CategoriesTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun featuredCategoryShowsTheGamesOfTheSelectedGroup() {
        // Best is the default group, and its label marks that the categories screen is up.
        compose.openCategories()
        compose.waitForGames("Shaders Lite", "More Tools", "Parkour Tower", all = false)
        compose.onNodeWithText("New").performClick()
        compose.waitForGames("Robot Skin", "Furniture Pack", "Redstone Lab", all = false)
        // Back from a game, the screen starts again and keeps the chosen group's games.
        compose.onNodeWithText("Robot Skin").performClick()
        // Best disappears once the game screen has replaced the categories screen.
        compose.waitUntil(15_000) { !compose.hasNode("Best") }
        // Back is sent through the dispatcher on the UI thread, as the system back key would send
        // it.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(15_000) { compose.hasNode("Best") }
        // The looper is moved on 500 ms in 100 ms steps before reading. So a delayed reload into
        // Best order would already have run, and it would fail the check.
        repeat(5) { compose.passTime() }
        assertEquals(listOf("Robot Skin", "Furniture Pack", "Redstone Lab"), compose.shownGames().take(3))
        compose.onNodeWithText("All").performClick()
        compose.waitForGames("Shaders Lite", "Sky Island Survival", "More Tools", all = false)
    }

    @Test
    fun gameOpensItsDetails() {
        compose.openCategories()
        compose.waitForGames("Shaders Lite", all = false)
        compose.onNodeWithText("Shaders Lite").performClick()
        // The game screen puts the game's title in the top bar.
        compose.waitUntil(15_000) { !compose.hasNode("Best") && compose.hasNode("Shaders Lite") }
    }

    @Test
    fun seeAllAndACategoryOpenTheirGames() {
        compose.openCategories()
        compose.onNodeWithText("New").performClick()
        compose.waitForGames("Robot Skin", all = false)
        // See all opens the featured category with the group still on New. Its games then arrive
        // in the New order.
        compose.onNodeWithText("See all").performClick()
        compose.waitUntil(15_000) { !compose.hasNode("See all") }
        compose.waitForGames("Robot Skin", "Furniture Pack", "Redstone Lab", "Parkour Tower", all = false)

        // Back returns to the categories screen. Its See all link shows that screen is up again
        // before a category card is opened.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(15_000) { compose.hasNode("See all") }
        compose.openCategory("Survival")
        compose.waitUntil(15_000) { !compose.hasNode("See all") }
        compose.waitForGames("More Tools", "Sky Island Survival", "Zombie Apocalypse", all = false)
    }

    @Test
    @Config(qualifiers = TALL_TABLET)
    fun onTabletsEveryOtherCategoryShowsOnceAndOpens() {
        compose.openCategories()
        // The loop asserts that the tablet layout shows exactly one banner card per category.
        for (title in listOf("Adventure maps", "Mods & add-ons", "Skins", "Survival")) {
            val cards = compose.onAllNodes(hasText(title) and hasContentDescription("/images/banner-", substring = true))
            assertEquals(title, 1, cards.fetchSemanticsNodes().size)
        }
        compose.openCategory("Survival")
        compose.waitForGames("More Tools", "Sky Island Survival", "Zombie Apocalypse", all = false)
    }

    @Test
    fun allCategoriesListsEveryCategoryWithItsFirstTwoGames() {
        // There are 10 cards: five categories, each with its first two games, in the order
        // Editor's choice, Adventure maps, Mods & add-ons, Skins, Survival. The same game may
        // appear under several categories.
        openAllCategories()
        compose.waitForGames(
            "Shaders Lite", "More Tools", "Parkour Tower", "Sky Island Survival", "Shaders Lite", "More Tools",
            "Robot Skin", "Knight Skin", "More Tools", "Sky Island Survival"
        )
        // Skins is left out here because the next line must find exactly one node with that text.
        for (title in listOf("Editor's choice", "Adventure maps", "Mods & add-ons", "Survival")) assertTrue(compose.hasNode(title))
        compose.onNodeWithText("Skins").performClick()
        compose.waitForGames("Robot Skin", "Knight Skin", "Ninja Skin", "Astronaut Skin")
    }

    @Test
    @Config(qualifiers = TALL_TABLET)
    fun onTabletsAllCategoriesShowsThreeGamesEachAndOpensThem() {
        openAllCategories()
        // On the tablet there are 15 cards: five categories with three games each. Indices 9 to 11
        // are the fourth category's, Skins.
        compose.waitUntil(20_000) { compose.shownGames().size == 15 }
        assertEquals(listOf("Robot Skin", "Knight Skin", "Ninja Skin"), compose.shownGames().subList(9, 12))
        // hasClickAction picks the clickable card among the nodes carrying this title.
        compose.onNode(hasText("Ninja Skin") and hasClickAction()).performClick()
        // Categories leaving the screen shows that the game screen has replaced the list.
        compose.waitUntil(15_000) { !compose.hasNode("Categories") && compose.hasNode("Ninja Skin") }
    }

    /**
     * No control of the app leads to All categories (the old categories screen had one; the new one
     * has none), so the test takes the route through the activity's NavHostController.
     */
    private fun openAllCategories() {
        compose.openCategories()
        // Reads a private field by walking up the class hierarchy to the first class that declares
        // the name. If no class declares it, first throws.
        fun Any.field(name: String): Any? = generateSequence<Class<*>>(javaClass) { it.superclass }
            .first { c -> c.declaredFields.any { it.name == name } }
            .getDeclaredField(name).apply { isAccessible = true }.get(this)
        // The first child of the content frame is the Compose view that setContent installed.
        val view = compose.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The path follows Compose's private runtime fields. If any name is missing, field throws,
        // and the test fails before navigating.
        val slots = view.field("composition")!!.field("original")!!.field("slotTable")!!.field("slots") as Array<*>
        // Among the saveable holders in the slot table, single requires exactly one
        // NavHostController. Zero or two throw.
        val navController = slots.filter { it?.javaClass?.simpleName == "SaveableHolder" }
            .map { it!!.field("value") }.filterIsInstance<NavHostController>().single()
        // navigate runs on the UI thread, where the NavController is used.
        compose.runOnUiThread { navController.navigate(MainDestination.Categories.AllCategories.route) }
        compose.waitUntil(15_000) { !compose.hasNode("Best") }
    }
}
