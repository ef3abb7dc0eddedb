/*
 * Renders the install alert for one file and turns each of its two buttons into a download
 * request. Either button reports an analytics event, shows the loading alert, hides the app alert,
 * then asks the view model to load the file into a chosen directory.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

import android.content.Context
import android.os.Environment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import io.appmetrica.analytics.AppMetrica

import ru.talbetra.hello.ui.screens.gameDetails.downloads.state.FileToDownloadState
import ru.talbetra.hello.ui.state.AppAlertState
import ru.talbetra.hello.utils.getExternalFilesDirSafe
import java.net.URL

internal class DownloadsContentLambda(
    private val fileState: FileToDownloadState,
    private val appAlertState: AppAlertState,
    private val context: Context,
    private val viewModel: DownloadViewModel,
    private val isShowLoadingAlert: MutableState<Boolean>,
) {

    /**
     * Emits composable content, so it can only be invoked during composition.
     */
    @Composable
    operator fun invoke() {
        // The first argument is true only when the file extension is exactly "zip". The Minecraft
        // button passes false as the last loadFile argument, while the storage button passes true
        // with the public Downloads folder as target.
        InstallGameAlertContent(
            fileState.file.ext == "zip",
            onInstallOnMinecraftClick = {
                AppMetrica.reportEvent("Нажатие кнопки 'Установить в Майнкрафт' (Алерт диалог)")
                isShowLoadingAlert.value = true
                appAlertState.hide()
                // Target folder mirrors the file's server path inside the app's external files dir
                viewModel.loadFile(
                    fileState,
                    context.getExternalFilesDirSafe() + URL(fileState.file.url).path
                        .substringBeforeLast('/'),
                    false
                )
            },
            onInstallOnStorageClick = {
                AppMetrica.reportEvent("Нажатие кнопки 'Скачать на устройство' (Алерт диалог)")
                isShowLoadingAlert.value = true
                appAlertState.hide()
                viewModel.loadFile(
                    fileState,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
                    true
                )
            }
        )
    }
}
