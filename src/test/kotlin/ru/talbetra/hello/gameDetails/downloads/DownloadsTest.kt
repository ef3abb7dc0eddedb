/*
 * Runs the downloads screen of a game against the local backend under Robolectric. Through the
 * shared helpers it opens a game's downloads, picks a file and installs, saves or opens it.
 * Results are checked on the server (install count), on disk (file bytes, saved ZIP) and through
 * Robolectric shadows (installed packages, started intents). Each test starts from a fresh
 * activity and server through the rule chain.
 */
package ru.talbetra.hello.gameDetails.downloads

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.talbetra.hello.BackendRule
import ru.talbetra.hello.gameDetails.openDownloads
import ru.talbetra.hello.gameDetails.tap
import ru.talbetra.hello.gameDetails.waitFor
import ru.talbetra.hello.hasNode
import ru.talbetra.hello.ui.MainActivity
import ru.talbetra.hello.waitForText

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * In the list the file shows as "name (0.1 MB)" until it is downloaded, and by its bare name
     * afterwards.
     */
    private val mcworld = "sky-island.mcworld"

    /** Downloads Sky Island into the game's folder: up to the loaded screen. */
    private fun download() {
        compose.openDownloads("Sky Island Survival")
        compose.tap("$mcworld (0.1 MB)")
        compose.tap("Install in Minecraft")
        compose.waitForText("Successfully downloaded")
    }

    /**
     * The dispatcher must be called on the UI thread, as back presses are.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun fileDownloadsWithProgressThenShowsDownloadedAndCountsInstall() {
        // Registers a fake Minecraft package so the screen reports its version as 1.21.2.
        val game = PackageInfo().apply { packageName = "com.mojang.minecraftpe"; versionName = "1.21.2" }
        shadowOf(compose.activity.packageManager).installPackage(game)
        compose.openDownloads("Sky Island Survival")
        compose.onNodeWithText("Your game version: 1.21.2").assertExists()
        compose.tap("$mcworld (0.1 MB)")
        // Records the install count of game 1 before the download, so the assertion below measures
        // one increase.
        val installs = backend.server.installAmount(1)
        // While the server holds the file back, the progress alert shows.
        synchronized(backend.server) {
            compose.tap("Install in Minecraft")
            compose.waitForText("Loaded 0.0 MB")
        }
        compose.waitForText("Successfully downloaded")
        // The server counts one install per completed download.
        compose.waitFor { backend.server.installAmount(1) == installs + 1 }
        back()
        compose.waitForText(mcworld)
        // After going back, the entry shows only its bare name, which marks the file as
        // downloaded.
        assertFalse(compose.hasNode("$mcworld (0.1 MB)"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // room for the full native ad: the loaded screen does not scroll
    fun loadedScreenOpensFileInGameOrTellsItIsNotInstalled() {
        download()
        compose.tap("Open in Minecraft")
        val intent = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/mcworld", intent.type)
        // Masks the flags, since other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri = intent.data!!
        assertEquals("content://ru.talbetra.hello.provider", "${uri.scheme}://${uri.authority}")
        // The uri names the downloaded file in the external files dir (xml/provider_paths: external_files).
        val file = File(compose.activity.getExternalFilesDir(null), uri.path!!.removePrefix("/external_files"))
        // The file on disk matches the server's file byte for byte.
        assertArrayEquals(URL("${backend.server.baseUrl}files/$mcworld").readBytes(), file.readBytes())
        // Makes Robolectric require a resolving activity for started intents. With no Minecraft
        // installed, the view intent now fails and the app shows its message.
        shadowOf(compose.activity.application).checkActivities(true)
        compose.tap("Open in Minecraft")
        compose.waitForText("Minecraft is not installed")
        compose.onNodeWithText("OK").performClick()
        compose.waitFor { !compose.hasNode("Minecraft is not installed") }
    }

    @Test
    fun downloadedFileCanBeDeleted() {
        download()
        back()
        compose.waitForText(mcworld)
        // The delete control is the clickable, textless node inside the scrolling list.
        compose.onNode(
            hasClickAction() and hasAnyAncestor(hasScrollAction()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        ).performClick()
        // Once the file is deleted, the entry shows its size label again.
        compose.waitForText("$mcworld (0.1 MB)")
    }

    @Test
    fun zipIsOfferedForSavingToDeviceOnly() {
        compose.openDownloads("Redstone Lab")
        compose.tap("redstone-lab.zip (0.1 MB)")
        compose.onNodeWithText("This is a ZIP archive: save it to your device and unpack it to install").assertExists()
        // A ZIP offers only saving, never installing in the game.
        assertFalse(compose.hasNode("Install in Minecraft"))
        compose.tap("Save to device")
        compose.waitForText("The ZIP file has been saved to your device")
        assertFalse(compose.hasNode("Open in Minecraft"))
        // The archive lands in the public Downloads directory under its own name.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "redstone-lab.zip")
        assertTrue(saved.exists())
    }

    @Test
    fun instructionsOpenBothGuides() {
        compose.openDownloads("Sky Island Survival")
        compose.tap("Instructions")
        compose.tap("How to install mods")
        compose.waitForText("1. Download the mod and tap \"Install in Minecraft\".")
        // Back returns from the first guide to the instructions, where the second is tapped.
        back()
        compose.tap("How to install maps")
        compose.waitForText("1. Download the map and tap \"Install in Minecraft\".")
    }
}
