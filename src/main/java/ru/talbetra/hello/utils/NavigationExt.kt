package ru.talbetra.hello.utils

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

fun NavController.navigateWithBundle(
    route: String,
    args: Bundle?,
    navOptions: NavOptions? = null,
) {
    // Проверяем, является ли маршрут вложенным графом
    val request = NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(NavDestination.createRoute(route)))
        .build()

    // Matching the route as a URI finds destinations inside nested graphs, which then can take the
    // Bundle by id.
    val deepLinkMatch = graph.matchDeepLink(request)

    if (deepLinkMatch != null) {
        // Это вложенный граф или диплинк, навигация будет работать корректно
        navigate(deepLinkMatch.destination.id, args, navOptions)
    } else {
        // Это просто маршрут, используем старый API, но без передачи аргументов
        navigate(route, navOptions)
    }
}
