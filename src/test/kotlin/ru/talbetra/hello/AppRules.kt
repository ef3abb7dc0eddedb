package ru.talbetra.hello

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import backend.CatalogueServer
import java.io.File
import java.time.Duration
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Every test device reports this ANDROID_ID.
 */
const val DEVICE_UID = "robolectric-device"

/**
 * Starts the backend replacement on loopback and points the app at it before the activity starts;
 * sets ANDROID_ID as a device has it. Order it before the compose rule. [dataFile]: the server's catalogue. With [serve] false the port is bound
 * but nothing answers until the test calls `server.start()`: requests wait for it.
 */
class BackendRule(
    private val dataFile: File = File("stubs/backend/catalogue.json"),
    private val serve: Boolean = true,
) : ExternalResource() {
    /**
     * server is set only in before(), so reading it earlier throws.
     */
    lateinit var server: CatalogueServer

    override fun before() {
        server = CatalogueServer(dataFile = dataFile).also { if (serve) it.start() }
        System.setProperty("backend.url", server.baseUrl)
        val resolver = ApplicationProvider.getApplicationContext<App>().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, DEVICE_UID)
    }

    override fun after() {
        // Stops the Koin context the app started. Koin refuses a second start while one is
        // running, so without this the next test's application would fail.
        stopKoin()
        server.stop()
    }
}

/**
 * The timeout is wall-clock time. Each poll also moves the looper clock 100 ms, so the app's own
 * delays run while the test waits.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) {
    waitUntil(timeoutMillis) { passTime(); hasNode(text, substring) }
}

/** Lets time pass on the main looper as on a device (Robolectric's clock stands still): the app's delays run. */
fun ComposeTestRule.passTime() {
    // Each call passes 100 ms of looper time; five calls pass 0.5 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    waitForIdle()
}

/**
 * Matches the merged tree. With substring false, the node's text must equal text exactly.
 */
fun SemanticsNodeInteractionsProvider.hasNode(text: String, substring: Boolean = false) =
    onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
