package ru.talbetra.hello.utils

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

fun NavController.navigateWithBundle(
    route: String,
    args: Bundle?,
    navOptions: NavOptions? = null,
) {
    // Проверяем, является ли маршрут вложенным графом
    // Finding the route also finds destinations inside nested graphs, which then can take the
    // Bundle by id.
    val destination = graph.findNode(route)

    if (destination != null) {
        // Это вложенный граф или диплинк, навигация будет работать корректно
        // Values that the route itself carries go along with the Bundle's.
        val routeArgs = destination.matchRoute(route)?.matchingArgs?.apply { args?.let { putAll(it) } }
        navigate(destination.id, routeArgs ?: args, navOptions)
    } else {
        // Это просто маршрут, используем старый API, но без передачи аргументов
        navigate(route, navOptions)
    }
}
