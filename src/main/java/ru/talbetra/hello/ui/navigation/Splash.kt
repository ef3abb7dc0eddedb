/*
 * Declares a top-level destination whose route is splash, outside the main tree.
 */
package ru.talbetra.hello.ui.navigation

object Splash : BaseDestination(route = "splash")
