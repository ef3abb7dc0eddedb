/*
 * Shows one game's details and routes every click on it back to GameScreen. GameScreen collects
 * the view model's ScreenState and shows a spinner until a game is ready. It then shows a lazy
 * grid: an image pager, stats, action links, the description, an ad, and up to two games from each
 * start category after the first. Each click can log an analytics event, then open an install
 * alert through the shared app alert state, toggle the like through the view model, push another
 * game screen, or set the local flags that choose a dialog. The dialogs and the YouTube player
 * keep only their own input or player state and report back through callbacks.
 */
package ru.talbetra.hello.ui.screens.gameDetails

import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.appmetrica.analytics.AppMetrica
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.hello.R
import ru.talbetra.hello.TABLET_DEVICE_TYPE
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.components.AppCircularIndicator
import ru.talbetra.hello.ui.components.AppEditText
import ru.talbetra.hello.ui.components.HtmlText
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.gameDetails.state.AlertType
import ru.talbetra.hello.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.formatUiRoundOrInt
import ru.talbetra.hello.utils.noRippleEffectClickable
import ru.talbetra.hello.utils.navigateWithBundle
import ru.talbetra.hello.utils.box
import ru.talbetra.hello.utils.defaultContentHorizontalPadding
import ru.talbetra.hello.ui.LocalAppAlertState
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.domain.CategoryGameBusiness as Game

/**
 * Entry composable for a single game. Koin builds the view model with gameLink as its parameter,
 * so the link decides which game is loaded, while gameName is used only for the top bar title.
 */
@Composable
fun GameScreen(
    navController: NavHostController,
    gameName: String,
    gameLink: String,
    model: GameViewModel = koinViewModel(parameters = { parametersOf(gameLink) }),
) {
    // Delegated state, so every new ScreenState from the view model recomposes the whole screen
    // and re-runs the effect keyed on it below.
    val screenState by model.state.collectAsState()
    // showAlert decides whether a dialog is shown, and currentAlertType decides which one. The
    // type is read only while showAlert is true, so its NOT_WORK start value never shows until a
    // button sets the type anyway.
    var currentAlertType by remember { mutableStateOf(AlertType.NOT_WORK) }
    var showAlert by remember { mutableStateOf(false) }
    val topBarState = LocalTopBarState.current
    val appAlertState = LocalAppAlertState.current

    val context = LocalContext.current

    // Keyed on Unit, so the title is set once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { topBarState.setup(gameName) }

    // Keyed on screenState, so this runs again for each new state; any state other than ShowGame
    // returns at once and changes nothing.
    LaunchedEffect(screenState) {
        val showGameState = screenState as? ScreenState.ShowGame ?: return@LaunchedEffect
        // Refresh an already shown install alert once its native ad is available
        if (appAlertState.isShowing && showGameState.alertNativeAd != null && showGameState.alertNativeAd != Unit) {
            // A value equal to Unit is handled like null here, so only a real ad object redraws
            // the open alert, and only when an alert is already showing.
            appAlertState.show(
                {
                    GameScreenInstallAlertA(showGameState, appAlertState, navController)
                }
            )
        }
    }
    // Started once per entry into composition; until loadGame pushes a new state, the Initialize
    // branch below keeps the spinner on screen.
    LaunchedEffect(Unit) {
        model.loadGame()
    }

    // A DisposableEffect block must return a DisposableEffectResult, so
    // GameViewModelDisposable(model) supplies the cleanup that Compose runs when GameScreen leaves
    // composition.
    DisposableEffect(Unit) {
        GameViewModelDisposable(model)
    }

    // Rebinding the delegated property to a local val lets the branches smart cast it to ShowGame;
    // a delegated property cannot be smart cast. Any other state draws nothing.
    when (val screenState = screenState) {

        is ScreenState.Initialize -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                AppCircularIndicator(
                    modifier = Modifier.size(50.dp),
                    circularIndicatorDiameter = 50.dp
                )
            }
        }

        is ScreenState.ShowGame -> {

            // Most callbacks log an analytics event before acting. The like toast reads
            // isGameLiked before likeGame() runs, so a game that is currently liked shows the
            // removed message and an unliked one shows the added message.
            ScreenContent(
                screenState = screenState,
                onLoadClick = {
                    AppMetrica.reportEvent("Нажатие кнопки 'Установить' (на экране игры)")
                    appAlertState.show(
                        {
                            GameScreenInstallAlertB(screenState, appAlertState, navController)
                        }
                    )
                },
                onRateClick = {
                    AppMetrica.reportEvent("Нажатие кнопки 'Оценить приложение'")
                    currentAlertType = AlertType.RATE_APP
                    showAlert = true
                },
                onNotWorkClick = {
                    AppMetrica.reportEvent("Нажатие кнопки 'Не работает карта/мод/скин'")
                    currentAlertType = AlertType.NOT_WORK
                    showAlert = true
                },
                onGameClick = { game ->
                    navController.navigateWithBundle(
                        MainDestination.Game.route, Bundle().apply {
                            // Opens another Game route on top of this one. The id is stored as a
                            // string, and the title and details link feed the new screen's name
                            // and link arguments.
                            putString(MainDestination.Game.GAME_ID, game.id.toString())
                            putString(MainDestination.Game.GAME_NAME, game.title)
                            putString(MainDestination.Game.GAME_DETAILS_LINK, game.links.gameDetailsUrl)
                        })
                },
                onLikeClick = {
                    AppMetrica.reportEvent("Нажатие на 'Лайк'")
                    Toast.makeText(
                        context,
                        context.getString(
                            if (screenState.isGameLiked)
                                R.string.game_like_removed
                            else
                                R.string.game_like_added
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                    model.likeGame()
                },
            )

        }

        else -> {}

    }


    // Dialog state machine: NOT_WORK leads to MESSAGE_SEND and RATE_APP leads to RATE_SEND. Any
    // dismiss clears showAlert, and the next button press sets the type again before reopening.
    if (showAlert) {
        when (currentAlertType) {
            // Sending hands the typed message to the model and switches the type while showAlert
            // stays true, so the same slot replaces the input dialog with its confirmation.
            AlertType.NOT_WORK -> NotWorkAlert(
                onSendClick = {
                    AppMetrica.reportEvent("Нажатие кнопки 'Отправить' (Алерт 'Не работает карта/мод/скин')")
                    model.sendNotWorkMessage(it)
                    currentAlertType = AlertType.MESSAGE_SEND
                },
                onDismiss = { showAlert = false },
            )

            // The rating passed on is between 1 and 5, as RateAppAlert produces it. The type then
            // moves to RATE_SEND in the same way as the message flow.
            AlertType.RATE_APP -> RateAppAlert(
                onSendClick = {
                    AppMetrica.reportEvent("Нажатие кнопки 'Отправить' (Алерт оценки приложения")
                    model.sendRate(it)
                    currentAlertType = AlertType.RATE_SEND
                },
                onDismiss = { showAlert = false }
            )

            // Both the Close button and an outside dismiss just hide the dialog; neither changes
            // the type.
            AlertType.MESSAGE_SEND -> SendAlert(
                text = stringResource(R.string.game_message_send_alert_title),
                onCloseClick = { showAlert = false },
            ) {
                // This trailing lambda is SendAlert's onDismiss parameter.
                showAlert = false
            }

            AlertType.RATE_SEND -> SendAlert(
                text = stringResource(R.string.game_rate_send_alert_title),
                onCloseClick = { showAlert = false },
            ) {
                showAlert = false
            }

            else -> {}
        }
    }
}

/**
 * Lays out the loaded game in a fixed-column grid. The header takes a whole row, and each
 * remaining start category adds a full-width title followed by at most two game cells.
 */
@Composable
private fun ScreenContent(
    screenState: ScreenState.ShowGame,
    onLoadClick: () -> Unit,
    onRateClick: () -> Unit,
    onNotWorkClick: () -> Unit,
    onGameClick: (Game) -> Unit,
    onLikeClick: () -> Unit,
) {
    val context = LocalContext.current
    val appData = LocalAppDataState.current
    // True only while the pager is on its first page; it is handed to the header as canPlay.
    var autoScroll by remember { mutableStateOf(true) }
    // The page count is read from the image URL list, so an empty list gives a pager with no
    // pages.
    val pagerState = rememberPagerState(pageCount = { screenState.gameDetails.imageUrlsList.size })

    // Computed once per composition lifetime from a resource string: a tablet gets 3 columns,
    // anything else gets 2.
    val isTablet = remember { context.getString(R.string.device_type) == TABLET_DEVICE_TYPE }
    val gridCellsCount = if (isTablet) 3 else 2

    // Keyed on the current page. Swiping from page 0 to page 1 sets autoScroll to false, and
    // swiping back to 0 sets it to true again.
    LaunchedEffect(pagerState.currentPage) {
        autoScroll = pagerState.currentPage == 0
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(gridCellsCount),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            vertical = AppPaddings.mainContentVerticalPadding20
        ),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
        horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing16)
    ) {
        // maxLineSpan makes the header fill every column, whatever the column count.
        item(span = { GridItemSpan(maxLineSpan) }) {
            ScreenContentHeader(
                screenState = screenState,
                onLoadClick = onLoadClick,
                onLikeClick = onLikeClick,
                onNotWorkClick = onNotWorkClick,
                onRateClick = onRateClick,
                pagerState = pagerState,
                canPlay = autoScroll,
            )
        }
        // The first start category is skipped on the game page
        val categories = appData.appData.startCategories.filterIndexed { index, _ -> index != 0 }
        // An empty list after the first category is dropped leaves the header as the only item in
        // the grid.
        categories.forEach { category ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                GameTitleHeader(categoryBusiness = category)
            }
            // With 2 columns the two games fill exactly one row. On a tablet with 3 columns the
            // third cell stays empty, because the next category title spans a full line and starts
            // a new row. A category with one game gives one cell, and one with no games gives only
            // its title.
            val games = category.games.take(2)
            // SimilarGameItem gets the whole two-item list plus the index, not just the single item.
            itemsIndexed(
                items = games
            ) { index, _ ->
                SimilarGameItem(
                    items = games,
                    isTablet = isTablet,
                    screenState = screenState,
                    onGameClick = onGameClick,
                    index = index
                )
            }
        }
    }
}

/**
 * Header block: the image pager, then a boxed card with title, type, a stats row, the install
 * button, the like, rate and report links, and the HTML description, followed by the page's native
 * ad.
 */
@Composable
private fun ScreenContentHeader(
    screenState: ScreenState.ShowGame,
    onLoadClick: () -> Unit,
    onLikeClick: () -> Unit,
    onNotWorkClick: () -> Unit,
    onRateClick: () -> Unit,
    pagerState: PagerState,
    canPlay: Boolean,
) {
    val game = screenState.gameDetails
    Column(
        modifier = Modifier.fillMaxWidth().defaultContentHorizontalPadding(),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)
    ) {
        // Every page gets the same canPlay flag, which is true only while page 0 is current.
        HorizontalPager(state = pagerState, modifier = Modifier.box()) { page ->
            ScreenContentPagerPage(screenState = screenState, isCanPlayState = canPlay, page = page)
        }
        Column(
            modifier = Modifier.fillMaxWidth().box().padding(AppPaddings.spacing16),
            verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)
        ) {
            Text(text = game.title, style = AppTypography.semiBold16.copy(color = AppColors.black))
            Text(
                text = stringResource(R.string.game_type_text) + ": " + game.type.title,
                style = AppTypography.medium13.copy(color = AppColors.gray)
            )
            // Rating, size of the first file, likes and installs, each after its icon.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing4),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // listOfNotNull drops the size pair when the game has no files, so the row then
                // shows three stats instead of four.
                listOfNotNull(
                    R.drawable.ic_rating to game.rating.formatUiRoundOrInt(),
                    game.files.firstOrNull()?.let {
                        // The first file's byte size is divided twice by 1024 to get megabytes
                        // before formatting; for example, 5,242,880 bytes becomes 5.0.
                        R.drawable.ic_download_size to
                            stringResource(R.string.file_size_in_mb, (it.size / 1024f / 1024f).formatUiRoundOrInt())
                    },
                    R.drawable.ic_favorite to game.likeAmount.toString(),
                    R.drawable.ic_download to game.installAmount.toString(),
                ).forEach { (icon, value) ->
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppColors.main
                    )
                    Text(
                        text = value,
                        modifier = Modifier.padding(end = AppPaddings.spacing8),
                        style = AppTypography.medium13.copy(color = AppColors.black)
                    )
                }
            }
            // Clicking Install only calls the onLoadClick passed down from GameScreen, which opens
            // the install alert.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.game_install_game_title),
                icon = R.drawable.ic_download,
                onClick = onLoadClick
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each Triple holds the title resource, the icon, and the click handler. The like
                // icon is filled when the game is liked and outlined when it is not.
                listOf(
                    Triple(
                        R.string.game_like_game_title,
                        if (screenState.isGameLiked) R.drawable.ic_favorite else R.drawable.ic_favorite_border,
                        onLikeClick
                    ),
                    Triple(R.string.game_rate_game_title, R.drawable.ic_rating, onRateClick),
                    Triple(R.string.game_not_work_title, R.drawable.ic_write, onNotWorkClick),
                ).forEach { (title, icon, onClick) ->
                    Row(
                        modifier = Modifier.noRippleEffectClickable(onClick),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.padding(end = AppPaddings.spacing4).size(20.dp),
                            tint = AppColors.main
                        )
                        Text(text = stringResource(title), style = AppTypography.semiBold14.copy(color = AppColors.main))
                    }
                }
            }
            HtmlText(text = game.descriptionHtml, style = AppTypography.regular14.copy(color = AppColors.black))
        }
        // The page ad is always allowed to show here, unlike the alert ad, which depends on a
        // settings flag.
        NativeAdContent(nativeAd = screenState.nativeAd, isShowAd = true)
    }
}

/**
 * Dialog with a free-text field for reporting that something does not work; it hands back whatever
 * was typed.
 */
@Composable
fun NotWorkAlert(
    onSendClick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The text lives only while this dialog is in composition. After a send, the parent swaps in
    // the confirmation dialog, so the next report starts with an empty field.
    var text by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val shape = AppShapes.defaultShape4
        val bgColor = AppColors.blueBackground

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.action_send),
                ) {
                    // The current text is passed on unchecked, so an empty string is sent if
                    // nothing was typed.
                    onSendClick(text)
                }
            },
            title = {
                Text(text = stringResource(R.string.game_not_work_alert_title))
            },
            text = {
                AppEditText(
                    modifier = Modifier.height(112.dp).fillMaxWidth(),
                    value = text,
                    onValueChange = { text = it }
                )
            },
            shape = shape,
            containerColor = bgColor
        )
    }
}

/**
 * Five-star rating dialog that reports the selected number of stars.
 */
@Composable
fun RateAppAlert(
    onSendClick: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts at 5, so pressing Send without tapping any star reports 5; any later tap keeps the
    // value between 1 and 5.
    var rating by remember { mutableStateOf(5) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val shape = AppShapes.defaultShape4
        val bgColor = AppColors.white

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.action_send),
                    onClick = { onSendClick(rating) }
                )
            },
            title = {
                Text(text = stringResource(R.string.game_rate_app_alert_title))
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Every star is gold until one is tapped; tapping the n-th star lights n
                    // stars and stores n (tapping the third star lights three and sends 3).
                    repeat(5) { index ->
                        Icon(
                            painter = painterResource(R.drawable.ic_rating),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = AppPaddings.spacing4)
                                .size(40.dp)
                                .noRippleEffectClickable { rating = index + 1 },
                            tint = if (index < rating) AppColors.gold else AppColors.gray
                        )
                    }
                }
            },
            shape = shape,
            containerColor = bgColor
        )
    }
}

/**
 * Body for an install alert: a notice with an install button, followed by a native ad that is
 * shown only when the settings allow ads on alerts.
 */
@Composable
fun InstallGameAlertContent(
    onInstallClick: () -> Unit,
    screenState: ScreenState.ShowGame,
) {
    val appData = LocalAppDataState.current
    // The empty click handler makes the column take taps itself, so a tap on its padding does
    // nothing instead of reaching whatever lies beneath it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleEffectClickable { }
            .padding(horizontal = AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .box()
                .padding(
                    horizontal = AppPaddings.spacing30,
                    vertical = AppPaddings.spacing16
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.game_wont_install_title),
                modifier = Modifier
                    .fillMaxWidth(),
                style = AppTypography.regular16.copy(
                    color = AppColors.gray
                )
            )
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppPaddings.spacing12),
                text = stringResource(R.string.game_install_game_title),
                contentPadding = PaddingValues(AppPaddings.spacing8),
                onClick = onInstallClick,
            )
        }
        // The ad comes from the alert ad slot of the state, which can still be null while
        // GameScreen waits to redraw the alert.
        NativeAdContent(
            modifier = Modifier.padding(top = AppPaddings.spacing4),
            nativeAd = screenState.alertNativeAd,
            isPopUp = true,
            isShowAd = appData.appData.settings.isNativeEnabledOnAlerts,
        )
    }
}

/**
 * Plain confirmation dialog with a message and a Close button. Closing and dismissing are separate
 * callbacks, although GameScreen passes the same action to both.
 */
@Composable
fun SendAlert(
    text: String,
    onCloseClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val shape = AppShapes.defaultShape4
        val bgColor = AppColors.white

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.action_close),
                    onClick = onCloseClick
                )
            },
            text = {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTypography.regular16.copy(
                        color = AppColors.gray
                    )
                )
            },
            shape = shape,
            containerColor = bgColor
        )
    }
}

/**
 * Download progress dialog. progress sets the filled share of the bar, and loaded is the amount
 * shown as text, formatted through a megabytes string resource.
 */
@Composable
fun GameLoadingProgressAlert(
    onCancelClick: () -> Unit,
    progress: Float,
    loaded: Float,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val shape = AppShapes.defaultShape4
        val bgColor = AppColors.white

        // The empty dismiss handler means back presses and outside taps do not close it; only
        // Cancel reports anything.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = onCancelClick,
                    shape = RectangleShape,
                    contentPadding = PaddingValues(
                        horizontal = AppPaddings.spacing4,
                        vertical = 0.dp
                    ),
                ) {
                    Text(
                        "Cancel",
                        style = AppTypography.semiBold14.copy(
                            color = AppColors.main
                        )
                    )
                }
            },
            title = {
                Text(text = stringResource(R.string.game_downloading_alert_title))
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = stringResource(
                                R.string.game_downloading_progress_mb_alert_text,
                                loaded.formatUiRoundOrInt()
                            ),
                            modifier = Modifier,
                            style = AppTypography.semiBold14.copy(
                                color = AppColors.main
                            )
                        )
                        // Two bars are stacked at the start edge: a 2 dp gray track across the
                        // full width, and a 4 dp main-colour bar drawn over it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppPaddings.spacing8),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(2.dp)
                                    .background(AppColors.gray)
                            )
                            // progress is a width fraction; fillMaxWidth expects a value in 0..1.
                            // For example, 0.25 fills a quarter of the track.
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
            shape = shape,
            containerColor = bgColor
        )
    }
}

/**
 * Embeds a YouTube player view that cues one video and pauses it whenever isCanPlayState turns
 * false. Width fills the parent, and height follows the 1.884 width-to-height ratio, for example
 * about 191 dp for a 360 dp width.
 */
@Composable
fun YoutubePlayer(
    youtubeVideoId: String,
    lifecycleOwner: LifecycleOwner,
    isCanPlayState: Boolean,
) {
    // Stays null until the player reports ready, so a pause requested before then does nothing.
    var youtubePlayer by remember { mutableStateOf<YouTubePlayer?>(null) }
    // Keyed on the flag, so it runs each time the flag changes. Only the false case acts; turning
    // it back to true does not resume playback.
    LaunchedEffect(isCanPlayState) {
        if (!isCanPlayState) {
            youtubePlayer?.pause()
        }
    }
    // The factory runs only when the view is created. There is no update block, so a later change
    // to youtubeVideoId or lifecycleOwner does not reach an existing view.
    AndroidView(
        factory = { context ->
            YouTubePlayerView(context).apply {
                // Registering the view as a lifecycle observer lets the player view react to the
                // owner's lifecycle events on its own.
                lifecycleOwner.lifecycle.addObserver(this)
                addYouTubePlayerListener(
                    object : AbstractYouTubePlayerListener() {
                        // Keeps the player so the effect above can pause it later.
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            youtubePlayer = youTubePlayer
                            // cueVideo loads the video at 0 seconds without starting playback; the
                            // user has to press play.
                            youTubePlayer.cueVideo(youtubeVideoId, 0f)
                        }
                    }
                )
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.884f)
    )
}
