/*
 * Drives a category's game list through MainActivity: paging by scrolling, switching the group,
 * the type filter and the category menu. It uses the categories helpers and the TALL_PHONE
 * qualifier from the same package. On a tall screen, every loaded card is composed, so whole
 * orders can be compared. The default-size test instead scrolls until each page's last game
 * appears.
 */
package ru.talbetra.hello.categories

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.ui.MainActivity

/** A category's games, page by page, by group, type and category. */
@RunWith(RobolectricTestRunner::class)
class CategoryGamesTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        compose.openCategories()
        compose.openCategory("Adventure maps")
        // The last games of its three pages (14 games, 6 a page) in the Best order.
        for (title in listOf("Starter Village", "Volcano Run", "Jungle Escape")) {
            compose.waitUntil(20_000) {
                // Scrolling throws while the title is not yet in the list because its page has not
                // loaded. runCatching turns that into false, so waitUntil keeps retrying for up to
                // 20 s.
                runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title)) }.isSuccess
            }
        }
    }

    @Test
    @Config(qualifiers = TALL_PHONE)
    fun switchingGroupReloadsFromTheFirstPageInTheNewOrder() {
        compose.openCategories()
        compose.openCategory("Adventure maps")
        // 14 cards means all three pages are loaded (6 + 6 + 2).
        compose.waitUntil(20_000) { compose.shownGames().size == 14 }
        compose.onNodeWithText("New").performClick()
        // With all = true, the New group must reload the same 14 games, in exactly this order.
        compose.waitForGames(
            "Underwater Base", "Redstone Lab", "Parkour Tower", "Volcano Run", "Pirate Cove", "Sky Island Survival",
            "Frozen Kingdom", "Jungle Escape", "Castle Siege", "Mega City", "Hidden Temple", "Haunted Mansion",
            "Desert Outpost", "Starter Village"
        )
    }

    @Test
    @Config(qualifiers = TALL_PHONE)
    fun typeFilterShowsTheLoadedGamesOfThatType() {
        openEditorsChoice()
        // Holds the type the menu currently shows, so the next loop finds the menu by that text.
        var selected = "All"
        for ((type, games) in listOf(
            "Mods" to listOf("Shaders Lite", "More Tools", "Furniture Pack"),
            "Skins" to listOf("Robot Skin", "Knight Skin"),
            "Maps" to listOf("Parkour Tower", "Sky Island Survival", "Redstone Lab"),
        )) {
            // The type menu is the last control showing the selected type (the group tab "All" comes first).
            compose.onAllNodes(hasText(selected) and hasClickAction() and !hasContentDescription("/images/", substring = true))
                .onLast().performClick()
            // Only the popup's entry is taken, because the same text, such as Skins, can also name
            // a category.
            compose.onNode(hasText(type) and hasAnyAncestor(isPopup())).performClick()
            // The full-list match checks that exactly the loaded games of that type remain.
            compose.waitForGames(*games.toTypedArray())
            selected = type
        }
    }

    @Test
    @Config(qualifiers = TALL_PHONE)
    fun categoryMenuSwitchesTheCategory() {
        openEditorsChoice()
        // The clickable category title is the category menu's anchor.
        compose.onNode(hasText("Editor's choice") and hasClickAction()).performClick()
        compose.onNode(hasText("Skins") and hasAnyAncestor(isPopup())).performClick()
        compose.waitForGames("Robot Skin", "Knight Skin", "Ninja Skin", "Astronaut Skin")
    }

    /** The featured category's games in the Best order, through "See all". */
    private fun openEditorsChoice() {
        // The featured category is opened through See all, and the test waits until all eight of
        // its games show in Best order.
        compose.openCategories()
        compose.onNodeWithText("See all").performClick()
        compose.waitUntil(15_000) { !compose.hasNode("See all") }
        compose.waitForGames(
            "Shaders Lite", "More Tools", "Parkour Tower", "Furniture Pack", "Sky Island Survival", "Redstone Lab",
            "Robot Skin", "Knight Skin"
        )
    }
}
