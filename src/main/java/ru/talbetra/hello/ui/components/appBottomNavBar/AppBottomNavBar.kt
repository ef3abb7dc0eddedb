/*
 * Draws a bottom bar with one item per BottomNavBarTabs entry and marks the item whose route
 * matches the current back stack destination. The current route is read as Compose state from the
 * NavController, so the bar recomposes after every navigation. Tapping a different tab navigates
 * to its route after clearing the whole back stack.
 */
package ru.talbetra.hello.ui.components.appBottomNavBar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import ru.talbetra.hello.ui.navigation.MainDestination
import ru.talbetra.hello.ui.theme.AppColors

/**
 * Нижняя панель навигации приложения.
 * Отображает вкладки: Категории, Любимое, Обратная связь.
 */
@Composable
fun AppBottomNavBar(navController: NavController) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    // If the back stack is empty or the top entry has no route, Categories counts as current, so
    // that tab shows as selected at startup.
    val currentRoute = backStackEntry?.destination?.route
        ?: MainDestination.Categories.route

    // values() builds a new array on each call, so remember keeps one array across recompositions.
    val tabs = remember { BottomNavBarTabs.values() }

    NavigationBar(
        modifier = Modifier
            .navigationBarsPadding()
            .height(56.dp),
        containerColor = AppColors.white
    ) {
        tabs.forEach { tab ->
            val selected = currentRoute == tab.route

            // The icon colour comes from the Icon's own tint; the item colours are all white to
            // blend the indicator into the white bar. The selected item is disabled, so it cannot
            // be tapped again.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    if (tab.route != currentRoute) {
                        // popUpTo(0) with inclusive removes every entry before pushing the tab, so
                        // Back from any tab leaves this graph instead of returning to the previous
                        // tab.
                        navController.navigate(tab.route) {
                            launchSingleTop = true
                            restoreState = true
                            popUpTo(0) {
                                inclusive = true
                            }
                        }
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(tab.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = if (tab.route == currentRoute) AppColors.main else AppColors.gray,
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    indicatorColor = AppColors.white,
                    selectedIconColor = AppColors.white,
                    unselectedIconColor = AppColors.white,
                    selectedTextColor = AppColors.white,
                    unselectedTextColor = AppColors.white
                ),
                enabled = !selected
            )
        }
    }
}
