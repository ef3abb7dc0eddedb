/*
 * Holds a destination's route and builds a child route by joining it and a new segment with a
 * slash.
 */
package ru.talbetra.hello.ui.navigation

abstract class BaseDestination(
    val route: String
) {

    /**
     * For example, a route of main and a path of favorites gives main/favorites.
     */
    fun updateAndGetPath(path: String): String = "$route/$path"
}
