/*
 * Renders one pager page of a game's media from imageUrlsList at the page index. A URL containing
 * "youtube" becomes an embedded player for its video id, and any other URL becomes a cropped
 * image. isCanPlayState is passed to the player unchanged.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import coil.compose.AsyncImage
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState

@Composable
fun PagerScope.ScreenContentPagerPage(
    screenState: ScreenState.ShowGame,
    isCanPlayState: Boolean,
    page: Int
) {
        // getOrNull returns null for an index outside the list, so such a page draws nothing
        // instead of throwing.
        screenState.gameDetails.imageUrlsList.getOrNull(page)?.let {
            if (it.contains("youtube")) {
                // The id is everything after the last "watch?v=", so ".../watch?v=abc" gives
                // "abc". If the marker is absent, the whole URL is used.
                val videoId = it.substringAfterLast("watch?v=")

                // The lifecycle owner is taken from the current composition and handed to the
                // player.
                val lifecycleOwner = LocalLifecycleOwner.current

                YoutubePlayer(
                    youtubeVideoId = videoId,
                    lifecycleOwner = lifecycleOwner,
                    isCanPlayState = isCanPlayState
                )
            } else {
                // The height follows the width at a ratio of 1.884, so a 377-pixel-wide image is
                // about 200 pixels tall. Crop fills that box, and the URL doubles as the content
                // description.
                AsyncImage(
                    model = it,
                    contentDescription = it,
                    modifier = Modifier
                        .aspectRatio(1.884f)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            }
        }
}
