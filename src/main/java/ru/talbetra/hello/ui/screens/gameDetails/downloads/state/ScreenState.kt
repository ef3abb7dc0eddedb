/*
 * Holds the file entries and the download progress, starting empty and at zero.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.state

data class ScreenState(
    val files: List<FileToDownloadState> = emptyList(),
    val loadProgress: Float = 0f,
    val loadedMBytes: Float = 0f
)
