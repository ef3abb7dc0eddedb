/*
 * Hosts the whole Compose UI and ties navigation to ads, analytics and screen chrome. App-wide
 * state holders, the prefs manager and this activity are handed down as composition locals through
 * the theme wrapper. One collector reacts to every back-stack change: it calls the ad manager,
 * logs the screen, may show an interstitial, and recomputes the top bar, bottom bar visibility and
 * status bar color. An alert overlay is drawn over the Scaffold while the alert state is showing.
 * The ad manager gets this activity in onCreate, before onStart requests an app-open ad.
 */
package ru.talbetra.hello.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import io.appmetrica.analytics.AppMetrica
import org.koin.android.ext.android.inject
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.managers.SharedPrefsManager
import ru.talbetra.hello.ui.components.AppTopBar
import ru.talbetra.hello.ui.components.appBottomNavBar.AppBottomNavBar
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.navigation.RootNavGraph
import ru.talbetra.hello.ui.navigation.Splash
import ru.talbetra.hello.ui.state.rememberAppAlertState
import ru.talbetra.hello.ui.state.rememberAppSettingsState
import ru.talbetra.hello.ui.state.rememberAppTopBarState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.TestTheme
import ru.talbetra.hello.utils.noRippleEffectClickable

class MainActivity : ComponentActivity() {

    private val spManager: SharedPrefsManager by inject()
    /**
     * Injected lazily through Koin. It is internal rather than private, so other code in the
     * module can reach it through the activity.
     */
    internal val adManager: AdManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before any composition or onStart runs, so later ad calls already have the
        // activity.
        adManager.activity = this

        setContent {

            val appTopBarState = rememberAppTopBarState()
            val appSettings = rememberAppSettingsState()
            val appAlertState = rememberAppAlertState()
            // Starts false, so the bottom bar stays hidden until the first back-stack entry
            // arrives. Every route except Splash turns it on.
            var isBottomNavBarVisible by remember { mutableStateOf(value = false) }

            TestTheme(
                LocalTopBarState provides appTopBarState,
                LocalAppDataState provides appSettings,
                LocalAppAlertState provides appAlertState,
                LocalSpManager provides spManager,
                LocalActivity provides this@MainActivity,
            ) {

                val systemUiController = rememberSystemUiController()
                val navController = rememberNavController()
                val lifecycleOwner = LocalLifecycleOwner.current

                // Keyed on Unit, so collection starts once and is not restarted on recomposition.
                // It runs for as long as this composition lives.
                LaunchedEffect(key1 = Unit) {
                    navController.currentBackStackEntryFlow.collect { backStackEntry ->
                        adManager.destroyApplovinAds()
                        // Game and CategoryGames routes are left out of the screen-open event.
                        if (backStackEntry.destination.route !in listOf(
                                MainDestination.Game.route,
                                MainDestination.Categories.CategoryGames.route,
                            )
                        ) {
                            AppMetrica.reportEvent("Открыт экран - ${backStackEntry.destination.route}")
                        }

                        // ad
                        if (backStackEntry.destination.route != Splash.route &&
                            appSettings.appData.settings.isAdsActive
                        ) {
                            adManager.showInterAd(this@MainActivity)
                        }

                        // Only Feedback, Categories and Favorites hide the top bar actions.
                        val needActions =
                            backStackEntry.destination.route !in listOf(
                                MainDestination.Feedback.route,
                                MainDestination.Categories.route,
                                MainDestination.Favorites.route
                            )
                        // For example, Categories gives needNavigation false and needActions
                        // false, the Splash flag false, and the main theme color for the status
                        // bar.
                        val needNavigation =
                            backStackEntry.destination.route !in listOf(
                                Splash.route,
                                MainDestination.Categories.route
                            )
                        // Splash is the only route that hides the bottom bar.
                        isBottomNavBarVisible =
                            backStackEntry.destination.route !in listOf(Splash.route)
                        appTopBarState.resetTopBar(
                            needNavigation, needActions, backStackEntry.destination.route == Splash.route
                        )
                        systemUiController.setStatusBarColor(
                            when (backStackEntry.destination.route) {
                                Splash.route -> AppColors.black
                                MainDestination.Categories.route -> appSettings.appData.colors.main
                                else -> AppColors.white
                            }
                        )
                    }
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        AppTopBar(appTopBarState, navController)
                    },
                    bottomBar = {
                        AnimatedVisibility(visible = isBottomNavBarVisible) {
                            AppBottomNavBar(navController)
                        }
                    }
                ) { paddingValues ->
                    RootNavGraph(Modifier.padding(paddingValues), navController)
                }

                // Placed after the Scaffold in the same content, so it draws on top of it. Tapping
                // the dimmed backdrop hides the alert.
                if (appAlertState.isShowing) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xB2171717))
                            .noRippleEffectClickable(onClick = appAlertState::hide),
                        contentAlignment = Alignment.Center
                    ) {

                        // Composed only while the overlay is shown, so Back closes the alert
                        // instead of popping navigation.
                        BackHandler(onBack = appAlertState::hide)

                        // When content is null, only the backdrop appears.
                        appAlertState.content?.invoke()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so an app-open ad is requested each
        // time, not just at launch.
        adManager.showOpenAd(this)
    }
}
