/*
 * Pairs each bottom-bar tab with its icon drawable and the route it opens. AppBottomNavBar shows
 * the entries in declaration order and compares route with the current destination to choose the
 * selected tab.
 */
package ru.talbetra.hello.ui.components.appBottomNavBar

import androidx.annotation.DrawableRes
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.navigation.MainDestination

enum class BottomNavBarTabs(
    @DrawableRes val iconRes: Int,
    val route: String
) {
    CATEGORIES(
        iconRes = R.drawable.ic_categories_navigation,
        route = MainDestination.Categories.route
    ),
    FAVORITES(
        iconRes = R.drawable.ic_favorite_navigation,
        route = MainDestination.Favorites.route
    ),
    FEEDBACK(
        iconRes = R.drawable.ic_write,
        route = MainDestination.Feedback.route
    )
}
