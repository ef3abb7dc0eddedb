/*
 * Once the YouTube player is ready, this listener publishes it into the shared MutableState and
 * loads the given video from second zero, muted. It then posts a pause to the main thread 700 ms
 * later.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YoutubePlayerListener(
    private val player: MutableState<YouTubePlayer?>,
    private val youtubeVideoId: String
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        player.value = youTubePlayer
        youTubePlayer.loadVideo(youtubeVideoId, 0.0F)
        youTubePlayer.mute()

        Handler(Looper.getMainLooper()).postDelayed({
            youTubePlayer.pause()
        }, 700)

    }
}
