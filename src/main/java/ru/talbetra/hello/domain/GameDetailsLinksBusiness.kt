/*
 * Link strings for a game's details, each empty when the response lacks it.
 */
package ru.talbetra.hello.domain

data class GameDetailsLinksBusiness(
    val logoUrl: String = "",
    val like: String = "",
    val gameInstalled: String = "",
    val report: String = ""
)
