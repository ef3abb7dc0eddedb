/*
 * Shows the splash screen that starts the app's data loading and moves on once the data is ready.
 * On first composition it asks SplashViewModel to load the ad id and then the application data,
 * and it redraws whenever the model's state flow emits. When the state becomes ShowNext, it hands
 * the loaded data to the shared LocalAppDataState, starts ad loading and goes to the Categories
 * destination. ScreenContent draws only from the state: a retry button on Error, or a title, logo
 * and percentage progress bar while initializing.
 */
package ru.talbetra.hello.ui.screens.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.screens.splash.state.ScreenState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography
import kotlin.math.roundToInt

/**
 * The model defaults to the Koin-provided view model, so callers normally pass only the navigation
 * controller.
 */
@Composable
fun SplashScreen(
    navController: NavHostController,
    model: SplashViewModel = koinViewModel()
) {
    // Reading the state into a local val lets the is-checks below smart-cast it to ShowNext and
    // Initialize.
    val screenState = model.state.collectAsState().value
    val appDataState = LocalAppDataState.current
    
    // Keyed on Unit, so recomposition doesn't start the loading again; it runs once each time the
    // screen enters composition.
    LaunchedEffect(Unit) {
        model.loadAdId()
        model.loadApplicationData()
    }
    
    // Keyed on the state, so the effect restarts on every new state, but only ShowNext does any
    // work.
    LaunchedEffect(screenState) {
        if (screenState is ScreenState.ShowNext) {
            // The shared data is set before navigating, so it is in place by the time the next
            // destination composes.
            appDataState.setupData(screenState.appData)
            model.loadAds(screenState.appData)
            navController.navigate(
                route = MainDestination.Categories.route
            ) {
                // Navigation won't stack a second Categories entry if one is already on top.
                launchSingleTop = true
                restoreState = true
                // Clear the whole back stack so the splash screen can't be returned to
                popUpTo(0) {
                    inclusive = true
                }
            }
        }
    }

    // Retry passes needAutoRetry = false, so a failed retry shows the error again at once.
    ScreenContent(screenState, onRetryClick = { model.loadApplicationData(needAutoRetry = false) })
}

/**
 * Draws only the Error and Initialize states; any other state, such as ShowNext, leaves the column
 * empty while navigation happens.
 */
@Composable
private fun ScreenContent(
    state: ScreenState,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (state is ScreenState.Error) {
            AppButton(text = stringResource(R.string.action_try_again), onClick = onRetryClick)
        } else if(state is ScreenState.Initialize) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both the title and the progress bar use 50 dp side padding, so their edges line
                // up.
                Text(
                    text = stringResource(R.string.app_name),
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                        .fillMaxWidth(),
                    style = AppTypography.splashTitle.copy(color = AppColors.white),
                    textAlign = TextAlign.Center
                )

                Image(
                    painter = painterResource(R.drawable.logo),
                    modifier =  Modifier
                        .clip(AppShapes.defaultShape4)
                        .padding(top = AppPaddings.spacing36),
                    contentDescription = ""
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppPaddings.spacing36)
                        .padding(horizontal = 50.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Box stacks its children in order, so this full-width white track is drawn
                    // under the colored progress box that follows it. The progress width is
                    // progress / 100 of the track, so a progress of 42.5 fills 0.425 of the width.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(AppShapes.defaultShape1)
                            .background(AppColors.white)
                    )

                    // Progress
                    Box(
                        Modifier
                            .fillMaxWidth((state.progress) / 100)
                            .height(8.dp)
                            .clip(AppShapes.defaultShape1)
                            .background(AppColors.main)
                    )
                }
                // roundToInt rounds ties upward, so a progress of 42.5 shows as "43%".
                Text(
                    text = "${state.progress.roundToInt()}%",
                    modifier = Modifier.padding(top = AppPaddings.spacing8),
                    style = AppTypography.medium12.copy(color = AppColors.white)
                )
            }
        }
    }
}
