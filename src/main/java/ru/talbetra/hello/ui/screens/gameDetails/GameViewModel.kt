/*
 * Drives a game details screen: it loads the game from the repository, fetches two native ads and
 * publishes everything through one StateFlow that starts at Initialize and moves to ShowGame.
 * loadGame runs the full load alongside a five-second watchdog which, if the state is still
 * Initialize, calls stopAndClearAdJobs, shows the game without ads and then requests the ads on
 * their own. Like, report and rate actions send their requests on the IO dispatcher and update
 * ShowGame by copying the latest state. Liked status is kept as a list of game ids in
 * SharedPrefsManager.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.GameDetailsBusiness
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.managers.SharedPrefsManager
import ru.talbetra.hello.ui.base.BaseViewModel
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState.Initialize
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState.ShowGame

class GameViewModel(
    private val adManager: AdManager,
    private val repository: Repository, private val gameLink: String, private val spManager: SharedPrefsManager
) : BaseViewModel() {
    /**
     * Written by the main load and read by the watchdog, so the watchdog can show a game that was
     * already fetched while the ads were still pending.
     */
    private var game: GameDetailsBusiness? = null

    private val mutableState: MutableStateFlow<ScreenState> = MutableStateFlow(Initialize)
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()


    fun loadGame() {
        // The job is added to getAdJobs so that stopAndClearAdJobs in the watchdog can stop it
        // while it waits for ads.
        getAdJobs.add(launchOnMain {
            mutableState.emit(Initialize)
            game = withIo { repository.loadGameDetails(gameLink) }
            // If the repository returns null, the state stays Initialize and the watchdog retries
            // the load after five seconds.
            val cur = game ?: return@launchOnMain

            val alertNativeAd = adManager.getNativeAd()
            val nativeAd = adManager.getNativeAd()
            val liked = spManager.getStringList(SharedPrefsManager.LIKES_LIST).contains(cur.id.toString())

            mutableState.emit(ShowGame(nativeAd, alertNativeAd, cur, liked))
        })

        launchOnMain {
            delay(5000)
            // Any state other than Initialize means the main job finished within five seconds, so
            // the watchdog does nothing.
            if (mutableState.value !is Initialize) {
                return@launchOnMain
            }
            stopAndClearAdJobs()
            // still loading after 5 seconds: show the game without ads
            val cur = game
            if (cur != null) {
                val liked = spManager.getStringList(SharedPrefsManager.LIKES_LIST).contains(cur.id.toString())
                mutableState.emit(ShowGame(gameDetails = cur, isGameLiked = liked))
                loadAd()
                return@launchOnMain
            }
            // The game is still null, so the load is retried once. If that also gives null, the
            // state stays Initialize, and loadAd returns at once because the state is not
            // ShowGame.
            game = withIo { repository.loadGameDetails(gameLink) }
            game?.let { reloaded ->
                val liked = spManager.getStringList(SharedPrefsManager.LIKES_LIST).contains(reloaded.id.toString())
                mutableState.emit(ShowGame(gameDetails = reloaded, isGameLiked = liked))
            }
            loadAd()
        }
    }

    sealed class Event {
        data class GameLoaded(val fileName: String) : Event()
    }

    fun sendRate(rate: Int) {
        launchOnMain {
            withIo { repository.rateGame(rate) }
        }
    }

    fun sendNotWorkMessage(message: String) {
        // Messages shorter than five characters are ignored; for example, "bad" (3 characters)
        // sends nothing.
        if (message.length < 5) return
        launchOnMain {
            val cur = state.value as? ShowGame ?: return@launchOnMain
            // alreadyReported blocks a second report for the same ShowGame state.
            if (cur.alreadyReported) return@launchOnMain
            withIo { repository.sendNotWork(cur.gameDetails.links.report, message) }
            // Copying the state that is current after the request keeps changes that arrived in
            // the meantime; cur is used if the state is no longer ShowGame.
            mutableState.emit((state.value as? ShowGame ?: cur).copy(alreadyReported = true))
        }
    }

    fun likeGame() {
        // The state is captured before the request; the emitted copy is built from the state
        // current after it, so ads or a report that arrived meanwhile stay.
        val cur = state.value as? ShowGame ?: return
        launchOnMain {
            withIo { repository.likeGame(cur.gameDetails.links.like) }
            val likes = spManager.getStringList(SharedPrefsManager.LIKES_LIST)
            val gameId = cur.gameDetails.id.toString()
            // The list is toggled: an id that is present is removed, otherwise it is appended, so
            // the same call handles both like and unlike.
            if (likes.contains(gameId)) {
                spManager.putStringList(SharedPrefsManager.LIKES_LIST, likes.filter { it != gameId })
            } else {
                spManager.putStringList(SharedPrefsManager.LIKES_LIST, likes.toMutableList().apply {
                    add(gameId)
                })
            }
            // The liked flag is read back from the stored list instead of being inferred from the
            // toggle.
            val liked = spManager.getStringList(SharedPrefsManager.LIKES_LIST).contains(gameId)
            mutableState.emit((state.value as? ShowGame ?: cur).copy(isGameLiked = liked))
        }
    }

    private var connection: HttpURLConnection? = null
    private var outputStream: FileOutputStream? = null
    private var inputStream: InputStream? = null

    /**
     * Closes whichever of the connection and streams are non-null, on the IO dispatcher.
     */
    fun cancelFileLoad() {
        launchOnIo {
            connection?.disconnect()
            outputStream?.close()
            inputStream?.close()
        }
    }

    private suspend fun sendGameInstalled(link: String) {
        withIo {
            repository.gameInstalled(link)
        }
    }

    private fun loadAd() {
        getAdJobs.add(launchOnMain {
            // Only adds ads to an existing ShowGame state; with any other state it does nothing.
            val cur = state.value as? ShowGame ?: return@launchOnMain
            val alertNativeAd = adManager.getNativeAd()
            val nativeAd = adManager.getNativeAd()
            mutableState.emit((state.value as? ShowGame ?: cur).copy(nativeAd = nativeAd, alertNativeAd = alertNativeAd))
        })
    }
}
