/*
 * Runs the app once for each parameter row. Each run uses its own copy of the catalogue with the
 * ad switches edited. It checks interstitials through AdManagerImpl's lastInterShowTime, read from
 * the live Koin graph, and checks the native ad by searching Android views for its label. The tabs
 * are opened in the order 1, 2, 0, and the timing checks rely on that order. The first open may
 * show an interstitial, the second must not, and the third follows a rewind of the stored time.
 */
package ru.talbetra.hello.ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.view.children
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.passTime
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.managers.AdManagerImpl
import ru.talbetra.hello.ui.MainActivity

/**
 * Ads (A17) as the server's catalogue sets them, on both ad networks (Yandex on a Russian device, AppLovin
 * otherwise): an interstitial on navigation, none again within inter_time, none with ads off; a native ad
 * after the second game of the categories list only while natives are on.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class AdsTest(private val name: String, private val adsOn: Boolean, private val nativesOn: Boolean) {
    /**
     * active_ad switches ads as a whole. enable_native is set on every entry of the ads array, so
     * both networks follow nativesOn.
     */
    private val backend = BackendRule(catalogue { application ->
        application.addProperty("active_ad", adsOn)
        application.getAsJsonArray("ads").forEach { it.asJsonObject.addProperty("enable_native", nativesOn) }
    })
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun otherLocales() = adsFollowTheServer("applovin")

    @Test
    @Config(qualifiers = "ru")
    fun russianLocale() = adsFollowTheServer("yandex")

    private fun adsFollowTheServer(network: String) {
        // The cast to AdManagerImpl gives read and write access to lastInterShowTime. If a
        // different AdManager is bound, the cast throws.
        val ads = GlobalContext.get().get<AdManager>() as AdManagerImpl
        openTab(1)
        // With ads on, the wait lets time pass until the first interstitial stores a non-zero
        // time. With ads off, there is no wait, and the time stays 0.
        if (adsOn) compose.waitUntil(15_000) { compose.passTime(); ads.lastInterShowTime != 0L }
        val shownAt = ads.lastInterShowTime

        // This open comes straight after the first one, so it falls within inter_time and must
        // leave the stored time unchanged.
        openTab(2)
        compose.waitForIdle()
        assertEquals("no second interstitial within inter_time", shownAt, ads.lastInterShowTime)

        // With ads off, the time is not rewound, so the later check can still expect 0.
        if (adsOn) ads.lastInterShowTime -= 61_000 // as if inter_time (60 s) had passed
        val before = ads.lastInterShowTime
        openTab(0)
        compose.waitForIdle()
        if (adsOn) assertNotEquals("an interstitial once inter_time has passed", before, ads.lastInterShowTime)
        else assertEquals("no interstitial with ads off", 0L, ads.lastInterShowTime)

        // Tab 0 is the categories list, and More Tools is the second game of its featured
        // category, where the native ad is expected.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("More Tools"))
        // The label ends with the network's name. So the Yandex run passes only under the ru
        // qualifier, and the other run only with AppLovin.
        val ad = "Ad demo-native-$network"
        // When the ad must not show, one immediate check is made, after the short passTime inside
        // shows.
        if (adsOn && nativesOn) compose.waitUntil(15_000) { shows(ad) } else assertFalse(shows(ad))
    }

    private fun openTab(index: Int) {
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        // The wait for all three tabs also covers the splash screen. The index follows the order
        // of the tabs in the semantics tree.
        compose.waitUntil(30_000) { compose.onAllNodes(tab).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(tab)[index].performClick()
    }

    /** Whether a view on screen (the native ad's views are Android views inside Compose) shows [text]. */
    private fun shows(text: String): Boolean {
        // Time is passed first, so pending main-looper work, such as ad loading, runs before the
        // views are searched.
        compose.passTime()
        // The search is recursive. A view counts only if isShown holds, which also requires its
        // ancestors to be visible. It must also be a TextView with exactly this text, or a
        // ViewGroup with such a descendant.
        fun View.has(): Boolean = isShown && (this is TextView && this.text.toString() == text || this is ViewGroup && children.any { it.has() })
        return compose.activity.window.decorView.has()
    }

    /**
     * Each row is name, adsOn and nativesOn, and the name labels the run. The "ads off" row keeps
     * natives on, which shows that active_ad alone is enough to suppress the native ad.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun variants() = listOf(arrayOf("ads on", true, true), arrayOf("ads off", false, true), arrayOf("natives off", true, false))

        /** A copy of the backend's catalogue with its application settings edited. */
        private fun catalogue(edit: (JsonObject) -> Unit): File {
            // The stub catalogue is read again for each test instance. Only its "application"
            // object is edited, in place.
            val json = JsonParser.parseString(File("stubs/backend/catalogue.json").readText()).asJsonObject
            edit(json.getAsJsonObject("application"))
            // Each instance writes its own temp file, which is deleted when the JVM exits, so the
            // runs do not share edits.
            return File.createTempFile("catalogue", ".json").apply { deleteOnExit(); writeText(json.toString()) }
        }
    }
}
