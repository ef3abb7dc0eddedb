/*
 * Runs a download screen for a list of game files. initialize marks which files already exist
 * under a storage directory and publishes them as a state flow. loadFile streams one file over
 * HTTP into that directory while publishing progress. deleteFile removes a stored file and
 * rebuilds the list. The connection and both streams live in fields so that cancelFileLoad,
 * running on another coroutine, can reach what loadFile opened. A finished load goes out as a
 * GameLoaded event on a shared flow, followed by a repository call with the installed link.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.GameFileBusiness
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.gameDetails.downloads.state.FileToDownloadState
import ru.talbetra.hello.ui.screens.gameDetails.downloads.state.ScreenState

class DownloadViewModel(
    private val files: List<GameFileBusiness>,
    private val gameInstalledLink: String,
    private val repository: Repository
) : BaseViewModel() {
    /**
     * These are set only inside loadFile and still hold their last values after a transfer ends;
     * cancelFileLoad reads them from an IO coroutine.
     */
    private var connection: HttpURLConnection? = null
    private var inputStream: InputStream? = null
    private var outputStream: FileOutputStream? = null

    private val mutableState = MutableStateFlow(ScreenState())
    /**
     * There is no replay, so a GameLoaded emitted while nobody collects is dropped and not
     * delivered later.
     */
    private val mutableEventState = MutableSharedFlow<Event>()
    val eventState: SharedFlow<Event> = mutableEventState.asSharedFlow()
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()
    fun initialize(externalDirPath: String) {
        launchOnMain {
            // Files with blank URLs are left out of the list. A URL whose path is /games/a.zip
            // maps to externalDirPath + /games/a.zip.
            val valuesToDownload = files.mapNotNull { file ->
                file.url.takeIf { it.isNotBlank() }?.let { url ->
                    val path = externalDirPath + URL(url).path
                    // A URL path that resolves outside the directory counts as not loaded, even if
                    // a file exists there.
                    val isLoaded = isInsideDir(externalDirPath, path) && File(path).exists()
                    FileToDownloadState(file, isLoaded)
                }
            }
            // This replaces the whole state, so progress from an earlier download goes back to the
            // ScreenState defaults.
            mutableState.emit(ScreenState(files = valuesToDownload))
        }

    }

    fun loadFile(
        fileToDownload: FileToDownloadState,
        externalStoragePath: String,
        isDownloadToDownloads: Boolean
    ) {
        launchOnMain {
            if (fileToDownload.isDownloaded) {
                // An already loaded file skips the network and reports the URL's last segment
                // under the storage path, for example storage/a.zip for a URL ending in
                // /games/a.zip.
                mutableEventState.emit(Event.GameLoaded(externalStoragePath + File.separator + fileToDownload.file.url.substringAfterLast('/')))
                return@launchOnMain
            }
            withIo {
                // The URL's last segment loses its final extension and the stored ext takes its
                // place: pack.v2.zip with ext apk becomes pack.v2.apk.
                val fileName =
                    fileToDownload.file.url.substringAfterLast('/').substringBeforeLast('.')
                var outputFile = "$fileName.${fileToDownload.file.ext}"

                var filePath = externalStoragePath + File.separator + outputFile
                val externalStorageFile = File(externalStoragePath)

                if (!externalStorageFile.exists()) {
                    externalStorageFile.mkdirs()
                }
                // pick a free name by appending "_(n)" to the file name
                if (isDownloadToDownloads) {
                    // If game.apk and game_(1).apk exist, the loop stops at count 2 and writes
                    // game_(2).apk. When this flag is off, FileOutputStream overwrites an existing
                    // file.
                    var count = 0
                    while (true) {
                        if (File(filePath).exists()) {
                            count++
                            outputFile = "${fileName}_($count).${fileToDownload.file.ext}"
                            filePath = externalStoragePath + File.separator + outputFile
                        } else {
                            break
                        }
                    }
                }
                // A target outside the storage directory ends the call with no event and no
                // request.
                if (!isInsideDir(externalStoragePath, filePath)) {
                    return@withIo
                }
                val c = URL(fileToDownload.file.url).openConnection() as HttpURLConnection
                connection = c
                c.requestMethod = "GET"
                // Identity encoding keeps the body uncompressed, so the counted bytes match
                // contentLength.
                c.setRequestProperty("Accept-Encoding", "identity")
                c.connect()

                // A status outside 2xx returns without writing a file or sending an event.
                if (c.responseCode !in 200..299) {
                    return@withIo
                }
                val contentLength = c.contentLength

                inputStream = c.inputStream
                outputStream = FileOutputStream(filePath);

                try {
                    val buffer = ByteArray(1024)
                    var bytesRead = inputStream?.read(buffer) ?: 0
                    var total: Long = 0

                    // read returns -1 at the end of the stream, which ends the loop. Each chunk is
                    // reported before it is written.
                    while (bytesRead >= 0) {
                        total += bytesRead.toLong()
                        // For example, 524,288 bytes of 2,097,152 gives 0.25. loadedMBytes holds the
                        // total in megabytes, so 3,145,728 bytes gives 3.0.
                        val percent = total.toFloat() / contentLength

                        // MutableStateFlow keeps only the latest value, so a slow collector may
                        // skip intermediate progress updates.
                        mutableState.emit(mutableState.value.copy(loadProgress = percent, loadedMBytes = total.toFloat() / 1024 /1024))
                        outputStream?.write(buffer, 0, bytesRead)
                        bytesRead = inputStream?.read(buffer) ?: 0
                    }
                } catch (e: Exception) {
                    // A failed or cancelled copy closes what it opened and leaves no partial file
                    // that would later show as downloaded.
                    outputStream?.close()
                    inputStream?.close()
                    c.disconnect()
                    File(filePath).delete()
                    throw e
                }
                outputStream?.close()
                inputStream?.close()
                // The event is emitted on the main dispatcher, then the repository is notified. A
                // rethrown copy failure reaches neither.
                withMain { mutableEventState.emit(Event.GameLoaded(filePath)) }
                sendGameInstalled()
            }

        }
    }


    fun deleteFile(fileToDelete: FileToDownloadState, externalStoragePath: String) {
        launchOnMain {
            withIo {
                val path =
                    externalStoragePath + URL(fileToDelete.file.url).path
                val file = File(path)
                if (isInsideDir(externalStoragePath, path) && file.exists()) {
                    if (file.delete()) {
                        // initialize re-runs the existence checks, so the deleted file shows as
                        // not loaded.
                        initialize(externalStoragePath)
                    }
                }
            }
        }

    }

    /**
     * This runs on its own IO coroutine, so it can act while loadFile waits in read. If no
     * transfer was started, the null-safe calls do nothing.
     */
    fun cancelFileLoad() {
        launchOnIo {
            connection?.disconnect()
            outputStream?.close()
            inputStream?.close()
        }
    }

    /**
     * Both paths are canonicalized, which resolves .. and symbolic links, before the prefix test.
     * Path.startsWith compares whole name elements, so /data/xy is not inside /data/x.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val base = File(baseDir).canonicalFile.toPath()
        val target = File(path).canonicalFile.toPath()
        return target.startsWith(base)
    }

    private suspend fun sendGameInstalled() {
        withIo {
            repository.gameInstalled(gameInstalledLink)
        }
    }

    sealed class Event {
        data class GameLoaded(val filePath: String) : Event()
    }
}
