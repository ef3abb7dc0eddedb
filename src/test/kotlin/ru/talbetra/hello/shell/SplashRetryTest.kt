/*
 * Starts the backend, records its port and stops it before the activity launches, so the splash's
 * first loading fails. Once "Try again" shows, a new CatalogueServer is started on the same port,
 * where the app still sends its requests. Tapping the button must then load the categories and
 * remove the button.
 */
package ru.talbetra.hello.shell

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.CatalogueServer
import java.net.URI
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.R
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.ui.MainActivity
import ru.talbetra.hello.waitForText

/** The splash against a server that is down when the app starts and comes back on the same port later. */
@RunWith(RobolectricTestRunner::class)
class SplashRetryTest {
    private val backend = BackendRule()
    /**
     * Set in down.before, once the backend rule has started the server.
     */
    private var port = 0
    private val down = object : ExternalResource() {
        // The port must be read before stop, while the server still exists.
        override fun before() {
            port = URI(backend.server.baseUrl).port
            backend.server.stop()
        }
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(down).around(compose)

    @Test
    fun failingServerShowsTryAgainAndRetryLoadsOnceItAnswers() {
        val tryAgain = compose.activity.getString(R.string.action_try_again)
        compose.waitForText(tryAgain)
        // Same port as before, so the app's base URL reaches the new server.
        backend.server = CatalogueServer(port).start()
        compose.onNodeWithText(tryAgain).performClick()
        compose.waitForText("Shaders Lite", timeoutMillis = 20_000)
        assertFalse(compose.hasNode(tryAgain))
    }
}
