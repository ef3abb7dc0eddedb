/*
 * Pairs one game file with a downloaded flag; both fields have defaults.
 */
package ru.talbetra.hello.ui.screens.gameDetails.downloads.state

import ru.talbetra.hello.domain.GameFileBusiness

data class FileToDownloadState(
    val file: GameFileBusiness = GameFileBusiness(),
    val isDownloaded: Boolean = false
)
