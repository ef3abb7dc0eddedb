package ru.talbetra.hello

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.talbetra.hello.ui.MainActivity

/**
 * The start: runs the app in its host, Robolectric, against the backend replacement, waits until the
 * first screen after the splash is up (the bottom bar shows) and saves a PNG of it.
 * `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The backend is the outer rule, so the server and ANDROID_ID exist before MainActivity
     * launches. It is torn down after the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun start() {
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        // The tab role appears only once the bottom bar is up, which is after the splash.
        compose.waitUntil(30_000) { compose.onAllNodes(tab).fetchSemanticsNodes().isNotEmpty() }
        // This is a wall-clock pause and does not move the looper clock. waitForIdle then runs the
        // work that is pending.
        Thread.sleep(2_000)
        compose.waitForIdle()
        val root = compose.activity.window.decorView
        // The bitmap uses the decor view's size, so it covers the whole window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start.png").absoluteFile
        // Creates target on a fresh checkout.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("App started against ${backend.server.baseUrl}; screen saved to $file")
    }
}
