/*
 * Shows the screen that follows a finished game download. It has a success card, a native ad and,
 * for non-zip files, a button that hands the file to Minecraft through an ACTION_VIEW intent.
 * GameLoadedScreen feeds composition locals and view-model state into the stateless ScreenContent,
 * which reports clicks back through a lambda. If opening fails, a local flag is set and an alert
 * dialog appears. On first composition the screen also advances a download counter in shared
 * preferences and asks Play for an in-app review once the counter reaches the configured
 * threshold.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.gameLoaded

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.google.android.play.core.review.ReviewManagerFactory
import io.appmetrica.analytics.AppMetrica
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.hello.R
import ru.talbetra.hello.managers.SharedPrefsManager
import ru.talbetra.hello.ui.LocalActivity
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.LocalSpManager
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.box
import ru.talbetra.hello.utils.defaultContentHorizontalPadding
import java.io.File

@Composable
fun GameLoadedScreen(
    gameFilePath: String,
    gameName: String,
    viewModel: GameLoadedViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val topBarState = LocalTopBarState.current
    val appDataState = LocalAppDataState.current
    val activity = LocalActivity.current
    val spManager = LocalSpManager.current

    // remember keeps this flag across recompositions; only onFail sets it, and only dismissing the
    // dialog or tapping the OK text clears it.
    var isShowAlert by remember { mutableStateOf(false) }

    // Keyed on Unit, so the check runs once each time the screen enters composition, and the
    // counter rises once per visit rather than once per recomposition.
    LaunchedEffect(Unit) {
        showFeedbackDialogIfNeed(
            context = context,
            activity = activity,
            appDataState = appDataState,
            spManager = spManager
        )
    }

    LaunchedEffect(Unit) { viewModel.loadAd() }
    // Paired with loadAd above: the ad jobs are stopped and cleared when the screen leaves
    // composition, so they do not outlive it.
    DisposableEffect(Unit) { onDispose { viewModel.stopAndClearAdJobs() } }

    LaunchedEffect(Unit) {
        topBarState.setup(
            title = gameName,
        )
    }

    // The zip check is a plain substring test on the whole path, so any path containing .zip hides
    // the open button. The ad is collected from the view model's state flow, and this call
    // recomposes when it changes.
    ScreenContent(
        onOpenOnMinecraftClick = {
            AppMetrica.reportEvent("Нажатие кнопки 'Открыть в Minecraft'")
            openInMinecraft(
                context = context,
                filePath = gameFilePath,
                onFail = { isShowAlert = true }
            )
        },
        isZipFile = gameFilePath.contains(".zip"),
        nativeAd = viewModel.nativeAdState.collectAsState().value
    )
    if (isShowAlert) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The dialog closes through onDismissRequest or the clickable OK text, and both reset
            // the flag.
            AlertDialog(
                onDismissRequest = { isShowAlert = false },
                confirmButton = {
                    Text(
                        text = stringResource(R.string.ok),
                        modifier = Modifier.clickable {
                            isShowAlert = false
                        },
                        style = AppTypography.semiBold16.copy(color = AppColors.main)
                    )
                },
                text = {
                    GameLoadedNotInstalledText()
                },
                shape = AppShapes.defaultShape4,
                containerColor = AppColors.blueBackground
            )
        }
    }
}

@Composable
private fun ScreenContent(onOpenOnMinecraftClick: () -> Unit, isZipFile: Boolean, nativeAd: Any?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppPaddings.spacing16)
            .defaultContentHorizontalPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NativeAdContent(
            nativeAd = nativeAd,
            isPopUp = true,
            isShowAd = true
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppPaddings.spacing16)
                .box()
                .padding(horizontal = AppPaddings.spacing24)
                .padding(top = AppPaddings.spacing12, bottom = AppPaddings.spacing16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.game_successfully_loaded_title),
                style = AppTypography.semiBold16.copy(color = AppColors.black)
            )
            Box(
                modifier = Modifier
                    .padding(top = AppPaddings.spacing16)
                    .size(60.dp)
                    .background(AppColors.main, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = null,
                    tint = AppColors.white
                )
            }
            // Zip files get an explanatory title instead of the open prompt and no button, so
            // openInMinecraft is reached only for non-zip paths.
            val title = if (isZipFile) R.string.game_zip_file_title
            else R.string.game_tap_to_open_on_minecraft_title

            Text(
                modifier = Modifier.padding(top = AppPaddings.spacing16),
                text = stringResource(title),
                style = AppTypography.medium13.copy(color = AppColors.black)
            )
            if (isZipFile.not()) {
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppPaddings.spacing8),
                    text = stringResource(R.string.game_open_on_minecraft_title),
                    contentPadding = PaddingValues(AppPaddings.spacing12),
                    onClick = onOpenOnMinecraftClick
                )
            }
        }
    }
}

//пытаемся открыть сгенерированную ссылку
private fun openInMinecraft(context: Context, filePath: String, onFail: () -> Unit) {
    val file = File(filePath)
    // The authority is the application package name plus .provider, so it must match a
    // FileProvider declared under that authority.
    val fileUri: Uri? = FileProvider.getUriForFile(
        context,
        "${context.applicationContext.packageName}.provider",
        file
    )
    // Order matters: mcpack is tested first, then mcworld, and anything else falls back to
    // application/mcaddon. For example, worlds/castle.mcworld yields application/mcworld.
    val mimetype = when {
        filePath.contains("mcpack") -> "application/mcpack"
        filePath.contains("mcworld") -> "application/mcworld"
        else -> "application/mcaddon"
    }
    Intent(Intent.ACTION_VIEW).apply {
        // Assigning flags replaces any earlier ones with NEW_TASK, since the context need not be
        // an activity. The read grant is then added so the receiving app can open the content URI.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(fileUri, mimetype)
    }.also { mineCraftIntent ->
        try {
            // When no installed app handles the intent, startActivity throws; that exception, like
            // any other here, only triggers onFail.
            context.startActivity(mineCraftIntent)
        } catch (e: Exception) {
            onFail()
        }
    }
}

/**
 * Shared-preferences key for the number of downloads counted since the last successful review
 * request.
 */
private const val DOWNLOAD_COUNT_KEY = "DOWNLOAD_COUNT"

private fun showFeedbackDialogIfNeed(
    context: Context,
    activity: Activity,
    appDataState: AppDataState,
    spManager: SharedPrefsManager
) {
    // Counts this visit before comparing. With a threshold of 3 and a stored 1, the new count is
    // 2, which is below 3, so it is simply saved.
    val downloadCount = spManager.getInt(DOWNLOAD_COUNT_KEY, 0) + 1

    if (downloadCount < appDataState.appData.settings.showReviewAfterLoadCount) {
        spManager.putInt(DOWNLOAD_COUNT_KEY, downloadCount)
    } else {
        // Reached once the count meets the threshold, for example when a stored 2 becomes 3. If
        // the request fails, nothing is saved, so the next visit computes 3 again and retries.
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow()
            .addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    // On success the counter wraps, so 3 % 3 stores 0 and the cycle restarts. A
                    // threshold of 0 is replaced by 1 to avoid division by zero; every count then
                    // stores 0 and every visit asks again.
                    spManager.putInt(
                        DOWNLOAD_COUNT_KEY,
                        downloadCount % (appDataState.appData.settings.showReviewAfterLoadCount.takeIf { it != 0 } ?: 1)
                    )
                    // The flow is launched with the ReviewInfo from the successful request, and
                    // its completion result is not used.
                    manager.launchReviewFlow(activity, request.result)
                        .addOnCompleteListener {}
                }
            }
    }
}
