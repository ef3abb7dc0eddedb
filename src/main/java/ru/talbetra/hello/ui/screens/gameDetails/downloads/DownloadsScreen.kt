/*
 * Renders one game's downloads screen: a list of its files, the version of the installed app that
 * getMinecraftVersion looks up, and a row of supported-version chips. DownloadsScreen gets a
 * DownloadViewModel from Koin, built with the files and the install link, and collects its state
 * flow. It also collects the model's event flow, and three one-time effects set the top bar title,
 * start that collection and call initialize with the external files directory. File clicks become
 * calls on the model, or open an app-wide alert. A single remembered boolean, shared with the
 * alert content and the event collector, controls a modal progress dialog fed by the state's
 * loadedMBytes and loadProgress.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import io.appmetrica.analytics.AppMetrica
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.hello.R
import ru.talbetra.hello.domain.GameFileBusiness
import ru.talbetra.hello.ui.LocalAppAlertState
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.gameDetails.downloads.state.FileToDownloadState
import ru.talbetra.hello.ui.screens.gameDetails.downloads.state.ScreenState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.box
import ru.talbetra.hello.utils.formatUiRoundOrInt
import ru.talbetra.hello.utils.getExternalFilesDirSafe
import ru.talbetra.hello.utils.noRippleEffectClickable

@Composable
fun DownloadsScreen(
    navController: NavHostController,
    gameInstalledLink: String,
    files: List<GameFileBusiness>,
    supportedVersions: List<String>,
    gameName: String,
    model: DownloadViewModel = koinViewModel { parametersOf(files, gameInstalledLink) }
) {
    // Reading .value inside composition subscribes the whole screen to every state emission, so
    // each progress update recomposes both the list and the dialog.
    val state = model.state.collectAsState().value
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    val alertInfoState = LocalAppAlertState.current
    // Held with remember rather than rememberSaveable, so the flag goes back to false whenever
    // this composable is recreated, for example after a configuration change.
    val isShowLoadingAlert: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once each time the screen enters composition. context.getString is
    // used because stringResource can't be called inside a coroutine.
    LaunchedEffect(Unit) {
        topBarState.setup(
            title = context.getString(R.string.downloads_screen_title)
        )
    }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives and is cancelled when the screen leaves
        // composition. The same MutableState instance is passed here and to the alert content, so
        // both see and can set the one flag.
        model.eventState.collect(GameLoadedCollector(navController, isShowLoadingAlert, gameName))
    }

    LaunchedEffect(Unit) {
        // Runs once on entry, after the model was already built with the files and link, and hands
        // it the external files directory path.
        model.initialize(externalDirPath = context.getExternalFilesDirSafe())
    }

    DisposableEffect(Unit) {
        onDispose {
            AppMetrica.reportEvent("Закрытие экрана скачивания")
            // This runs when the screen leaves the composition, including after the success
            // navigation above, so the model's tracked jobs are stopped on every exit path.
            model.stopAndClearAdJobs()
        }
    }

    // onLoadClick doesn't start a download itself. It opens the shared alert, and
    // DownloadsContentLambda is built with the file, model and flag, then invoked straight away as
    // the alert's composable content.
    ScreenContent(
        supportedVersions = supportedVersions,
        screenState = state,
        onLoadClick = { file ->
            alertInfoState.show(
                content = { DownloadsContentLambda(file, alertInfoState, context, model, isShowLoadingAlert)() }
            )
        },
        onDeleteClick = { file ->
            model.deleteFile(
                fileToDelete = file,
                externalStoragePath = context.getExternalFilesDirSafe()
            )
        },
        onInstructionClick = {
            navController.navigate(MainDestination.Game.Downloads.Instruction.route)
        }
    )

    // The dialog is on screen only while the flag is true. It reads both values from the latest
    // collected state, so it redraws on every emission.
    if(isShowLoadingAlert.value) {
        val loadedMBytes = state.loadedMBytes
        val loadProgress = state.loadProgress
        // Cancel reports the click, asks the model to stop the load, then hides the dialog. Since
        // the dialog ignores dismiss requests, this button is its only way out.
        GameLoadingProgressAlert(
            onCancelClick = {
                AppMetrica.reportEvent("Нажатие кнопки 'Отмена' (Алерт скачивания)")
                model.cancelFileLoad()
                isShowLoadingAlert.value = false
            },
            progress = loadProgress,
            loaded = loadedMBytes
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ScreenContent(
    supportedVersions: List<String>,
    screenState: ScreenState,
    onLoadClick: (FileToDownloadState) -> Unit,
    onDeleteClick: (FileToDownloadState) -> Unit,
    onInstructionClick: () -> Unit
) {
    val context = LocalContext.current
    // remember has no key, so the package lookup runs once per entry into composition. Installing
    // or updating that app while the screen is open isn't reflected until the screen is
    // re-entered.
    val minecraftVersion = remember { getMinecraftVersion(context = context) }

    Column(
        modifier = Modifier
            .padding(
                horizontal = AppPaddings.mainContentPadding,
                vertical = AppPaddings.spacing12
            )
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.action_instructions),
            containerColor = AppColors.white,
            textStyle = AppTypography.semiBold16.copy(color = AppColors.black),
            contentPadding = PaddingValues(all = AppPaddings.spacing12),
            onClick = onInstructionClick
        )
        Column(
            modifier = Modifier
                .padding(top = AppPaddings.spacing16)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)
        ) {
            // Iterates the model's state files rather than the files parameter, because
            // isDownloaded lives only in the state.
            screenState.files.forEach { file ->
                val buttonText: String = if (file.isDownloaded) {
                    // Downloaded files show just the last URL path segment, e.g. "a/b/map.zip"
                    // gives "map.zip". A URL with no '/' is shown whole.
                    file.file.url.substringAfterLast('/')
                } else {
                    // Converts bytes to megabytes by dividing by 1024 twice, e.g. 5242880 bytes
                    // gives 5.0.
                    val fileSizeInMB: Float =  file.file.size / 1024f / 1024f
                    val fileSizeText: String = context.getString(R.string.file_size_in_mb, fileSizeInMB.formatUiRoundOrInt())
                    file.file.url.substringAfterLast('/') + " ($fileSizeText)"
                }
                // IntrinsicSize.Min gives the row the height of its tallest child, the button.
                // That lets the delete button's fillMaxHeight plus aspectRatio(1f) turn it into a
                // square of the same height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                ) {
                    // weight(1f) gives the download button whatever width is left after the delete
                    // button, or the full row when there is no delete button.
                    AppButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        text = buttonText,
                        contentPadding = PaddingValues(
                            horizontal = AppPaddings.spacing12,
                            vertical = AppPaddings.spacing16
                        ),
                        icon= R.drawable.ic_download,
                        horizontalArrangement = Arrangement.Start,
                        textAlign = TextAlign.Start,
                        onClick = { onLoadClick(file) }
                    )
                    // Delete is offered only for files the state marks as downloaded.
                    if (file.isDownloaded) {
                        IconButton(
                            onClick = { onDeleteClick(file) },
                            modifier = Modifier
                                .aspectRatio(1f)
                                .fillMaxHeight()
                                .padding(start = AppPaddings.spacing4)
                                .box(color = AppColors.red)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Delete,
                                contentDescription = null,
                                tint = AppColors.white
                            )
                        }
                    }
                }
            }
        }
        // Hidden when the lookup threw or returned a null versionName.
        if (minecraftVersion != null) {
            Text(
                text = stringResource(R.string.you_game_version, minecraftVersion),
                modifier = Modifier.padding(top = AppPaddings.spacing16),
                style = AppTypography.medium16.copy(color = AppColors.white)
            )
        }
        if (supportedVersions.isNotEmpty()) {
            Text(
                text = stringResource(R.string.supported_versions),
                modifier = Modifier.padding(top = AppPaddings.spacing16),
                style = AppTypography.semiBold16.copy(color = AppColors.white)
            )
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppPaddings.spacing4),
                horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing4)
            ) {
                supportedVersions.forEach { version ->
                    val isAppropriateVersion: Boolean = minecraftVersion != null
                            && minecraftVersion.startsWith(version)
                    // The top padding sits outside the coloured box, and the inner padding sits
                    // inside it, so the chip colour surrounds the text with space around it.
                    Text(
                        text = version,
                        modifier = Modifier
                            .padding(top = AppPaddings.spacing4)
                            .box(color = if (isAppropriateVersion) AppColors.main else AppColors.white)
                            .padding(
                                horizontal = AppPaddings.spacing12,
                                vertical = AppPaddings.spacing8
                            ),
                        style = AppTypography.semiBold16.copy(
                            color = if (isAppropriateVersion) {
                                AppColors.white
                            } else {
                                AppColors.black
                            }
                        )
                    )
                }
            }
        }
    }
}

/**
 * Public content for an install-choice alert. With isZipFile true, it shows a description and only
 * the storage button, so onInstallOnMinecraftClick is never called. Otherwise it shows the two
 * install buttons separated by an "or" label.
 */
@Composable
fun InstallGameAlertContent(
    isZipFile: Boolean = false,
    onInstallOnMinecraftClick: () -> Unit,
    onInstallOnStorageClick: () -> Unit
) {
    // Swallows clicks so that taps on the content don't reach the alert background
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleEffectClickable { }
            .padding(horizontal = AppPaddings.mainContentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Inner card that holds the buttons, inset from the outer column's horizontal padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .box()
                .padding(
                    horizontal = AppPaddings.spacing20,
                    vertical = AppPaddings.spacing36
                )
        ) {
            if (isZipFile) {
                Text(
                    text = stringResource(R.string.game_install_zip_file_description),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.regular16.copy(color = AppColors.gray)
                )
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppPaddings.spacing20),
                    text = stringResource(R.string.game_install_on_storage_button_text),
                    onClick = onInstallOnStorageClick
                )
            } else {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.game_install_on_minecraft_button_text),
                    onClick = onInstallOnMinecraftClick
                )
                Text(
                    text = stringResource(R.string.or),
                    modifier = Modifier
                        .padding(top = AppPaddings.spacing20)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.medium16.copy(color = AppColors.gray)
                )
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppPaddings.spacing20),
                    text = stringResource(R.string.game_install_on_storage_button_text),
                    onClick = onInstallOnStorageClick
                )
            }
        }
    }
}

/**
 * Modal progress dialog with no dismiss path of its own. progress is used as a width fraction for
 * the bar, and loaded is shown as a formatted megabyte count.
 */
@Composable
private fun GameLoadingProgressAlert(
    onCancelClick: () -> Unit,
    progress: Float,
    loaded: Float
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
        // open. It closes only when onCancelClick clears the caller's flag.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = onCancelClick,
                    shape = RectangleShape,
                    contentPadding = PaddingValues(
                        horizontal = AppPaddings.spacing4,
                        vertical = 0.dp
                    )
                ) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = {
                Text(text = stringResource(R.string.downloads_screen_title))
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = stringResource(
                                R.string.game_downloading_progress_mb_alert_text,
                                loaded.formatUiRoundOrInt()
                            ),
                            modifier = Modifier,
                            style = AppTypography.semiBold14.copy(color = AppColors.main)
                        )
                        // Overlays a full-width 2dp grey track with a 4dp main-colour bar. Both
                        // are centred vertically and start-aligned, so a progress of 0.35 fills
                        // 35% of the width.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppPaddings.spacing8),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(2.dp)
                                    .background(AppColors.gray)
                            )
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(progress)
                                    .height(4.dp)
                                    .background(AppColors.main)
                            )
                        }
                    }
                }
            },
            shape = AppShapes.defaultShape4,
            containerColor = AppColors.white
        )
    }
}

/**
 * Returns the versionName the package manager reports for one fixed package, or null. The null can
 * come from versionName itself or from any exception, such as the package not being found.
 */
private fun getMinecraftVersion(context: Context): String? {
    return try {
        val packageInfo =
            context.packageManager.getPackageInfo("com.mojang.minecraftpe", 0)
        packageInfo.versionName
    } catch (e: Exception) {
        e.printStackTrace()
        // Reports the failure to AppMetrica with the exception's message before the function falls
        // back to null.
        AppMetrica.reportEvent("Не удалось получить версию установленного майнкрафта: ${e.localizedMessage}")
        null
    }
}
